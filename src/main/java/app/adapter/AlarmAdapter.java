package app.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.Logger;

import com.app.rjeye.R;
import com.rensatra.app.bean.Class_0604_AlarmBean;

public class AlarmAdapter extends d.e.a.c.a.c_2<Class_0604_AlarmBean, d.e.a.c.a.e_2> {
    public AlarmAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void f0(d.e.a.c.a.e_2 helper, Class_0604_AlarmBean item) {
        TextView content = (TextView) helper.Y(R.id.id_0604_tv_date);
        TextView data = (TextView) helper.Y(R.id.id_0604_tv_desc);
        ImageView video = (ImageView) helper.Y(R.id.id_0604_iv_video);
        ImageView select = (ImageView) helper.Y(R.id.id_0604_iv_select);
        if (item.isSelect()) {
            select.setImageResource(R.drawable.drawable_normal_shape_defence_message_select);
            content.setTextColor(z.getResources().getColor(R.color.c0604_smart_defence_selected));
        } else {
            select.setImageResource(R.drawable.drawable_normal_shape_defence_message_read);
            content.setTextColor(z.getResources().getColor(R.color.c0604_color_text));
        }
        content.setText(item.getAlarmInfo().alarm_time);
        data.setText(item.getAlarmType());
        if (!TextUtils.isEmpty(item.getAlarmInfo().alarm_small_img)) {
            Logger.debug("alarm_small_img: " + item.getAlarmInfo().alarm_small_img);
            d.d.a.b_2.D(z).v(item.getAlarmInfo().alarm_small_img)
                    .e(((d.d.a.r.g_2) new d.d.a.r.g_2().o()
                    .E0(R.drawable.image_normal_alarm_item_placeholder))
                    .E(R.drawable.image_normal_alarm_item_placeholder)).q1(video);
        } else {
            video.setImageResource(R.drawable.image_normal_alarm_item_placeholder);
        }
    }
}
