/*
 * Static helpers for locale and device settings. They find the phone dialing code for the SIM or
 * locale country, name the default time zone, pick an index letter for a name, map the locale to a
 * numeric language type and read notification and ringtone titles. They also build area-code lists
 * from a JSON string or the bundled area-code string array. Both dialing-code lookups use the same
 * country rule, SIM country first with the locale country as fallback, and read the same resource
 * array with the same column layout.
 */
package app.alarm;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.app.rjeye.R;
import com.rensatra.app.utils.arecode.Class_0604_AreaCodeModel;

import app.text.pinyin.helper.PinyinUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemUtils {
    public static String getPhoneCode(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // 获取当前国家的ISO 国家编码，用来判断国家
        String countryIso = telManager.getSimCountryIso();
        // With no SIM country the locale's country is used instead, so the result follows the
        // language setting.
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = context.getResources().getConfiguration().locale.getCountry();
        }
        List<Class_0604_AreaCodeModel> areaCodes = loadAreaCodes(context);
        // Matching ignores case, since the SIM gives lower-case codes and locale countries are
        // upper-case; the first matching entry wins, and with no match the method returns 86.
        for (Class_0604_AreaCodeModel phone : areaCodes) {
            if (phone.getShortName().equalsIgnoreCase(countryIso))
                return phone.getTel();
        }
        return "86";
    }

    public static String getPhoneCodeFromArray(Context context) {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = telManager.getSimCountryIso();
        if (TextUtils.isEmpty(countryIso)) {
            countryIso = context.getResources().getConfiguration().locale.getCountry();
        }
        String[] areaCodes = context.getResources().getStringArray(R.array.array_0604_phone_area_code);
        for (int i = 0; i < areaCodes.length; ++i) {
            String[] vals = areaCodes[i].split("\\s+");
            if (vals[1].equalsIgnoreCase(countryIso)) {
                return vals[2];
            }
        }
        // Unlike getPhoneCode, an unmatched country yields an empty string here, not 86.
        return "";
    }

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Both names are the non-daylight forms joined by a space, so the same text is returned in
        // summer and winter.
        return timeZone.getDisplayName(false, TimeZone.SHORT) + " " + timeZone.getDisplayName(false, TimeZone.LONG);
    }

    public static String getFirstLetter(String name) {
        String letter;
        // Null or empty names fall into the # group.
        if (TextUtils.isEmpty(name) || name.length() <= 0) {
            letter = "#";
        } else {
            // A Chinese first character is grouped by the first letter of its pinyin. A Latin
            // letter is returned with its case kept, so apple gives a and Apple gives A, and
            // digits, symbols and other scripts give #.
            if (PinyinUtils.isChinese(name.charAt(0))) {
                letter = PinyinUtils.toPinyin(name.charAt(0)).substring(0, 1);
            } else if (name.substring(0, 1).matches("^[a-zA-Z]*")) {
                letter = name.substring(0, 1);
            } else {
                letter = "#";
            }
        }
        return letter;
    }

    /**
     * 获取多语言类型
     * @param mContext
     * @return 语言的Type
     */
    public static int getLanguageType(Context mContext ) {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Chinese with country CN gives 2 and any other Chinese locale, such as zh_TW, gives 3;
        // German gives 4, Russian 7, Turkish 9, and every other language 1.
        if (language.endsWith("zh")) {
            if (country.toUpperCase().endsWith("CN"))
                return 2;
            else
                return 3;
        } else if (language.endsWith("de")) {
            return 4;
        }else if(language.endsWith("ru")){
            return 7;
        }else if (language.endsWith("tr")) {
            return 9;
        } else {
            return 1;
        }
    }

    // 消息通知音
    public static String getNotificationTitle(Context context) {
        // Returns null when no default notification sound is set or its ringtone cannot be loaded;
        // getRingtoneTitle follows the same rule for the phone ringtone.
        Uri uri = getNotificationUri(context);
        if (uri != null) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone != null)
                return ringtone.getTitle(context);
        }
        return null;
    }

    public static Uri getNotificationUri(Context context) {
        return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
    }

    // 来电铃声
    public static String getRingtoneTitle(Context context) {
        Uri uri = getRingtoneUri(context);
        if (uri != null) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
            if (ringtone != null)
                return ringtone.getTitle(context);
        }
        return null;
    }

    public static Uri getRingtoneUri(Context context) {
        return RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE);
    }

    /**
     * A non-null URI whose string form is empty also counts as invalid.
     */
    public static boolean isUriValid(Uri uri) {
        return uri != null && !TextUtils.isEmpty(uri.toString());
    }

    /**
     * Expects a JSON array of objects with tel, en, name and shortName strings. On invalid JSON or
     * a missing key, only the entries parsed before the failure are returned, possibly none.
     */
    public static List<Class_0604_AreaCodeModel> parseAreaCodes(String jsonString) {
        List<Class_0604_AreaCodeModel> areaCodeList = new ArrayList<>();
        Class_0604_AreaCodeModel model;
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            JSONObject jsonObj;
            for (int i=0; i<jsonArray.length(); i++) {
                model = new Class_0604_AreaCodeModel();
                jsonObj = jsonArray.getJSONObject(i);
                model.setTel(jsonObj.getString("tel"));
                model.setEn(jsonObj.getString("en"));
                model.setName(jsonObj.getString("name"));
                model.setShortName(jsonObj.getString("shortName"));
                areaCodeList.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return areaCodeList;
    }

    public static List<Class_0604_AreaCodeModel> loadAreaCodes(Context context) {
        // Each entry must hold name, short country code and dialing code as its first three
        // whitespace-separated tokens. For example, an entry with tokens Name XX 123 gives name
        // Name, short name XX and tel 123.
        String[] areaCodes = context.getResources().getStringArray(R.array.array_0604_phone_area_code);
        List<Class_0604_AreaCodeModel> list = new ArrayList<>();
        Class_0604_AreaCodeModel model;
        for (int i = 0; i < areaCodes.length; ++i) {
            model = new Class_0604_AreaCodeModel();
            String[] vals = areaCodes[i].split("\\s+");
            model.setTel(vals[2]);
            model.setShortName(vals[1]);
            model.setName(vals[0]);
            list.add(model);
        }
        return list;
    }

    public static String readAssetText(Context context, String name) {
        String result = "";
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            InputStream in = assetManager.open(name + ".txt");
            // The asset is read in one read call into a buffer sized by available(), then decoded
            // as UTF-8.
            byte[] bytes = new byte[ in.available()];
            in.read(bytes);
            in.close();
            result = new String( bytes, "utf-8" );
        } catch (IOException e) {
            // A missing or unreadable asset yields an empty string rather than an exception.
            e.printStackTrace();
        }
        return result;
    }
}
