package app.device.model;

import android.content.ContentValues;
import android.database.Cursor;

import d.q.a.a.j.e.u;
import d.q.a.a.j.e.x;

/**
 * Class_0604_PrePoint
 */
public final class PrePointAdapter extends d.q.a.a.k.g_2<PrePoint> {

    public static final d.q.a.a.j.e.h0.c_2<String> idColumn = new d.q.a.a.j.e.h0.c_2<String>(PrePoint.class, "id");

    public static final d.q.a.a.j.e.h0.c_2<String> devIdColumn = new d.q.a.a.j.e.h0.c_2<String>(PrePoint.class, "devId");

    public static final d.q.a.a.j.e.h0.c_2<String> imagePathColumn = new d.q.a.a.j.e.h0.c_2<String>(PrePoint.class, "imagePath");

    public static final d.q.a.a.j.e.h0.c_2<String> nameColumn = new d.q.a.a.j.e.h0.c_2<String>(PrePoint.class, "name");

    public static final d.q.a.a.j.e.h0.c_2<Integer> serNumColumn = new d.q.a.a.j.e.h0.c_2<Integer>(PrePoint.class, "serNum");

    public static final d.q.a.a.j.e.h0.a_2[] allColumnProperties = new d.q.a.a.j.e.h0.a_2[]{idColumn, devIdColumn, imagePathColumn, nameColumn, serNumColumn};

    public PrePointAdapter(d.q.a.a.e.d_2 databaseHolder, d.q.a.a.e.c_2 modelAdapterHolder) {
        super(modelAdapterHolder);
    }

    @Override
    public final void v(d.q.a.a.k.m.f_2 databaseStatement, PrePoint model, int start) {
        String idRef = model.getId();
        if (idRef != null) {
            databaseStatement.d(start + 1, idRef);
        } else {
            databaseStatement.e(start + 1);
        }
        String devIdRef = model.getDevId();
        if (devIdRef != null) {
            databaseStatement.d(start + 2, devIdRef);
        } else {
            databaseStatement.e(start + 2);
        }
        String imagePathRef = model.getImagePath();
        if (imagePathRef != null) {
            databaseStatement.d(start + 3, imagePathRef);
        } else {
            databaseStatement.e(start + 3);
        }
        String nameRef = model.getName();
        if (nameRef != null) {
            databaseStatement.d(start + 4, nameRef);
        } else {
            databaseStatement.e(start + 4);
        }
        databaseStatement.h(start + 5, model.getSerNum());
    }

    @Override
    public final void j(ContentValues values, PrePoint model) {
        String idRef = model.getId();
        values.put("`id`", idRef != null ? idRef : null);
        String devIdRef = model.getDevId();
        values.put("`devId`", devIdRef != null ? devIdRef : null);
        String imagePathRef = model.getImagePath();
        values.put("`imagePath`", imagePathRef != null ? imagePathRef : null);
        String nameRef = model.getName();
        values.put("`name`", nameRef != null ? nameRef : null);
        values.put("`serNum`", model.getSerNum());
    }

    @Override
    public final void l(d.q.a.a.k.m.f_2 databaseStatement, PrePoint model) {
        v(databaseStatement, model, 0);
    }

    @Override
    public final boolean B(PrePoint model, d.q.a.a.k.m.h_2 wrapper) {
        return x.j().C(PrePoint.class).i1(G(model)).I0(wrapper);
    }

    @Override
    public final String u() {
        return "`Class_0604_PrePoint`";
    }

    @Override
    public final Class<PrePoint> D() {
        return PrePoint.class;
    }

    @Override
    public final u G(PrePoint model) {
        u clause = u.l1();
        clause.i1(idColumn.i(model.getId()));
        return clause;
    }

    @Override
    public final String i0() {
        return "INSERT INTO `Class_0604_PrePoint`(`id`,`devId`,`imagePath`,`name`,`serNum`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String j0() {
        return "CREATE TABLE IF NOT EXISTS `Class_0604_PrePoint`(`id` TEXT,`devId` TEXT,`imagePath` TEXT,`name` TEXT,`serNum` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final d.q.a.a.j.e.h0.a_2[] V() {
        return allColumnProperties;
    }

    @Override
    public final d.q.a.a.j.e.h0.c_2 s0(String name) {
        switch (d.q.a.a.j.c_2.p1(name)) {
            case "`devId`":
                return devIdColumn;
            case "`name`":
                return nameColumn;
            case "`id`":
                return idColumn;
            case "`serNum`":
                return serNumColumn;
            case "`imagePath`":
                return imagePathColumn;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void L(Cursor cursor, PrePoint model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }

        int index_devId = cursor.getColumnIndex("devId");
        if (index_devId != -1 && !cursor.isNull(index_devId)) {
            model.setDevId(cursor.getString(index_devId));
        } else {
            model.setDevId(null);
        }

        int index_imagePath = cursor.getColumnIndex("imagePath");
        if (index_imagePath != -1 && !cursor.isNull(index_imagePath)) {
            model.setImagePath(cursor.getString(index_imagePath));
        } else {
            model.setImagePath(null);
        }

        int index_name = cursor.getColumnIndex("name");
        if (index_name != -1 && !cursor.isNull(index_name)) {
            model.setName(cursor.getString(index_name));
        } else {
            model.setName(null);
        }

        int index_serNum = cursor.getColumnIndex("serNum");
        if (index_serNum != -1 && !cursor.isNull(index_serNum)) {
            model.setSerNum(cursor.getInt(index_serNum));
        } else {
            model.setSerNum(0);
        }

    }

    @Override
    public final PrePoint O() {
        return new PrePoint();
    }

}
