/*
 * Keeps the signed-in user's credentials and the playback and alarm preferences in static fields
 * that the whole process shares, and loads and saves them through SharedPrefs under fixed keys.
 * Wraps the ClientCore account calls: local and remote login, registration, password change and
 * reset, validation codes and account deletion. Each call passes an anonymous Handler whose
 * handleMessage casts msg.obj to ResponseCommon and maps the header code h.e to a string resource
 * id, which it passes to the caller's callback. A successful remote login copies its arguments
 * into the statics, saves them, prepares directories and then reloads the play settings.
 * saveLoginState sets PlayNodeUtils fields and, outside local mode, stores an XML config string
 * encrypted with AesCipher.
 */
package app.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.Player.web.response.ResponseCommon;

import app.client.core.AesCipher;
import app.client.core.ClientCore;
import app.device.Config;
import app.device.DeviceIdUtil;
import app.device.DeviceInfo;
import app.device.DeviceListener;
import app.media.Logger;
import app.device.NetworkUtil;
import app.device.PlayNodeUtils;
import app.device.SharedPrefs;
import app.mvp.SelectionContract;
import com.app.rjeye.R;

/**
 * Every field and method is static, so a value written from one screen is seen by every other
 * caller in the process.
 */
public class AccountHelper {

    /**
     * Saved under LOGIN_TYPE_KEY. login keeps the area code only for type 0, and loadLoginPrefs
     * falls back to LOGIN_TYPE_EMAIL (2) when nothing is saved.
     */
    public static final int LOGIN_TYPE_ACCOUNT = 0;
    public static final int LOGIN_TYPE_PHONE = 1;
    public static final int LOGIN_TYPE_EMAIL = 2;

    /**
     * saveLoginState writes these public keys. The string values are the stored key names, so
     * changing them stops existing saved values from being found.
     */
    public static final String REMEMBER_KEY = "isRemeber";
    public static final String LOCAL_KEY = "isLocal";

    // Preference keys
    private static final String AREA_CODE_KEY = "AREA_CODE";
    private static final String ACCOUNT_KEY = "ACCOUNT";
    private static final String PWD_KEY = "PWD";
    private static final String IS_REM_PWD_KEY = "IS_REM_PWD";
    private static final String IS_AUTO_LOGIN_KEY = "IS_AUTO_LOGIN";
    private static final String LOGIN_TYPE_KEY = "LOGIN_TYPE";
    private static final String PLAY_DEFAULT_AUDIO_KEY = "PLAY_DEFAULT_AUDIO";
    /**
     * The stored key text doesn't match the constant's name. Changing it would make
     * loadPlaySettings miss values already saved under the current text.
     */
    private static final String PLAYBACK_DEFAULT_AUDIO_KEY = "PLAYBLACK_DEFAULT_AUDIO";
    private static final String ALARM_NO_DISTURB_KEY = "ALARM_NO_DISTURB";
    private static final String ALARM_BELL_KEY = "ALARM_BELL";
    private static final String PLAY_FLUENT_KEY = "PLAY_FLUENT";

    // Account credentials
    public static String areaCode = "";
    /**
     * These are filled by loadLoginPrefs or by a successful login and cleared by
     * unregisterAccount. Only saveLoginPrefs writes them to storage.
     */
    public static String account = "";
    public static String password = "";
    public static boolean rememberPassword = false;
    public static boolean autoLogin = false;
    /**
     * Holds 0 until loadLoginPrefs or login sets it.
     */
    public static int loginType;

    // Play settings
    public static boolean playFluent = false;
    /**
     * Before loadPlaySettings runs, these hold their initializers or Java defaults.
     * loadPlaySettings then uses true as the absent-value default for alarmBell and playFluent,
     * which differs from their false initializers.
     */
    public static boolean playDefaultAudio;
    public static boolean playbackDefaultAudio;
    public static boolean alarmNoDisturb;
    public static boolean alarmBell = false;

    // Validate email format
    public static boolean isEmail(String email) {
        // Only checks for an "@" somewhere in the string, so "a@" passes and "ab" fails. A null
        // email throws NullPointerException.
        if (!email.contains("@")) {
            return false;
        }
        return true;
    }

    // Validate phone number (China +86 specific)
    public static boolean isValidPhoneNumber(String areaCode, String phone) {
        // Any area code other than "+86", including null, accepts every phone. For "+86" only the
        // length counts: "12345678901" (11 chars) passes and "1234567890" (10) fails, and a null
        // phone throws.
        if (!"+86".equals(areaCode)) return true;
        if (phone.length() == 11) return true;
        return false;
    }

    // Send password reset request
    @SuppressLint("HandlerLeak")
    public static void requestPasswordReset(final Context context, final String account, int type,
                                             final Notifier.ResultCallback<String, Integer> callback) {
        // The Handler is built with the no-argument constructor on the calling thread, so that
        // thread must have a Looper, such as the main thread, and handleMessage runs there.
        ClientCore.getInstance().findPassword(account, type, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String errorMsg = "找回密码失败!";
                // msg.obj is cast directly, so an object of another type throws
                // ClassCastException. A null obj falls through to the network-error branch.
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    if (response.h.e == 200) {
                        // On success the callback gets formatted text with the account filled into
                        // send_string_email, not a resource id. Failures pass resource ids.
                        callback.onSuccess(String.format(context.getString(
                                R.string.send_string_email), account));
                    } else if (response.h.e == 406) {
                        // 406 maps to the user-does-not-exist message. Any other code, or a
                        // missing response or header, maps to the network-error message.
                        callback.onFailure(R.string.username_string_nonexistent);
                    } else {
                        errorMsg += "code=" + response.h.e;
                        callback.onFailure(R.string.string_net_error);
                    }
                } else {
                    errorMsg += " error=" + msg.what;
                    callback.onFailure(R.string.string_net_error);
                }
                super.handleMessage(msg);
            }
        });
    }

    // Load saved login preferences
    public static void loadLoginPrefs(Context context) {
        // Overwrites all six credential statics from storage. Call this at startup before reading
        // them, because the statics start empty.
        account = SharedPrefs.getString(context, ACCOUNT_KEY, "");
        areaCode = SharedPrefs.getString(context, AREA_CODE_KEY, "");
        password = SharedPrefs.getString(context, PWD_KEY, "");
        rememberPassword = SharedPrefs.getBoolean(context, IS_REM_PWD_KEY, false);
        autoLogin = SharedPrefs.getBoolean(context, IS_AUTO_LOGIN_KEY, false);
        // With nothing saved, the type becomes LOGIN_TYPE_EMAIL rather than the field's initial 0.
        loginType = SharedPrefs.getInt(context, LOGIN_TYPE_KEY, LOGIN_TYPE_EMAIL);
    }

    // Load saved play preferences
    public static void loadPlaySettings(Context context) {
        playDefaultAudio = SharedPrefs.getBoolean(context, PLAY_DEFAULT_AUDIO_KEY, false);
        playbackDefaultAudio = SharedPrefs.getBoolean(context, PLAYBACK_DEFAULT_AUDIO_KEY, false);
        alarmNoDisturb = SharedPrefs.getBoolean(context, ALARM_NO_DISTURB_KEY, false);
        // alarmBell and playFluent default to true when absent; the other three default to false.
        alarmBell = SharedPrefs.getBoolean(context, ALARM_BELL_KEY, true);
        playFluent = SharedPrefs.getBoolean(context, PLAY_FLUENT_KEY, true);
    }

    // Login in local mode
    @SuppressLint("HandlerLeak")
    public static void loginUser(final Context context, String account, String password,
                                  final boolean keepSignedIn, final SelectionContract.SelectionListener<Boolean> callback) {
        // Local login turns on DeviceListener, switches ClientCore to local mode and sets
        // forceOffline before calling login with an empty area code.
        ClientCore clientCore = ClientCore.getInstance();
        DeviceListener.setEnabled(true);
        clientCore.setLocalMode(true);
        ClientCore.forceOffline = true;
        clientCore.login("", account, password, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    if (response.h.e == 200) {
                        // Unlike login, success here only loads play settings and clears
                        // currentPath. The static credentials and the saved login prefs are left
                        // unchanged.
                        loadPlaySettings(context);
                        // AlarmSettingsHelper compares notify targets against currentPath and
                        // sends it when setting alarms, so it starts empty after each login.
                        PlayNodeUtils.currentPath = "";

                        if (!TextUtils.isEmpty("")) {
                            ClientCore.getInstance().registerPush(1, NetworkUtil.isAvailable(context) ? 2 : 1,
                                    "", 1, 0, "getui", 0, new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    ResponseCommon response = (ResponseCommon) msg.obj;
                                    if (response != null && response.h != null) {
                                        int code = response.h.e;
                                    }
                                }
                            });
                        }
                        // Success is reported as onSelect(true). Both failure paths use onTitleRes
                        // with the same login-failed string.
                        callback.onSelect(true);
                    } else {
                        callback.onTitleRes(R.string.login_string_fail);
                    }
                } else {
                    callback.onTitleRes(R.string.login_string_fail);
                }
            }
        });
    }

    // Remote login with server authentication
    @SuppressLint("HandlerLeak")
    public static void login(final Context context, final int loginType, final String account,
                              final String password, String areaCode, final boolean rememberPassword,
                              final String serverAddress, final Notifier.ResultCallback<Integer, Integer> callback) {
        // The area code is sent only for type 0. For example, type 2 with "+86" sends "", and that
        // empty value is also what gets stored and used for directories.
        final String areaCodeValue = loginType != 0 ? "" : areaCode;
        ClientCore clientCore = ClientCore.getInstance();
        // Clears local mode, which loginUser may have set earlier, before the remote login.
        clientCore.setLocalMode(false);
        clientCore.login(areaCodeValue, account, password, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    switch (response.h.e) {
                        case 200:
                            Logger.log("------------------------- login_success ------------------------------");
                            // The statics are set before saveLoginPrefs because that method saves
                            // whatever the statics currently hold. autoLogin is set to true on
                            // every successful login.
                            AccountHelper.areaCode = areaCodeValue;
                            AccountHelper.account = account;
                            AccountHelper.password = password;
                            AccountHelper.rememberPassword = rememberPassword;
                            AccountHelper.autoLogin = true;
                            AccountHelper.loginType = loginType;
                            saveLoginPrefs(context);

                            // The directory key is the area code joined to the account. For
                            // example, "+86" and "user1" give "+86user1", and a non-zero type
                            // gives just "user1".
                            PlayNodeUtils.initDirectories(context, serverAddress, areaCodeValue + account);
                            loadPlaySettings(context);
                            PlayNodeUtils.currentPath = "";

                            if (!TextUtils.isEmpty("")) {
                                ClientCore.getInstance().registerPush(1, NetworkUtil.isAvailable(context) ? 2 : 1,
                                        "", 1, 0, "getui", 0, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        ResponseCommon response = (ResponseCommon) msg.obj;
                                        if (response != null && response.h != null) {
                                            int code = response.h.e;
                                        }
                                    }
                                });
                            }
                            callback.onSuccess(R.string.login_string_success);
                            break;

                        // 406 means an unknown user and 512 a wrong password. Every other code,
                        // like a missing response, gets the network-error string.
                        case 406:
                            Logger.log("登录失败!code=" + response.h.e);
                            callback.onFailure(R.string.user_name_no_string_exists);
                            break;

                        case 512:
                            Logger.log("登录失败!code=" + response.h.e);
                            callback.onFailure(R.string.string_NPC_D_MPI_MON_ERROR_USER_PWD_ERROR);
                            break;

                        default:
                            Logger.log("登录失败!code=" + response.h.e);
                            callback.onFailure(R.string.string_net_error);
                            break;
                    }
                } else {
                    Logger.log("登录失败! error=" + msg.what);
                    callback.onFailure(R.string.string_net_error);
                }
            }
        });
    }

    // Unregister account
    @SuppressLint("HandlerLeak")
    public static void unregisterAccount(final Context context, final Notifier.ResultCallback<Integer, Integer> callback) {
        ClientCore clientCore = ClientCore.getInstance();
        clientCore.deleteAccount(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    if (response.h.e == 200) {
                        // Clears the credentials and then saves them, so the next loadLoginPrefs
                        // returns empty values. loginType is kept.
                        areaCode = "";
                        account = "";
                        password = "";
                        rememberPassword = false;
                        autoLogin = false;
                        saveLoginPrefs(context);
                        callback.onSuccess(R.string.string_unregsited_account_success);
                    } else {
                        Logger.log("注销账户失败!code=" + response.h.e);
                        callback.onFailure(R.string.unregsitedstring__account_fail);
                    }
                } else {
                    Logger.log("注销账户失败!code=" + msg.what);
                    callback.onFailure(R.string.unregsitedstring__account_fail);
                }
                super.handleMessage(msg);
            }
        });
    }

    // Change password
    @SuppressLint("HandlerLeak")
    public static void changePassword(String oldPassword, String newPassword,
                                       final Notifier.ResultCallback<Integer, Integer> callback) {
        ClientCore clientCore = ClientCore.getInstance();
        // Success doesn't touch the static password or the saved PWD value, so a remembered
        // password keeps its old value.
        clientCore.modifyPassword(oldPassword, newPassword, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    if (response.h.e == 200) {
                        callback.onSuccess(R.string.modify_string_success);
                    } else {
                        Logger.log("修改密码失败!code=" + response.h.e);
                        callback.onFailure(R.string.modify_string_failed);
                    }
                } else {
                    Logger.log("修改密码失败!code=" + msg.what);
                    callback.onFailure(R.string.modify_string_failed);
                }
                super.handleMessage(msg);
            }
        });
    }

    // Register new account
    @SuppressLint("HandlerLeak")
    public static void registerAccount(String account, String password, String areaCode,
                                        String phone, String email, String validationCode,
                                        final Notifier.ResultCallback<Integer, Integer> callback) {
        ClientCore clientCore = ClientCore.getInstance();
        // Only 200 and 409 (user already exists) get their own messages. Every other outcome
        // reports a network error.
        clientCore.register(account, password, areaCode, phone, email, validationCode, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String errorMsg = "注册失败!";
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    switch (response.h.e) {
                        case 200:
                            callback.onSuccess(R.string.register_string_success);
                            break;
                        case 409:
                            callback.onFailure(R.string.user_name_already_string_exists);
                            break;
                        default:
                            errorMsg += "code=" + response.h.e;
                            callback.onFailure(R.string.string_net_error);
                            break;
                    }
                } else {
                    errorMsg += " error=" + msg.what;
                    callback.onFailure(R.string.string_net_error);
                }
            }
        });
    }

    // Register with basic info (no verification)
    @SuppressLint("HandlerLeak")
    public static void registerBasic(String account, String password, String email,
                                      final Notifier.ResultCallback<Integer, Integer> callback) {
        ClientCore clientCore = ClientCore.getInstance();
        // Three empty strings are passed between password and email. Codes map as in
        // registerAccount.
        clientCore.registerByEmail(account, password, "", "", "", email, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String errorMsg = "注册失败!";
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    switch (response.h.e) {
                        case 200:
                            callback.onSuccess(R.string.register_string_success);
                            break;
                        case 409:
                            callback.onFailure(R.string.user_name_already_string_exists);
                            break;
                        default:
                            errorMsg += "code=" + response.h.e;
                            callback.onFailure(R.string.string_net_error);
                            break;
                    }
                } else {
                    errorMsg += " error=" + msg.what;
                    callback.onFailure(R.string.string_net_error);
                }
            }
        });
    }

    // Register with validation code
    @SuppressLint("HandlerLeak")
    public static void registerWithCode(String account, String password, String email,
                                         String code, final Notifier.ResultCallback<Integer, Integer> callback) {
        ClientCore clientCore = ClientCore.getInstance();
        // Same mapping as registerAccount, plus 514, which maps to the validation-code error.
        clientCore.registerByPhone(account, password, email, "", "", "", code, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String errorMsg = "注册失败!";
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    switch (response.h.e) {
                        case 200:
                            callback.onSuccess(R.string.register_string_success);
                            break;
                        case 409:
                            callback.onFailure(R.string.user_name_already_string_exists);
                            break;
                        case 514:
                            callback.onFailure(R.string.validation_string_error);
                            break;
                        default:
                            errorMsg += "code=" + response.h.e;
                            callback.onFailure(R.string.string_net_error);
                            break;
                    }
                } else {
                    errorMsg += " error=" + msg.what;
                    callback.onFailure(R.string.string_net_error);
                }
            }
        });
    }

    // Reset password with verification code
    @SuppressLint("HandlerLeak")
    public static void resetPassword(String account, String validationCode, String newPassword,
                                      int type, final Notifier.ResultCallback<Integer, Integer> callback) {
        ClientCore clientCore = ClientCore.getInstance();
        // The second argument is always empty. Any non-200 code or a missing response gives the
        // same reset-failed id.
        clientCore.modifyPasswordByCode(account, "", validationCode, newPassword, type, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    if (response.h.e == 200) {
                        callback.onSuccess(R.string.reset_pwd_string_succeed);
                    } else {
                        String errorMsg = "修改密码失败!code=" + response.h.e;
                        callback.onFailure(R.string.reset_pwd_string_failed);
                    }
                } else {
                    String errorMsg = "修改密码失败! error=" + msg.what;
                    callback.onFailure(R.string.reset_pwd_string_failed);
                }
            }
        });
    }

    // Save login preferences
    public static void saveLoginPrefs(Context context) {
        // Saves the statics exactly as they are, password included. login and unregisterAccount
        // call this right after setting them.
        SharedPrefs.putString(context, ACCOUNT_KEY, account);
        SharedPrefs.putString(context, AREA_CODE_KEY, areaCode);
        SharedPrefs.putString(context, PWD_KEY, password);
        SharedPrefs.putBoolean(context, IS_REM_PWD_KEY, rememberPassword);
        SharedPrefs.putBoolean(context, IS_AUTO_LOGIN_KEY, autoLogin);
        SharedPrefs.putInt(context, LOGIN_TYPE_KEY, loginType);
    }

    // Save play preferences
    public static void savePlaySettings(Context context) {
        // Mirrors loadPlaySettings with the same keys. Callers set the statics first and then call
        // this to keep them.
        SharedPrefs.putBoolean(context, PLAY_DEFAULT_AUDIO_KEY, playDefaultAudio);
        SharedPrefs.putBoolean(context, PLAYBACK_DEFAULT_AUDIO_KEY, playbackDefaultAudio);
        SharedPrefs.putBoolean(context, ALARM_NO_DISTURB_KEY, alarmNoDisturb);
        SharedPrefs.putBoolean(context, ALARM_BELL_KEY, alarmBell);
        SharedPrefs.putBoolean(context, PLAY_FLUENT_KEY, playFluent);
    }

    // Save full login state
    public static void saveLoginState(Context context, boolean isLocal, String deviceId,
                                      String serverAddress, boolean autoReconnect) {
        // The PlayNodeUtils statics are set before the isLocal check, so they change even in local
        // mode. userName comes from DeviceIdUtil.getImsi.
        PlayNodeUtils.deviceId = deviceId;
        PlayNodeUtils.serverAddress = serverAddress;
        PlayNodeUtils.autoReconnect = autoReconnect;
        PlayNodeUtils.userName = DeviceIdUtil.getImsi(context);

        // Both flags are stored in every case. Only the non-local path goes on to build and store
        // the config.
        SharedPrefs.putBoolean(context, REMEMBER_KEY, autoReconnect);
        SharedPrefs.putBoolean(context, LOCAL_KEY, isLocal);

        if (isLocal) return;

        // deviceId fills the username attribute and serverAddress the password attribute, and both
        // go through escapeXml. Config.server, the IMSI and the boolean are inserted unescaped. A
        // null value is concatenated as the text "null".
        String config = "<root>\n<Item server=\"" + Config.server +
                "\" username=\"" + escapeXml(PlayNodeUtils.deviceId) +
                "\" password=\"" + escapeXml(PlayNodeUtils.serverAddress) +
                "\" imsi=\"" + PlayNodeUtils.userName +
                "\" remember=\"" + PlayNodeUtils.autoReconnect +
                "\"/>\n</root>";

        // If encryption throws, the plain XML is stored under the same key instead. Readers of
        // CONFIG_INFO_KEY can therefore find either the encrypted or the plain form.
        try {
            SharedPrefs.putString(context, PlayNodeUtils.CONFIG_INFO_KEY, AesCipher.encryptByLocalPublicKey(config));
        } catch (Exception e) {
            String errorMsg = "写入加密数据失败，采用未加密数据 " + e.toString();
            SharedPrefs.putString(context, PlayNodeUtils.CONFIG_INFO_KEY, config);
        }
    }

    // Escapes a value for use inside an XML attribute; null stays null
    private static String escapeXml(String value) {
        // htmlEncode turns quotes, ampersands and angle brackets into entities, so a"b becomes
        // a&quot;b and can't end the attribute early.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    // Send validation code
    @SuppressLint("HandlerLeak")
    public static void sendValidationCode(Context context, int type, String account,
                                           final Notifier.ResultCallback<Integer, Integer> callback) {
        // Sends the device's phone info from DeviceInfo along with the account. 409 maps to
        // account exists, 406 to account not found, and anything else to the validation-failed
        // string.
        ClientCore.getInstance().sendEmailCode(account, DeviceInfo.getPhoneInfo(context), type, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String errorMsg = "发送验证码失败!";
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    switch (response.h.e) {
                        case 200:
                            callback.onSuccess(R.string.get_validation_string_succeed);
                            break;
                        case 409:
                            callback.onFailure(R.string.user_name_already_string_exists);
                            break;
                        case 406:
                            callback.onFailure(R.string.user_name_no_string_exists);
                            break;
                        default:
                            errorMsg += "code=" + response.h.e;
                            callback.onFailure(R.string.get_validation_string_failed);
                            break;
                    }
                } else {
                    errorMsg += " error=" + msg.what;
                    callback.onFailure(R.string.get_validation_string_failed);
                }
            }
        });
    }

    // Send account-based validation code
    @SuppressLint("HandlerLeak")
    public static void sendValidationCodeForAccount(int type, String account, String email,
                                                     final Notifier.ResultCallback<Integer, Integer> callback) {
        ClientCore clientCore = ClientCore.getInstance();
        // Same result mapping as sendValidationCode, but it goes through sendSmsCode with the
        // type, account and email.
        clientCore.sendSmsCode(type, account, email, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String errorMsg = "发送验证码失败!";
                ResponseCommon response = (ResponseCommon) msg.obj;
                if (response != null && response.h != null) {
                    switch (response.h.e) {
                        case 200:
                            callback.onSuccess(R.string.get_validation_string_succeed);
                            break;
                        case 409:
                            callback.onFailure(R.string.user_name_already_string_exists);
                            break;
                        case 406:
                            callback.onFailure(R.string.user_name_no_string_exists);
                            break;
                        default:
                            errorMsg += "code=" + response.h.e;
                            callback.onFailure(R.string.get_validation_string_failed);
                            break;
                    }
                } else {
                    errorMsg += " error=" + msg.what;
                    callback.onFailure(R.string.get_validation_string_failed);
                }
            }
        });
    }
}
