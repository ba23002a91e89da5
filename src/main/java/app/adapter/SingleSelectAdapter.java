package app.adapter;

import com.rensatra.app.bean.Class_0604_SingleSelectBean;
import com.app.rjeye.R;
import d.e.a.c.a.c_2;
import d.e.a.c.a.e_2;

public class SingleSelectAdapter extends c_2<Class_0604_SingleSelectBean, e_2> {

    public SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void f0(e_2 helper, Class_0604_SingleSelectBean item) {
        helper.B0(R.id.id_0604_textView, item.getText());
    }
}
