package app.adapter;

import com.app.rjeye.R;
import com.rensatra.app.bean.Class_0604_MultipleSelectBean;

public class MultipleSelectAdapter extends d.e.a.c.a.c_2<Class_0604_MultipleSelectBean, d.e.a.c.a.e_2> {
    public MultipleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void f0(d.e.a.c.a.e_2 helper, Class_0604_MultipleSelectBean item) {
        helper.B0(R.id.id_0604_textView, item.c())
                .Q(R.id.id_0604_checkBox)
                .g0(R.id.id_0604_checkBox, item.d());
    }
}
