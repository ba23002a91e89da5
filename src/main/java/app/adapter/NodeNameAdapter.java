package app.adapter;

import app.device.model.NamedFlag;
import com.app.rjeye.R;
import d.e.a.c.a.c_2;
import d.e.a.c.a.e_2;

public class NodeNameAdapter extends c_2<NamedFlag, e_2> {

    public NodeNameAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void f0(e_2 helper, NamedFlag item) {
        helper.B0(R.id.id_0604_tv_name, item.getName())
                .C0(R.id.id_0604_tv_name, item.isEnabled() ? z.getResources().getColor(R.color.c0604_color_circle_blue) : z.getResources().getColor(R.color.c0604_color_text_color_black))
                .F0(R.id.id_0604_iv_select, item.isEnabled());
    }
}
