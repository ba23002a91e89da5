// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): entry point of the query language.
package com.raizlabs.android.dbflow.sql.language;

public class SQLite {
    public static Select selectCountOf() {
        return new Select();
    }
}
