// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
