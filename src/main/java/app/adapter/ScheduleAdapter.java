/*
 * A quick-adapter row binder for the time sections of a recording schedule, where each row shows
 * its plan number, a start-end time range and four record-type checkboxes.
 */
package app.adapter;

import app.device.DateUtils;
import com.app.rjeye.R;
import com.rensatra.app.json.VideoPlanInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ScheduleAdapter extends BaseQuickAdapter<VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean, BaseViewHolder> {


    public ScheduleAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The plan number is the adapter position plus one, so the first row shows "1". Each checkbox
     * is hidden when its value is -1. Clicks on the checkboxes and on the time area go to the
     * adapter's child-click listener, which decides what to change.
     */
    @Override
    public void convert(BaseViewHolder helper,
                   VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean item) {

        // -1 disables a record type, 1 checks it
        helper
                .setText(R.id.id_0604_tv_plan, "" + (helper.getAdapterPosition() + 1))
                .setText(R.id.id_0604_tv_time, DateUtils.formatDuration(item.getStart_time()) + "-" + DateUtils.formatDuration(item.getEnd_time()))
                .setGone(R.id.id_0604_cb_general, item.getEna_general() != -1)
                .setGone(R.id.id_0604_cb_alarm, item.getEna_inputalarm() != -1)
                .setGone(R.id.id_0604_cb_motion, item.getEna_motion() != -1)
                .setGone(R.id.id_0604_cb_analy, item.getEna_analyalarm() != -1)
                .setChecked(R.id.id_0604_cb_general, item.getEna_general() == 1)
                .setChecked(R.id.id_0604_cb_alarm, item.getEna_inputalarm() == 1)
                .setChecked(R.id.id_0604_cb_motion, item.getEna_motion() == 1)
                .setChecked(R.id.id_0604_cb_analy, item.getEna_analyalarm() == 1)
                .addOnClickListener(R.id.id_0604_cb_general)
                .addOnClickListener(R.id.id_0604_cb_alarm)
                .addOnClickListener(R.id.id_0604_cb_motion)
                .addOnClickListener(R.id.id_0604_cb_analy)
                .addOnClickListener(R.id.id_0604_ll_time);

    }
}
