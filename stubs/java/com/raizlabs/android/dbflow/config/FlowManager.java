// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): opens the databases and finds each model's adapter.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public class FlowManager {
    private static final DatabaseHolder holder = new DatabaseHolder();
    private static FlowConfig config;

    public static void init(FlowConfig flowConfig) {
        config = flowConfig;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = holder.databases.get(databaseClass);
        if (database == null) {
            database = new DatabaseDefinition(config.context, databaseClass.getSimpleName());
            holder.databases.put(databaseClass, database);
            if (config.openDatabasesOnInit) {
                database.getWritableDatabase();
            }
        }
        return database;
    }

    /** With no generated holder, a model's adapter is the class named after it plus "Adapter", kept in the first database opened. */
    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> modelClass) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) holder.modelAdapters.get(modelClass);
        if (adapter == null) {
            try {
                adapter = (ModelAdapter<T>) Class.forName(modelClass.getName() + "Adapter")
                        .getConstructor(DatabaseHolder.class, DatabaseDefinition.class)
                        .newInstance(holder, holder.databases.values().iterator().next());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No model adapter for " + modelClass, e);
            }
            holder.modelAdapters.put(modelClass, adapter);
        }
        return adapter;
    }
}
