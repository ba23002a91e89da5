/*
 * Binds titled rows with a checkbox whose checked state comes from the bean's selected flag.
 */
package app.adapter;

import com.app.rjeye.R;
import com.rensatra.app.bean.Class_0604_MultipleSelectBean;

public class MultipleSelectAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Class_0604_MultipleSelectBean, com.chad.library.adapter.base.BaseViewHolder> {
    public MultipleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Class_0604_MultipleSelectBean item) {
        // The checkbox is a child click so the owning screen can change the bean's flag. Checked
        // state is reapplied on each bind, so the bean, not the view, holds the selection.
        helper.setText(R.id.id_0604_textView, item.getTitle())
                .addOnClickListener(R.id.id_0604_checkBox)
                .setChecked(R.id.id_0604_checkBox, item.isSelected());
    }
}
