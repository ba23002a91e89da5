/*
 * Binds menu beans into rows that show an image and a text label.
 */
package app.adapter;

import com.app.rjeye.R;
import com.libs.play.Class_0604_MenuBean;

public class MenuAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Class_0604_MenuBean, com.chad.library.adapter.base.BaseViewHolder> {

    public MenuAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Class_0604_MenuBean item) {
        // The bean's position field is passed as the drawable resource id for the button image.
        helper.setImageResource(R.id.btn, item.position);
        helper.setText(R.id.id_0604_tv_name, item.label);
    }
}
