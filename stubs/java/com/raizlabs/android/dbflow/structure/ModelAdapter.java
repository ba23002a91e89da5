// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): saves and deletes models of one table through the subclass's bind methods.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.Collection;

public abstract class ModelAdapter<T> {
    private final DatabaseDefinition databaseDefinition;
    private boolean tableCreated;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToStatement(DatabaseStatement statement, T model);

    public abstract boolean exists(T model, DatabaseWrapper wrapper);

    public abstract String getTableName();

    public abstract Class<T> getModelClass();

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract String getCompiledStatementQuery();

    public abstract String getCreationQuery();

    public abstract IProperty[] getAllColumnProperties();

    public abstract Property getProperty(String columnName);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract T newInstance();

    public synchronized void saveAll(Collection<T> models) {
        DatabaseWrapper wrapper = getWrapper();
        for (T model : models) {
            if (exists(model, wrapper)) {
                ContentValues values = new ContentValues();
                bindToInsertValues(values, model);
                OperatorGroup primaryKey = getPrimaryConditionClause(model);
                wrapper.getDatabase().update(getTableName(), values, primaryKey.getQuery(), primaryKey.getArguments());
            } else {
                // Compiles a statement for each new model; DBFlow reuses one insert statement.
                SQLiteStatement statement = wrapper.getDatabase().compileStatement(getCompiledStatementQuery());
                try {
                    bindToStatement(new DatabaseStatement(statement), model);
                    // The new row id is dropped; DBFlow writes it back to an autoincrement key and
                    // notifies model listeners.
                    statement.executeInsert();
                } finally {
                    statement.close();
                }
            }
        }
    }

    public synchronized void deleteAll(Collection<T> models) {
        DatabaseWrapper wrapper = getWrapper();
        for (T model : models) {
            OperatorGroup primaryKey = getPrimaryConditionClause(model);
            wrapper.getDatabase().delete(getTableName(), primaryKey.getQuery(), primaryKey.getArguments());
        }
    }

    private DatabaseWrapper getWrapper() {
        DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
        // Tables are made on an adapter's first save or delete here; DBFlow creates them with the
        // database.
        if (!tableCreated) {
            wrapper.getDatabase().execSQL(getCreationQuery());
            tableCreated = true;
        }
        return wrapper;
    }
}
