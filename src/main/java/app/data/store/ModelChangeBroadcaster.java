/*
 * Keeps one shared registry of listeners for each model class, and saves or deletes models in the
 * background before telling those listeners. saveAsync and deleteAsync run a DBFlow async
 * transaction, and inside it they store the models and then call dispatchSaved or dispatchDeleted.
 * Dispatch copies the listener set under the map's lock and calls listeners outside it, on the
 * thread that runs the transaction. addListener and removeListener change the same map under the
 * same lock.
 */
package app.data.store;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Model 类别数据存储事件广播器
 */
public class ModelChangeBroadcaster {
    private final static ModelChangeBroadcaster INSTANCE = new ModelChangeBroadcaster();
    /**
     * Keyed by the exact Class object, so a listener registered for a superclass is not told about
     * a subclass. Every read and write is done while synchronized on this map.
     */
    private final Map<Class<?>, Set<ChangeListener>> listeners = new HashMap<Class<?>, Set<ChangeListener>>();

    private ModelChangeBroadcaster() { }

    public static ModelChangeBroadcaster getInstance() {
        return INSTANCE;
    }

    public static void notifyDeleted(ModelChangeBroadcaster broadcaster, final Class modelClass, final BaseModel[] models) {
        broadcaster.dispatchDeleted(modelClass, models);
    }

    public static void notifySaved(ModelChangeBroadcaster broadcaster, final Class modelClass, final BaseModel[] models) {
        broadcaster.dispatchSaved(modelClass, models);
    }

    /**
     * 广播的监听器,观察指定实体的变化。
     */
    public interface ChangeListener<Data extends BaseModel> {
        public void onSaved(Data... models);
        public void onDeleted(Data... models);
    }

    /**
     * Callers must hold the listeners lock; returns null when the class has no set.
     */
    private <Model extends BaseModel> Set<ChangeListener> getListeners(Class<Model> modelClass) {
        if (listeners.containsKey(modelClass))
            return listeners.get(modelClass);
        return null;
    }

    private final <Model extends BaseModel> void dispatchSaved(Class<Model> modelClass, Model... models) {
        Set<ChangeListener> set;
        synchronized (listeners) {
            set = getListeners(modelClass);
            // Copying lets callbacks add or remove listeners without breaking the loop, and keeps
            // the lock released while listeners run.
            if (set != null) set = new HashSet<ChangeListener>(set);
        }
        if (set != null && set.size() > 0) {
            for (ChangeListener listener:set){
                listener.onSaved(models);
            }
        }
    }

    @SafeVarargs
    private final <Model extends BaseModel> void dispatchDeleted(Class<Model> modelClass, Model... models) {
        Set<ChangeListener> set;
        synchronized (listeners) {
            set = getListeners(modelClass);
            if (set != null) set = new HashSet<ChangeListener>(set);
        }
        if (set != null && set.size() > 0) {
            for (ChangeListener listener:set){
                listener.onDeleted(models);
            }
        }
    }

    /**
     * 监听指定Model 实体的变化
     */
    public static <Model extends BaseModel> void addListener(Class<Model> modelClass, ChangeListener<Model> listener) {
        synchronized (INSTANCE.listeners) {
            Set<ChangeListener> set = INSTANCE.getListeners(modelClass);
            // The set is created on the first registration for a class. Being a HashSet, it keeps
            // one copy of a listener added twice.
            if (set == null) {
                set = new HashSet<ChangeListener>();
                INSTANCE.listeners.put(modelClass, set);
            }
            set.add(listener);
        }
    }

    public static <Model extends BaseModel> void removeListener(Class<Model> modelClass, ChangeListener<Model> listener) {
        synchronized (INSTANCE.listeners) {
            Set<ChangeListener> set = INSTANCE.getListeners(modelClass);
            // An emptied set stays in the map, and the next addListener reuses it.
            if (set != null && set.contains(listener))
                set.remove(listener);
        }
    }

    /**
     * 异步保存实体数据,并广播实体数据的变化事件。
     */
    public static <Model extends BaseModel> void saveAsync(final Class<Model> modelClass, final Model... models) {
        // Null or empty input returns at once: no transaction starts and no listener is called.
        if (models == null || models.length == 0) return;
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                FlowManager.getModelAdapter(modelClass).saveAll(Arrays.asList(models));
                // Listeners are told only after saveAll returns inside the transaction; if saveAll
                // throws, no notification is sent.
                ModelChangeBroadcaster.notifySaved(ModelChangeBroadcaster.getInstance(), modelClass, models);
            }
        }).build().execute();
    }
    /**
     * 异步删除实体数据,并广播实体数据的变化事件。
     */
    public static <Model extends BaseModel> void deleteAsync(final Class<Model> modelClass, final Model... models) {
        if (models == null || models.length == 0) return;
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                FlowManager.getModelAdapter(modelClass).deleteAll(Arrays.asList(models));
                ModelChangeBroadcaster.notifyDeleted(ModelChangeBroadcaster.getInstance(), modelClass, models);
            }
        }).build().execute();
    }
}
