package app.adapter;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MenuBean;

public class MenuAdapter extends d.e.a.c.a.c_2<Class_0604_MenuBean, d.e.a.c.a.e_2> {

    public MenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void f0(d.e.a.c.a.e_2 helper, Class_0604_MenuBean item) {
        helper.k0(R.id.btn, item.b);
        helper.B0(R.id.id_0604_tv_name, item.c);
    }
}
