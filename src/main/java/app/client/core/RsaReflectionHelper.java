/*
 * Calls an RSA routine on a class found by name through reflection, so there is no compile-time
 * dependency on it. Any failure, including a missing class or method, is printed and returns an
 * empty string.
 */
package app.client.core;

import java.lang.reflect.Method;

public class RsaReflectionHelper {
    public static String encryptRsaViaReflection(String plainText, String keyHex, String headerHex) {
        try {
            Class<?> helperClass = Class.forName("com.cryptlib.tool.ESEncAndDecTool");
            Object helper = helperClass.getDeclaredMethod("getInstance").invoke(null);
            Method method = helperClass.getDeclaredMethod("encryptRSAForBase64", String.class, String.class, String.class);
            return (String) method.invoke(helper, plainText, keyHex, headerHex);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
