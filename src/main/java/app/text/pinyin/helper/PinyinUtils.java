package app.text.pinyin.helper;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Pinyin of Chinese characters, for sorting names by their first letter (pinyin4j).
 */
public class PinyinUtils {

    public static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** The pinyin without its tone number, or the character itself when it has none. */
    public static String toPinyin(char c) {
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
        return pinyins == null || pinyins.length == 0 ? String.valueOf(c) : pinyins[0].replaceAll("\\d", "");
    }
}
