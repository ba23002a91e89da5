/*
 * Makes signatures as the lower-case hex MD5 digest of the text's UTF-8 bytes.
 */
package app.client.core;

import java.security.MessageDigest;

public class SignUtil {

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return PasswordCodec.bytesToHex(digest).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the stack trace is printed and an empty string is returned instead of
            // throwing.
            return "";
        }
    }

    public static String sign(String text) {
        return md5Hex(text);
    }
}
