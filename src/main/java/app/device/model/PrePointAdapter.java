/*
 * Maps PrePoint objects to and from the SQLite table `Class_0604_PrePoint` for DBFlow. Only five
 * fields have columns: id, devId, imagePath, name and serNum. The visible, locked and selected
 * fields are neither bound on write nor set on read, so they keep whatever the object already
 * holds. The bind positions, the compiled INSERT, the creation query and allColumnProperties all
 * share one column order, and row identity rests on id alone.
 */
package app.device.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Class_0604_PrePoint
 */
public final class PrePointAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter<PrePoint> {

    /**
     * Typed column handles; getProperty and allColumnProperties return these same instances.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> idColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(PrePoint.class, "id");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> devIdColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(PrePoint.class, "devId");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> imagePathColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(PrePoint.class, "imagePath");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> nameColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(PrePoint.class, "name");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Integer> serNumColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<Integer>(PrePoint.class, "serNum");

    /**
     * Same order as the CREATE and INSERT statements and the bind positions.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumnProperties = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, devIdColumn, imagePathColumn, nameColumn, serNumColumn};

    public PrePointAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder databaseHolder, com.raizlabs.android.dbflow.config.DatabaseDefinition modelAdapterHolder) {
        super(modelAdapterHolder);
    }

    /**
     * Binds positions start+1 to start+5 as id, devId, imagePath, name and serNum; each null
     * string is bound as SQL NULL.
     */
    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement databaseStatement, PrePoint model, int start) {
        String idRef = model.getId();
        if (idRef != null) {
            databaseStatement.bindString(start + 1, idRef);
        } else {
            databaseStatement.bindNull(start + 1);
        }
        String devIdRef = model.getDevId();
        if (devIdRef != null) {
            databaseStatement.bindString(start + 2, devIdRef);
        } else {
            databaseStatement.bindNull(start + 2);
        }
        String imagePathRef = model.getImagePath();
        if (imagePathRef != null) {
            databaseStatement.bindString(start + 3, imagePathRef);
        } else {
            databaseStatement.bindNull(start + 3);
        }
        String nameRef = model.getName();
        if (nameRef != null) {
            databaseStatement.bindString(start + 4, nameRef);
        } else {
            databaseStatement.bindNull(start + 4);
        }
        // serNum is a primitive int bound directly as a long, so an unset 0 is stored as 0 rather
        // than NULL.
        databaseStatement.bindLong(start + 5, model.getSerNum());
    }

    /**
     * Writes the same five columns under backtick-quoted keys; null strings are put as null
     * values.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, PrePoint model) {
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

    /**
     * Offset 0, so id lands on placeholder 1 and serNum on placeholder 5.
     */
    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement databaseStatement, PrePoint model) {
        bindToInsertStatement(databaseStatement, model, 0);
    }

    /**
     * Builds a count query limited to the model's id and asks it whether it has data.
     */
    @Override
    public final boolean exists(PrePoint model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(PrePoint.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getTableName() {
        return "`Class_0604_PrePoint`";
    }

    @Override
    public final Class<PrePoint> getModelClass() {
        return PrePoint.class;
    }

    /**
     * Identity is the id column alone, matching the PRIMARY KEY in the creation query; two points
     * with the same devId but different ids are separate rows.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(PrePoint model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(model.getId()));
        return clause;
    }

    /**
     * Placeholder order must stay in step with bindToInsertStatement.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Class_0604_PrePoint`(`id`,`devId`,`imagePath`,`name`,`serNum`) VALUES (?,?,?,?,?)";
    }

    /**
     * serNum is the only INTEGER column and the others are TEXT; IF NOT EXISTS leaves an existing
     * table as it is.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Class_0604_PrePoint`(`id` TEXT,`devId` TEXT,`imagePath` TEXT,`name` TEXT,`serNum` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    /**
     * Names pass through quoteIfNeeded so they can match the backtick-quoted cases; any other name
     * throws IllegalArgumentException.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property getProperty(String name) {
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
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

    /**
     * Each column is looked up by name; when it is absent (index -1) or NULL, the strings fall
     * back to null and serNum to 0.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, PrePoint model) {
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
        // A stored 7 yields serNum 7, and a NULL yields 0 just like a stored 0, so after loading
        // the two look the same.
        if (index_serNum != -1 && !cursor.isNull(index_serNum)) {
            model.setSerNum(cursor.getInt(index_serNum));
        } else {
            model.setSerNum(0);
        }

    }

    /**
     * Provides the blank PrePoint that loadFromCursor then fills.
     */
    @Override
    public final PrePoint newInstance() {
        return new PrePoint();
    }

}
