/*
 * Encrypts text with AesCipher.encryptWithKey, using either the given key or a key read by
 * reflection from HsProtocol.
 */
package app.client.core;

import android.text.TextUtils;

import com.stream.HsProtocol;

public class RsaUtil {

    /**
     * 用公钥加密；key为空时按keyName从HsProtocol读取公钥
     */
    public static String encrypt(String keyName, String key, String plain) throws Exception {
        if (TextUtils.isEmpty(key)) {
            // Calls the public no-argument HsProtocol method named keyName on a new instance, then
            // replaces each "-1-" in its result with a carriage return.
            key = (String) HsProtocol.class.getMethod(keyName).invoke(new HsProtocol());
            key = key.replace("-1-", "\r");
        }
        return AesCipher.encryptWithKey(plain, key);
    }
}
