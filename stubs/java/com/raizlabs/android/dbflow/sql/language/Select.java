// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): SELECT COUNT(*) FROM a model's table WHERE conditions.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class Select {
    private final OperatorGroup conditions = OperatorGroup.clause();
    private String tableName;

    /**
     * Returns this Select; in DBFlow, from gives a From and where a Where.
     */
    public Select from(Class<?> table) {
        this.tableName = FlowManager.getModelAdapter(table).getTableName();
        return this;
    }

    public Select where(SQLOperator... operators) {
        for (SQLOperator operator : operators) {
            conditions.and(operator);
        }
        return this;
    }

    public boolean hasData(DatabaseWrapper wrapper) {
        String where = conditions.getQuery();
        return DatabaseUtils.longForQuery(wrapper.getDatabase(), "SELECT COUNT(*) FROM " + tableName + (where.isEmpty() ? "" : " WHERE " + where), conditions.getArguments()) > 0;
    }
}
