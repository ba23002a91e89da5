// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): the settings FlowManager starts with.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Keeps only the context and the open-on-init flag; DBFlow's builder also accepts database holders
 * and configs.
 */
public final class FlowConfig {
    final Context context;
    final boolean openDatabasesOnInit;

    FlowConfig(Builder builder) {
        this.context = builder.context;
        this.openDatabasesOnInit = builder.openDatabasesOnInit;
    }

    public static class Builder {
        final Context context;
        boolean openDatabasesOnInit;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            this.openDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
