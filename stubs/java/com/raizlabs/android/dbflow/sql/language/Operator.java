// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): "column = ?", with the value bound as an argument.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

import java.util.List;

public class Operator<T> implements SQLOperator {
    private final String columnName;
    private final T value;

    public Operator(String columnName, T value) {
        this.columnName = columnName;
        this.value = value;
    }

    @Override
    public void appendConditionToQuery(StringBuilder queryBuilder) {
        // Binds the value as a ? argument; DBFlow writes it escaped into the SQL.
        queryBuilder.append(QueryBuilder.quoteIfNeeded(columnName)).append(value == null ? "=NULL" : "=?");
    }

    @Override
    public void appendArguments(List<String> arguments) {
        if (value instanceof Boolean) {
            arguments.add((Boolean) value ? "1" : "0");
        } else if (value != null) {
            arguments.add(value.toString());
        }
    }
}
