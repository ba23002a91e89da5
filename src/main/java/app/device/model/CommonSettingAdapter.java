package app.device.model;

import android.content.ContentValues;
import android.database.Cursor;

import d.q.a.a.j.e.u;
import d.q.a.a.j.e.x;

/**
 * Class_0604_CommonSetting
 */
public final class CommonSettingAdapter extends d.q.a.a.k.g_2<CommonSetting> {

    public static final d.q.a.a.j.e.h0.c_2<String> idColumn = new d.q.a.a.j.e.h0.c_2<String>(CommonSetting.class, "id");

    public static final d.q.a.a.j.e.h0.c_2<Boolean> playDefaultAudioColumn = new d.q.a.a.j.e.h0.c_2<Boolean>(CommonSetting.class, "playDefaultAudio");

    public static final d.q.a.a.j.e.h0.c_2<Boolean> playblackDefaultAudioColumn = new d.q.a.a.j.e.h0.c_2<Boolean>(CommonSetting.class, "playblackDefaultAudio");

    public static final d.q.a.a.j.e.h0.c_2<Boolean> alarmVibrationColumn = new d.q.a.a.j.e.h0.c_2<Boolean>(CommonSetting.class, "alarmVibration");

    public static final d.q.a.a.j.e.h0.c_2<Boolean> alarmBellColumn = new d.q.a.a.j.e.h0.c_2<Boolean>(CommonSetting.class, "alarmBell");

    public static final d.q.a.a.j.e.h0.a_2[] allColumnProperties = new d.q.a.a.j.e.h0.a_2[]{idColumn, playDefaultAudioColumn, playblackDefaultAudioColumn, alarmVibrationColumn, alarmBellColumn};

    public CommonSettingAdapter(d.q.a.a.e.d_2 databaseHolder, d.q.a.a.e.c_2 modelAdapterHolder) {
        super(modelAdapterHolder);
    }

    @Override
    public final void v(d.q.a.a.k.m.f_2 databaseStatement, CommonSetting model, int start) {
        String idRef = model.getId();
        if (idRef != null) {
            databaseStatement.d(start + 1, idRef);
        } else {
            databaseStatement.e(start + 1);
        }
        databaseStatement.h(start + 2, model.isPlayDefaultAudio() ? 1L : 0L);
        databaseStatement.h(start + 3, model.isPlayblackDefaultAudio() ? 1L : 0L);
        databaseStatement.h(start + 4, model.isAlarmVibration() ? 1L : 0L);
        databaseStatement.h(start + 5, model.isAlarmBell() ? 1L : 0L);
    }

    @Override
    public final void j(ContentValues values, CommonSetting model) {
        String idRef = model.getId();
        values.put("`id`", idRef != null ? idRef : null);
        values.put("`playDefaultAudio`", model.isPlayDefaultAudio() ? 1 : 0);
        values.put("`playblackDefaultAudio`", model.isPlayblackDefaultAudio() ? 1 : 0);
        values.put("`alarmVibration`", model.isAlarmVibration() ? 1 : 0);
        values.put("`alarmBell`", model.isAlarmBell() ? 1 : 0);
    }

    @Override
    public final void l(d.q.a.a.k.m.f_2 databaseStatement, CommonSetting model) {
        v(databaseStatement, model, 0);
    }

    @Override
    public final boolean B(CommonSetting model, d.q.a.a.k.m.h_2 wrapper) {
        return x.j().C(CommonSetting.class).i1(G(model)).I0(wrapper);
    }

    @Override
    public final String u() {
        return "`Class_0604_CommonSetting`";
    }

    @Override
    public final Class<CommonSetting> D() {
        return CommonSetting.class;
    }

    @Override
    public final u G(CommonSetting model) {
        u clause = u.l1();
        clause.i1(idColumn.i(model.getId()));
        return clause;
    }

    @Override
    public final String i0() {
        return "INSERT INTO `Class_0604_CommonSetting`(`id`,`playDefaultAudio`,`playblackDefaultAudio`,`alarmVibration`,`alarmBell`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String j0() {
        return "CREATE TABLE IF NOT EXISTS `Class_0604_CommonSetting`(`id` TEXT,`playDefaultAudio` INTEGER,`playblackDefaultAudio` INTEGER,`alarmVibration` INTEGER,`alarmBell` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final d.q.a.a.j.e.h0.a_2[] V() {
        return allColumnProperties;
    }

    @Override
    public final d.q.a.a.j.e.h0.c_2 s0(String name) {
        switch (d.q.a.a.j.c_2.p1(name)) {
            case "`playDefaultAudio`":
                return playDefaultAudioColumn;
            case "`playblackDefaultAudio`":
                return playblackDefaultAudioColumn;
            case "`id`":
                return idColumn;
            case "`alarmVibration`":
                return alarmVibrationColumn;
            case "`alarmBell`":
                return alarmBellColumn;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void L(Cursor cursor, CommonSetting model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }

        int index_playDefaultAudio = cursor.getColumnIndex("playDefaultAudio");
        if (index_playDefaultAudio != -1 && !cursor.isNull(index_playDefaultAudio)) {
            model.setPlayDefaultAudio(cursor.getInt(index_playDefaultAudio) == 1);
        } else {
            model.setPlayDefaultAudio(false);
        }

        int index_playblackDefaultAudio = cursor.getColumnIndex("playblackDefaultAudio");
        if (index_playblackDefaultAudio != -1 && !cursor.isNull(index_playblackDefaultAudio)) {
            model.setPlayblackDefaultAudio(cursor.getInt(index_playblackDefaultAudio) == 1);
        } else {
            model.setPlayblackDefaultAudio(false);
        }

        int index_alarmVibration = cursor.getColumnIndex("alarmVibration");
        if (index_alarmVibration != -1 && !cursor.isNull(index_alarmVibration)) {
            model.setAlarmVibration(cursor.getInt(index_alarmVibration) == 1);
        } else {
            model.setAlarmVibration(false);
        }

        int index_alarmBell = cursor.getColumnIndex("alarmBell");
        if (index_alarmBell != -1 && !cursor.isNull(index_alarmBell)) {
            model.setAlarmBell(cursor.getInt(index_alarmBell) == 1);
        } else {
            model.setAlarmBell(false);
        }

    }

    @Override
    public final CommonSetting O() {
        return new CommonSetting();
    }

}
