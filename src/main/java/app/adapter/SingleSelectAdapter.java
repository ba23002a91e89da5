/*
 * A quick-adapter row binder that only puts each bean's title into the row's text view; it keeps
 * no selection state of its own.
 */
package app.adapter;

import com.rensatra.app.bean.Class_0604_SingleSelectBean;
import com.app.rjeye.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SingleSelectAdapter extends BaseQuickAdapter<Class_0604_SingleSelectBean, BaseViewHolder> {

    public SingleSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder helper, Class_0604_SingleSelectBean item) {
        helper.setText(R.id.id_0604_textView, item.getTitle());
    }
}
