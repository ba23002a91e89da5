// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): "column = value", with the value written as an SQL literal.
package com.raizlabs.android.dbflow.sql.language;

import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder queryBuilder) {
        queryBuilder.append(QueryBuilder.quoteIfNeeded(columnName)).append('=');
        if (value == null || value instanceof Number) {
            queryBuilder.append(value == null ? "NULL" : value);
        } else if (value instanceof Boolean) {
            queryBuilder.append((Boolean) value ? 1 : 0);
        } else {
            DatabaseUtils.appendEscapedSQLString(queryBuilder, value.toString());
        }
    }
}
