// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): one SQLite database file, named after its database class.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

public class DatabaseDefinition {
    private final Context context;
    private final String databaseName;
    private DatabaseWrapper wrapper;

    DatabaseDefinition(Context context, String databaseName) {
        this.context = context;
        this.databaseName = databaseName;
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (wrapper == null) {
            // Only opens the file; DBFlow's open helper also creates the tables and runs
            // migrations.
            wrapper = new DatabaseWrapper(context.openOrCreateDatabase(databaseName + ".db", Context.MODE_PRIVATE, null));
        }
        return wrapper;
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }
}
