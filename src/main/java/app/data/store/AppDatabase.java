/*
 * Constants giving the app database's tag and its default version, 4.
 */
package app.data.store;

/**
 * 传给 FlowManager 的数据库类
 */
public class AppDatabase {

    public static final String APP_TAG = "RensaTraBase";
    public static final int DEFAULT_VERSION = 4;

}
