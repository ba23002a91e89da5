package app.adapter;

import app.device.DateUtils;
import com.app.rjeye.R;
import com.rensatra.app.json.Class_0604_VideoPlanInfo;
import d.e.a.c.a.c_2;
import d.e.a.c.a.e_2;

public class ScheduleAdapter extends c_2<Class_0604_VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean, e_2> {


    public ScheduleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void f0(e_2 helper,
                   Class_0604_VideoPlanInfo.ValueBean.PlanBean.WeekSectBean.ScheduleBean item) {

        // -1 disables a record type, 1 checks it
        helper
                .B0(R.id.id_0604_tv_plan, "" + (helper.j() + 1))
                .B0(R.id.id_0604_tv_time, DateUtils.formatDuration(item.getStart_time()) + "-" + DateUtils.formatDuration(item.getEnd_time()))
                .h0(R.id.id_0604_cb_general, item.getEna_general() != -1)
                .h0(R.id.id_0604_cb_alarm, item.getEna_inputalarm() != -1)
                .h0(R.id.id_0604_cb_motion, item.getEna_motion() != -1)
                .h0(R.id.id_0604_cb_analy, item.getEna_analyalarm() != -1)
                .g0(R.id.id_0604_cb_general, item.getEna_general() == 1)
                .g0(R.id.id_0604_cb_alarm, item.getEna_inputalarm() == 1)
                .g0(R.id.id_0604_cb_motion, item.getEna_motion() == 1)
                .g0(R.id.id_0604_cb_analy, item.getEna_analyalarm() == 1)
                .Q(R.id.id_0604_cb_general)
                .Q(R.id.id_0604_cb_alarm)
                .Q(R.id.id_0604_cb_motion)
                .Q(R.id.id_0604_cb_analy)
                .Q(R.id.id_0604_ll_time);

    }
}
