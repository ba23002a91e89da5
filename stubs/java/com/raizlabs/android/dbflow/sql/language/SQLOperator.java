// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): one condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder queryBuilder);
}
