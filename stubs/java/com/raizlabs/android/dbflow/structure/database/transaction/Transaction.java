// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): runs an ITransaction in a SQLite transaction on one background thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Transaction {
    private static final Executor queue = Executors.newSingleThreadExecutor();
    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;

    Transaction(Builder builder) {
        this.transaction = builder.transaction;
        this.databaseDefinition = builder.databaseDefinition;
    }

    public void execute() {
        queue.execute(new Runnable() {
            @Override
            public void run() {
                DatabaseWrapper wrapper = databaseDefinition.getWritableDatabase();
                SQLiteDatabase database = wrapper.getDatabase();
                database.beginTransaction();
                try {
                    // An exception propagates out of the background task; DBFlow hands it to the
                    // error callback.
                    transaction.execute(wrapper);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    public static final class Builder {
        final ITransaction transaction;
        final DatabaseDefinition databaseDefinition;

        /**
         * No success or error callbacks can be set here, unlike DBFlow's builder.
         */
        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
