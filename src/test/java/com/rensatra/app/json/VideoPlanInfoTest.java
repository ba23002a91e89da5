package com.rensatra.app.json;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;

import org.junit.Test;

/** The recording schedule the device sends (custom function reply) reads into VideoPlanInfo by its wire names. */
public class VideoPlanInfoTest {
    @Test
    public void parsesScheduleReplyByWireNames() {
        String reply = "{\"Operation\":3,\"Request_Type\":0,\"Result\":1,\"Value\":{\"channel\":2,"
                + "\"plan\":{\"packet_time\":10,\"pre_record\":1,\"week_sect\":[{\"week\":6,\"schedule\":"
                + "[{\"ena_motion\":1,\"start_time\":3600,\"end_time\":7200}]}]},"
                + "\"swtich\":[{\"stream\":1,\"record_state\":1}]}}";
        VideoPlanInfo info = JSON.parseObject(reply, VideoPlanInfo.class);
        assertEquals(1, info.getResult());
        VideoPlanInfo.ValueBean value = info.getValue();
        assertEquals(2, value.getChannel());
        VideoPlanInfo.ValueBean.PlanBean.WeekSectBean week = value.getPlan().getWeek_sect().get(0);
        assertEquals(6, week.getWeek());
        assertEquals(7200, week.getSchedule().get(0).getEnd_time());
        assertEquals(1, week.getSchedule().get(0).getEna_motion());
        assertEquals(1, value.getSwtich().get(0).getRecord_state());
    }
}
