/*
 * Shows devices found by a local search, one row per bean with its id, first IP address and model.
 * Each row shows either an "already added" label or an add button, depending on the bean's added
 * flag.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.rjeye.R;
import com.libs.play.Class_0604_SearchDeviceBean;

public class LocalDevAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Class_0604_SearchDeviceBean, com.chad.library.adapter.base.BaseViewHolder> {
    public LocalDevAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Class_0604_SearchDeviceBean item) {
        helper.setText(R.id.id_0604_tv_uid, item.getsDevId());
        helper.setText(R.id.id_0604_tv_ip, item.getsIpaddr_1());
        helper.setText(R.id.id_0604_tv_dev_name, item.getsDevModel());
        // Registering the add button as a child click lets the owning screen handle it through the
        // adapter's item child click listener, which receives the row position.
        helper.addOnClickListener(R.id.id_0604_ib_add);
        TextView mTvAdd = (TextView) helper.getView(R.id.id_0604_tv_already_add);
        ImageButton mIbAdd = (ImageButton) helper.getView(R.id.id_0604_ib_add);
        // Exactly one of the two views is visible. Both are set in each branch so a reused row
        // cannot keep the other state.
        if (item.isAdd()) {
            mTvAdd.setVisibility(View.VISIBLE);
            mIbAdd.setVisibility(View.GONE);
        } else {
            mTvAdd.setVisibility(View.GONE);
            mIbAdd.setVisibility(View.VISIBLE);
        }
    }
}
