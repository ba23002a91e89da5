package app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.rjeye.R;
import com.libs.play.Class_0604_LocalDevBean;

public class LocalDevAdapter extends d.e.a.c.a.c_2<Class_0604_LocalDevBean, d.e.a.c.a.e_2> {
    public LocalDevAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void f0(d.e.a.c.a.e_2 helper, Class_0604_LocalDevBean item) {
        helper.B0(R.id.id_0604_tv_uid, item.getsDevId());
        helper.B0(R.id.id_0604_tv_ip, item.getsIpaddr_1());
        helper.B0(R.id.id_0604_tv_dev_name, item.getsDevModel());
        helper.Q(R.id.id_0604_ib_add);
        TextView mTvAdd = (TextView) helper.Y(R.id.id_0604_tv_already_add);
        ImageButton mIbAdd = (ImageButton) helper.Y(R.id.id_0604_ib_add);
        if (item.isAdd()) {
            mTvAdd.setVisibility(View.VISIBLE);
            mIbAdd.setVisibility(View.GONE);
        } else {
            mTvAdd.setVisibility(View.GONE);
            mIbAdd.setVisibility(View.VISIBLE);
        }
    }
}
