/*
 * Wraps Android SharedPreferences in static helpers. Most values go to the LocalConfig file, and
 * device strings go to a separate local_device file. Server records are stored as fastjson text:
 * each put method serializes its object through putString, and the matching getter reads it back
 * through getString2. A getter parses only non-empty text that contains a brace, and it returns
 * null when parsing throws. saveServer and clearServerCache wipe the whole LocalConfig file, so
 * every other key stored there is lost with the server record.
 */
package app.client.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Player.web.response.ResponseServer;
import com.Player.web.response.ResponseServer1;
import com.alibaba.fastjson.JSON;

import app.media.Logger;
import app.protocol.message.ServerConfig;

/**
 * 本地存储管理器
 * 负责SharedPreferences数据存储和读取
 * 
 * @see ServerSelector 服务器选择器
 * @see ResponseServer1 服务器响应类
 * @see ServerConfig 服务器配置类
 * @see Logger 日志系统
 */
public class LocalStore {
    
    public final static String USER_INFO = "userInfo";
    public final static String LOGIN_INFO = "loginInfo";
    /**
     * Holds the same text as the literal key that ServerSelector uses for its cached best server,
     * so renaming one without the other splits its reads and writes apart.
     */
    public final static String LOGIN_INFO_CHAN_CLIENT = "loginInfo_chanClient";
    public final static String LOCAL_CONFIG = "LocalConfig";       // 本地配置存储文件

    /**
     * 清除本地存储的所有服务器信息
     * 
     * <p><strong>注意：</strong>此操作不可逆，会清除LocalConfig中保存的所有数据</p>
     * 
     * @param context Android上下文对象
     * 
     * @see #saveServer(Context, String, ResponseServer1) 保存服务器信息
     * @see #getServerInfo(Context, String) 获取服务器信息
     */
    public static void clearServerCache(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(LOCAL_CONFIG, Context.MODE_PRIVATE).edit();
        Logger.logOrange("clearLoginInfo","清除本地服务器缓存");
        // clear removes every key in LocalConfig, including plain ints, longs and booleans written
        // by the put helpers, not only server records; commit writes synchronously before
        // returning.
        editor.clear();
        editor.commit();
    }
    public static final String LOCAL_DEVICE = "local_device";
    public static final String LOGIN_INFO_SINGLE = "loginInfoSingle";
    /**
     * The parameter called fileName is used as the key inside the local_device file, which mirrors
     * putDeviceString.
     */
    public static String getDeviceString(Context context, String fileName, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOCAL_DEVICE,
                Context.MODE_PRIVATE);
        return sharedPreferences.getString(fileName, defaultValue);
    }

    public static ResponseServer getServerInfoLegacy(Context context, String key) {
        ResponseServer loginInfo = null;
        // A missing key yields the empty default, which fails the emptiness check below, so the
        // method returns null without calling the parser.
        String string2 = getString2(context, key, "");
        // The brace test rejects stored text that cannot be a JSON object before parsing, so "abc"
        // returns null directly; text such as "{bad" still reaches the parser, and its exception
        // is caught.
        if (!TextUtils.isEmpty(string2) && string2.contains("{")) {
            Logger.logBlue("localInfo", string2 + "");
            try {
                loginInfo = (ResponseServer) JSON.parseObject(string2, ResponseServer.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return loginInfo;
    }

    /**
     * Parses into ResponseServer1, the type that saveServer writes, whereas getServerInfoLegacy
     * reads the ResponseServer form written by putServerInfo.
     */
    public static ResponseServer1 getServerInfo(Context context, String key) {
        ResponseServer1 loginInfo = null;
        String string2 = getString2(context, key, "");
        if (!TextUtils.isEmpty(string2) && string2.contains("{")) {
            Logger.logBlue("localInfo", string2 + "");
            try {
                loginInfo = (ResponseServer1) JSON.parseObject(string2, ResponseServer1.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return loginInfo;
    }

    /**
     * 获取服务器配置信息
     * 
     * <p>从本地存储中读取服务器配置数据，
     * 配置信息通常通过{@link #putServerConfig(Context, String, ServerConfig)}方法保存。</p>
     * 
     * @param context 上下文对象，用于访问SharedPreferences
     * @param key 存储键名，用于标识配置数据
     * @return ServerConfig对象，如果不存在或解析失败则返回null
     */
    public static ServerConfig getServerConfig(Context context, String key) {
        ServerConfig serverConfig = null;
        String string2 = getString2(context, key, "");
        if (!TextUtils.isEmpty(string2) && string2.contains("{")) {
            Logger.logBlue("localInfo", string2 + "");
            try {
                serverConfig = (ServerConfig) JSON.parseObject(string2, ServerConfig.class);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return serverConfig;
    }

    /**
     * Catching the exception covers a key that holds a non-long value, for which SharedPreferences
     * throws ClassCastException; getInt2 and the other getters have no such guard.
     */
    public static long getLong2(Context context, String key, long defaultValue) {
        try {
            return context.getSharedPreferences(LOCAL_CONFIG,
                    Context.MODE_PRIVATE).getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getInt2(Context context, String key, int defaultValue) {
        return context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    /**
     * 从本地存储获取字符串值
     * 
     * @param context 上下文对象
     * @param key 存储键名
     * @param defaultValue 默认值，当键不存在时返回此值
     * @return 存储的字符串值，如果键不存在则返回默认值
     * 
     * @see #putString(Context, String, String) 保存字符串值
     */
    public static String getString2(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Reads from a caller-named preferences file instead of LocalConfig and pairs with
     * putBooleanPref.
     */
    public static boolean getBooleanFromPref(Context context, String SPFile, String key,
            boolean defaultValue) {
        return context.getSharedPreferences(SPFile, Context.MODE_PRIVATE).getBoolean(key,
                defaultValue);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Unlike the getters, the put helpers return early on a null context; this one reports false
     * in that case, and otherwise returns whether commit succeeded.
     */
    public static boolean putDeviceString(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(LOCAL_DEVICE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, value);
        return edit.commit();
    }

    /**
     * putInt, putLong and putLocalBoolean discard the commit result, so callers cannot tell
     * whether the write reached disk.
     */
    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE).edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE).edit();
        edit.putLong(key, value);
        edit.commit();
    }

    public static void putBooleanPref(Context context, String fileName, String field, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        editor.putBoolean(field, value);
        editor.commit();
    }

    public static void putLocalBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE).edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Single write path for putServerInfo, putServerConfig and saveServer, so all serialized
     * server records land in LocalConfig.
     */
    public static boolean putString(Context context, String key, String value) {
        if (context == null) {
            return false;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(LOCAL_CONFIG,
                Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        return edit.commit();
    }

    public static boolean putServerInfo(Context context, String key, ResponseServer value) {
        // Stores the fastjson form of a ResponseServer; getServerInfoLegacy is the reader that
        // parses it back.
        return putString(context, key, JSON.toJSONString(value));
    }

    /**
     * 保存服务器配置信息
     * 
     * <p>将服务器配置对象序列化为JSON字符串并存储。</p>
     * 
     * @param context 上下文对象，用于访问SharedPreferences
     * @param key 存储键名，用于标识配置数据
     * @param value ServerConfig对象
     * @return true表示保存成功，false表示保存失败
     * 
     * @see ServerConfig 服务器配置类
     * @see #getServerConfig(Context, String) 获取配置信息
     */
    public static boolean putServerConfig(Context context, String key, ServerConfig value) {
        return putString(context, key, JSON.toJSONString(value));
    }

    /**
     * 保存服务器信息到本地存储
     * 
     * <p>如果服务器对象的b字段为null，则清空所有本地服务器缓存</p>
     * 
     * @param context 上下文对象
     * @param key 存储键名
     * @param value ResponseServer1对象，如果其b字段为null则清空缓存
     * @return true表示保存成功或清空成功，false表示保存失败
     * 
     * @see #clearServerCache(Context) 清空服务器缓存
     */
    public static boolean saveServer(Context context, String key, ResponseServer1 value) {
        // A record whose b is null is not stored; instead the whole LocalConfig file is cleared,
        // so a later getServerInfo for any key returns null and ServerSelector searches for a new
        // server.
        if(value.b == null){
            SharedPreferences.Editor edit = context.getSharedPreferences(LOCAL_CONFIG,
                    Context.MODE_PRIVATE).edit();
            Logger.logOrange("SharedPreferences","清除本地服务器缓存");
            edit.clear();
            edit.commit();
            // Returns true without checking the result of the clearing commit.
            return true;
        }
        return putString(context, key, JSON.toJSONString(value));
    }
}
