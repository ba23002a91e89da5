/*
 * A quick-adapter row binder that shows a named flag as text, coloring it blue and showing a
 * selection mark when the flag is enabled, and black with the mark hidden otherwise.
 */
package app.adapter;

import app.device.model.NamedFlag;
import com.app.rjeye.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class NodeNameAdapter extends BaseQuickAdapter<NamedFlag, BaseViewHolder> {

    public NodeNameAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, NamedFlag item) {
        helper.setText(R.id.id_0604_tv_name, item.getName())
                .setTextColor(R.id.id_0604_tv_name, item.isEnabled() ? mContext.getResources().getColor(R.color.c0604_color_circle_blue) : mContext.getResources().getColor(R.color.c0604_color_text_color_black))
                .setVisible(R.id.id_0604_iv_select, item.isEnabled());
    }
}
