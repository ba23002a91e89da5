// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): conditions joined by AND.
package com.raizlabs.android.dbflow.sql.language;

import java.util.ArrayList;
import java.util.List;

public class OperatorGroup implements SQLOperator {
    private final List<SQLOperator> conditions = new ArrayList<>();

    public static OperatorGroup clause() {
        return new OperatorGroup();
    }

    public OperatorGroup and(SQLOperator sqlOperator) {
        conditions.add(sqlOperator);
        return this;
    }

    public String getQuery() {
        StringBuilder queryBuilder = new StringBuilder();
        appendConditionToQuery(queryBuilder);
        return queryBuilder.toString();
    }

    public String[] getArguments() {
        List<String> arguments = new ArrayList<>();
        appendArguments(arguments);
        return arguments.toArray(new String[0]);
    }

    @Override
    public void appendArguments(List<String> arguments) {
        for (SQLOperator condition : conditions) {
            condition.appendArguments(arguments);
        }
    }

    /**
     * No parentheses here; the group DBFlow's clause() makes wraps its conditions in them.
     */
    @Override
    public void appendConditionToQuery(StringBuilder queryBuilder) {
        for (int i = 0; i < conditions.size(); i++) {
            queryBuilder.append(i > 0 ? " AND " : "");
            conditions.get(i).appendConditionToQuery(queryBuilder);
        }
    }
}
