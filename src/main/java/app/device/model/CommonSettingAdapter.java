/*
 * Maps CommonSetting objects to and from the SQLite table `Class_0604_CommonSetting` for DBFlow.
 * Writes go through bindToInsertStatement or bindToInsertValues. Both use one fixed column order,
 * which the compiled INSERT and allColumnProperties share: the id, then the four flags. Reads go
 * through loadFromCursor into an object supplied by newInstance. Row identity rests on the id
 * column alone, used by getPrimaryConditionClause and exists, and booleans are stored as INTEGER 1
 * or 0.
 */
package app.device.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;

/**
 * Class_0604_CommonSetting
 */
public final class CommonSettingAdapter extends com.raizlabs.android.dbflow.structure.ModelAdapter<CommonSetting> {

    /**
     * Typed column handles for building queries; allColumnProperties and getProperty hand out
     * these same instances.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.Property<String> idColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<String>(CommonSetting.class, "id");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> playDefaultAudioColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(CommonSetting.class, "playDefaultAudio");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> playblackDefaultAudioColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(CommonSetting.class, "playblackDefaultAudio");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> alarmVibrationColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(CommonSetting.class, "alarmVibration");

    public static final com.raizlabs.android.dbflow.sql.language.property.Property<Boolean> alarmBellColumn = new com.raizlabs.android.dbflow.sql.language.property.Property<Boolean>(CommonSetting.class, "alarmBell");

    /**
     * Column order here matches the CREATE and INSERT statements; keep all three in step when a
     * column is added.
     */
    public static final com.raizlabs.android.dbflow.sql.language.property.IProperty[] allColumnProperties = new com.raizlabs.android.dbflow.sql.language.property.IProperty[]{idColumn, playDefaultAudioColumn, playblackDefaultAudioColumn, alarmVibrationColumn, alarmBellColumn};

    public CommonSettingAdapter(com.raizlabs.android.dbflow.config.DatabaseHolder databaseHolder, com.raizlabs.android.dbflow.config.DatabaseDefinition modelAdapterHolder) {
        super(modelAdapterHolder);
    }

    /**
     * Binds five parameters at positions start+1 to start+5 in the INSERT's column order, so a
     * start of 0 puts the id on the first placeholder.
     */
    @Override
    public final void bindToInsertStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement databaseStatement, CommonSetting model, int start) {
        String idRef = model.getId();
        // A null id is bound as SQL NULL rather than passed to bindString.
        if (idRef != null) {
            databaseStatement.bindString(start + 1, idRef);
        } else {
            databaseStatement.bindNull(start + 1);
        }
        // Each flag becomes 1L or 0L, so a true playDefaultAudio with the other flags false binds
        // as 1, 0, 0, 0.
        databaseStatement.bindLong(start + 2, model.isPlayDefaultAudio() ? 1L : 0L);
        databaseStatement.bindLong(start + 3, model.isPlayblackDefaultAudio() ? 1L : 0L);
        databaseStatement.bindLong(start + 4, model.isAlarmVibration() ? 1L : 0L);
        databaseStatement.bindLong(start + 5, model.isAlarmBell() ? 1L : 0L);
    }

    /**
     * Fills ContentValues with the same five columns, keyed by backtick-quoted names, as an
     * alternative to statement binding.
     */
    @Override
    public final void bindToInsertValues(ContentValues values, CommonSetting model) {
        String idRef = model.getId();
        values.put("`id`", idRef != null ? idRef : null);
        values.put("`playDefaultAudio`", model.isPlayDefaultAudio() ? 1 : 0);
        values.put("`playblackDefaultAudio`", model.isPlayblackDefaultAudio() ? 1 : 0);
        values.put("`alarmVibration`", model.isAlarmVibration() ? 1 : 0);
        values.put("`alarmBell`", model.isAlarmBell() ? 1 : 0);
    }

    /**
     * Uses no offset, so the five values take placeholders 1 to 5.
     */
    @Override
    public final void bindToStatement(com.raizlabs.android.dbflow.structure.database.DatabaseStatement databaseStatement, CommonSetting model) {
        bindToInsertStatement(databaseStatement, model, 0);
    }

    /**
     * Builds a count query restricted to the model's id and asks it whether it has data.
     */
    @Override
    public final boolean exists(CommonSetting model, com.raizlabs.android.dbflow.structure.database.DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(CommonSetting.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final String getTableName() {
        return "`Class_0604_CommonSetting`";
    }

    @Override
    public final Class<CommonSetting> getModelClass() {
        return CommonSetting.class;
    }

    /**
     * Matches on id only, since id is the sole PRIMARY KEY column in the creation query.
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(CommonSetting model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(idColumn.eq(model.getId()));
        return clause;
    }

    /**
     * Five placeholders, in the same order that bindToInsertStatement fills them.
     */
    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Class_0604_CommonSetting`(`id`,`playDefaultAudio`,`playblackDefaultAudio`,`alarmVibration`,`alarmBell`) VALUES (?,?,?,?,?)";
    }

    /**
     * IF NOT EXISTS leaves an existing table unchanged; id is TEXT and the four flags are INTEGER
     * columns.
     */
    @Override
    public final String getCreationQuery() {
        return "CREATE TABLE IF NOT EXISTS `Class_0604_CommonSetting`(`id` TEXT,`playDefaultAudio` INTEGER,`playblackDefaultAudio` INTEGER,`alarmVibration` INTEGER,`alarmBell` INTEGER, PRIMARY KEY(`id`));";
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.IProperty[] getAllColumnProperties() {
        return allColumnProperties;
    }

    /**
     * The cases are backtick-quoted, so the name goes through quoteIfNeeded first; a name outside
     * these five columns throws IllegalArgumentException.
     */
    @Override
    public final com.raizlabs.android.dbflow.sql.language.property.Property getProperty(String name) {
        switch (com.raizlabs.android.dbflow.sql.QueryBuilder.quoteIfNeeded(name)) {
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

    /**
     * Reads each column by name; a missing column (index -1) or a NULL value falls back to null
     * for the id and false for each flag.
     */
    @Override
    public final void loadFromCursor(Cursor cursor, CommonSetting model) {
        int index_id = cursor.getColumnIndex("id");
        if (index_id != -1 && !cursor.isNull(index_id)) {
            model.setId(cursor.getString(index_id));
        } else {
            model.setId(null);
        }

        int index_playDefaultAudio = cursor.getColumnIndex("playDefaultAudio");
        if (index_playDefaultAudio != -1 && !cursor.isNull(index_playDefaultAudio)) {
            // Only a stored 1 gives true: 1 reads as true, while 0 or any other integer such as 2
            // reads as false.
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

    /**
     * Supplies the empty object that loadFromCursor then fills.
     */
    @Override
    public final CommonSetting newInstance() {
        return new CommonSetting();
    }

}
