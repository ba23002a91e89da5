// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): one condition of a WHERE clause.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    void appendConditionToQuery(StringBuilder queryBuilder);

    /** Adds the values of the condition's "?" placeholders, in order. */
    void appendArguments(List<String> arguments);
}
