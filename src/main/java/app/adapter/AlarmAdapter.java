/*
 * Binds each alarm bean into one row of a list built on BaseQuickAdapter, using the layout id
 * passed to the constructor. The row's date text colour and selection icon both follow the bean's
 * select flag. The thumbnail is loaded by Glide from the alarm's small-image path, with a
 * placeholder drawable shown while it loads, when it fails, or when no path exists.
 */
package app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.Logger;

import com.app.rjeye.R;
import com.rensatra.app.bean.Class_0604_AlarmBean;

public class AlarmAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Class_0604_AlarmBean, com.chad.library.adapter.base.BaseViewHolder> {
    public AlarmAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Class_0604_AlarmBean item) {
        TextView content = (TextView) helper.getView(R.id.id_0604_tv_date);
        TextView data = (TextView) helper.getView(R.id.id_0604_tv_desc);
        ImageView video = (ImageView) helper.getView(R.id.id_0604_iv_video);
        ImageView select = (ImageView) helper.getView(R.id.id_0604_iv_select);
        // Both branches set the icon and the text colour, so a reused row never keeps the look of
        // the row it showed before.
        if (item.isSelect()) {
            select.setImageResource(R.drawable.drawable_normal_shape_defence_message_select);
            content.setTextColor(mContext.getResources().getColor(R.color.c0604_smart_defence_selected));
        } else {
            select.setImageResource(R.drawable.drawable_normal_shape_defence_message_read);
            content.setTextColor(mContext.getResources().getColor(R.color.c0604_color_text));
        }
        content.setText(item.getAlarmInfo().alarm_time);
        data.setText(item.getAlarmType());
        // Glide is called only when a small-image path exists. Otherwise the placeholder is set
        // directly, so a reused ImageView does not keep an earlier alarm's picture.
        if (!TextUtils.isEmpty(item.getAlarmInfo().alarm_small_img)) {
            Logger.debug("alarm_small_img: " + item.getAlarmInfo().alarm_small_img);
            com.bumptech.glide.Glide.with(mContext).load(item.getAlarmInfo().alarm_small_img)
                    .apply(((com.bumptech.glide.request.RequestOptions) new com.bumptech.glide.request.RequestOptions().centerCrop()
                    .placeholder(R.drawable.image_normal_alarm_item_placeholder))
                    .error(R.drawable.image_normal_alarm_item_placeholder)).into(video);
        } else {
            video.setImageResource(R.drawable.image_normal_alarm_item_placeholder);
        }
    }
}
