// Stand-in for DBFlow 4.0.x (com.raizlabs.android.dbflow): the databases and model adapters FlowManager has made.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseHolder {
    final Map<Class<?>, DatabaseDefinition> databases = new LinkedHashMap<>();
    final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
}
