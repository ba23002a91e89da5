/*
 * Produces encrypted and hashed login fields. Keys come from SignUtil.md5Hex over joined inputs,
 * and plaintexts are joined with CRLF or serialized as fastjson JSON. The AES-CBC helpers encrypt
 * them with the IV held in a and then hex-encode the result. Device ids and uids combine an MD5
 * slice with the last five characters of imefEid. buildSignature instead passes its text to
 * AesCipher's embedded RSA key. Each builder that encrypts catches failures, prints them and
 * returns an empty string.
 */
package app.client.core;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PasswordCodec {
    /**
     * Uppercase digits, so bytesToHex emits uppercase hex, while hexToBytes reads either case.
     */
    private static final String HEX_CHARS = "0123456789ABCDEF";

    /**
     * Joins fields inside encrypted plaintexts and MD5 inputs, while SEPARATOR joins the inputs
     * hashed for device ids and uids.
     */
    private static final String CRLF = "\r\n";
    private static final String SEPARATOR = "|";

    // CBC IV; read back by name in readStaticKey()
    private static final String a = "0000000000000000";

    /**
     * For 16-byte AES blocks the PKCS5 and PKCS7 names pad the same way; which names are accepted
     * depends on the security provider.
     */
    private static final String AES_CBC_PKCS5_PADDING = "AES/CBC/PKCS5Padding";
    private static final String AES_CBC_PKCS7_PADDING = "AES/CBC/PKCS7Padding";

    private static IvParameterSpec toIv(String str)
    {
        byte[] ivData = str.getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(ivData);
        return ivSpec;
    }

    /**
     * Writes the high nibble and then the low one. Masking with 0x0f removes sign extension, so
     * byte -1 (0xFF) gives index 15 twice and appends "FF".
     */
    private static void appendHexByte(StringBuffer sb, byte rawByte) {
        sb.append(HEX_CHARS.charAt((rawByte >> 4) & 0x0f));
        sb.append(HEX_CHARS.charAt(rawByte & 0x0f));
    }

    private static byte[] generateKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom secureRandom = null;
        if (Build.VERSION.SDK_INT >= 17) {
            secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
        } else {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        }
        secureRandom.setSeed(seed);
        kgen.init(256, secureRandom);
        SecretKey secretKey = kgen.generateKey();
        byte[] enCodeFormat = secretKey.getEncoded();
        return enCodeFormat;
    }

    /**
     * The key's byte count must be 16, 24 or 32 for AES, or init throws; the IV is read again from
     * a on every call.
     */
    private static byte[] encryptPkcs7(byte[] key, byte[] clearByte) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance(AES_CBC_PKCS7_PADDING);
        byte[] iv = readStaticKey().getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encryped = cipher.doFinal(clearByte);
        return encryped;
    }

    private static byte[] encryptPkcs5(byte[] key, byte[] clearByte) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance(AES_CBC_PKCS5_PADDING);
        byte[] iv = readStaticKey().getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        byte[] encryped = cipher.doFinal(clearByte);
        return encryped;
    }

    /**
     * Here clearByte holds ciphertext; its length must be a multiple of 16 and its padding must be
     * valid, or doFinal throws.
     */
    private static byte[] decryptPkcs7(byte[] key, byte[] clearByte) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance(AES_CBC_PKCS7_PADDING);
        byte[] iv = readStaticKey().getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        byte[] decryped = cipher.doFinal(clearByte);
        return decryped;
    }

    /**
     * Reverses encryptToHex: the hex is decoded, decrypted with the key string's default-charset
     * bytes and rebuilt as a default-charset String.
     */
    public static String decryptToString(String key, String cipher) throws Exception {
        byte[] keyBytes = key.getBytes();
        byte[] cipherBytes = hexToBytes(cipher);
        byte[] decryptedBytes = decryptPkcs7(keyBytes, cipherBytes);
        String clearStr = new String(decryptedBytes);
        return clearStr;
    }

    public static String encryptToHex(String key, String clearStr) throws Exception {
        byte[] keyBytes = key.getBytes();
        byte[] clearBytes = clearStr.getBytes();
        byte[] encryptedByte = encryptPkcs7(keyBytes, clearBytes);
        return bytesToHex(encryptedByte);
    }

    /**
     * Differs from encryptToHex only in the padding name passed to Cipher; buildAuthToken uses it.
     */
    public static String encryptPkcs5ToHex(String key, String clearStr) throws Exception {
        byte[] keyBytes = key.getBytes();
        byte[] clearBytes = clearStr.getBytes();
        byte[] encryptedByte = encryptPkcs5(keyBytes, clearBytes);
        return bytesToHex(encryptedByte);
    }

    public static byte[] encryptToBytes(String key, String clearStr) throws Exception {
        byte[] keyBytes = key.getBytes();
        byte[] clearBytes = clearStr.getBytes();
        byte[] encryptedByte = encryptPkcs7(keyBytes, clearBytes);
        return encryptedByte;
    }

    /**
     * Serializes the inputs and the current Unix time in seconds as JSON. That JSON is encrypted
     * with characters 8 to 23 of the secret's MD5 hex, and those 16 characters form a 16-byte
     * AES-128 key. Returns "" if encryption throws.
     */
    public static String buildAuthToken(String secret, String account, int ver, String deviceId) {
        JSONObject json = new JSONObject();
        json.put("k", secret);
        json.put("u", account);
        json.put("ct", ver);
        json.put("cid", deviceId);
        json.put("t", String.valueOf(System.currentTimeMillis() / 1000));


        String targetToken = "";

        String keyCode = SignUtil.md5Hex(secret).substring(8, 24);

        try {
            targetToken = encryptPkcs5ToHex(keyCode, json.toJSONString());
            String debugInfo = "encryptPassword:" + keyCode + ",size:" + keyCode.length();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetToken;
    }

    /**
     * Hashes the '|'-joined inputs and keeps characters 8 to 28 (21 characters). appSubType and
     * target are appended with no separator, so subtype 3 and target 12 hash as "312". Ids of five
     * characters or fewer get a "1000000" prefix so five characters can always be taken from the
     * end: "42" becomes "100000042", giving "00042".
     */
    public static String buildDeviceId(String imefEid, int target, String clientType, int appVersionType, String deviceNo, String key, int appSubType) {
        String imHashId = SignUtil.md5Hex(imefEid + SEPARATOR + clientType + SEPARATOR + deviceNo + SEPARATOR + key + SEPARATOR + appVersionType + SEPARATOR + appSubType + target).substring(8, 29);
        String key1 = imefEid;
        if (imefEid.length() <= 5) {
            key1 = "1000000" + imefEid;
        }
        String send = "did" + target + imHashId + key1.substring(key1.length() - 5);
        System.out.println("encryptDevId:" + send + ",length=" + send.length());
        return send;
    }

    /**
     * Same layout as buildDeviceId, with appVersionType left out of the hashed text.
     */
    public static String buildDeviceIdShort(String imefEid, int target, String clientType, String deviceNo, String key, int appSubType) {
        String imHashId = SignUtil.md5Hex(imefEid + SEPARATOR + clientType + SEPARATOR + deviceNo + SEPARATOR + key + SEPARATOR + appSubType + target).substring(8, 29);
        String key1 = imefEid;
        if (imefEid.length() <= 5) {
            key1 = "1000000" + imefEid;
        }
        String send = "did" + target + imHashId + key1.substring(key1.length() - 5);
        System.out.println("encryptDevId:" + send + ",length=" + send.length());
        return send;
    }

    /**
     * The AES key is the MD5 hex of wordKey, target and tk joined by CRLF. The plaintext is the
     * Unix time in seconds, then CRLF, then the password.
     */
    public static String buildEncryptedPassword(String wordKey, int target, String tk, String password) {
        String secret = SignUtil.md5Hex(wordKey + CRLF + target + CRLF + tk);
        String send = (System.currentTimeMillis() / 1000) + CRLF + password;

        String encryptedPwd = "";
        try {
            encryptedPwd = encryptToHex(secret, send);
            String debugInfo = "encryptPassword:" + encryptedPwd + ",size:" + encryptedPwd.length();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return encryptedPwd;
    }

    /**
     * Joins imefEid, tk and Unix seconds with CRLF and encrypts the text with AesCipher's embedded
     * RSA key, giving Base64 text or "" on failure.
     */
    public static String buildSignature(String imefEid, String tk) {
        String sign = imefEid + CRLF + tk + CRLF + (System.currentTimeMillis() / 1000);

        String targetSign = "";
        try {
            targetSign = AesCipher.encryptWithBuiltinKey(sign);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetSign;
    }

    /**
     * Encrypts seven CRLF-joined fields under the MD5 hex of password CRLF tk.
     */
    public static String buildEncryptedRequest(String imefEid, String wordKey, String key, String clientType, int target, String appVersionType, String tk, String password, String extra) {
        String finalCompBody = imefEid + CRLF + wordKey + CRLF + key + CRLF + clientType + CRLF + target + CRLF + appVersionType + CRLF + extra;
        String secret = SignUtil.md5Hex(password + CRLF + tk);

        String targetBody = "";
        try {
            targetBody = encryptToHex(secret, finalCompBody);
            String debugInfo = "encryptPassword:" + secret + ",size:" + secret.length();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return targetBody;
    }

    /**
     * Same construction as buildDeviceId, with a "uid" prefix and a hash over imefEid, ds and
     * target joined by '|'.
     */
    public static String buildUid(String imefEid, int target, String ds) {
        String hashKey = SignUtil.md5Hex(imefEid + SEPARATOR + ds + SEPARATOR + target).substring(8, 29);
        String deviceId = imefEid;
        if (imefEid.length() <= 5) {
            deviceId = "1000000" + imefEid;
        }
        String uid = "uid" + target + hashKey + deviceId.substring(deviceId.length() - 5);
        return uid;
    }

    public static String hexToString(String hex) {
        return new String(hexToBytes(hex));
    }

    /**
     * Reads field a by reflection; setAccessible is not needed because the caller is PasswordCodec
     * itself.
     */
    public static String readStaticKey() throws NoSuchFieldException, IllegalAccessException {

        Field field = PasswordCodec.class.getDeclaredField("a");
        return (String) field.get(null);
    }

    /**
     * Parses two characters per byte, so a trailing odd character is dropped: "ABC" yields the
     * single byte 0xAB. "FF" parses to 255 and is stored as byte -1, and non-hex input throws
     * NumberFormatException.
     */
    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
        }

        return bytes;
    }

    public static String stringToHex(String clear) {
        byte[] rawBytes = clear.getBytes();
        return bytesToHex(rawBytes);
    }

    /**
     * Null and empty arrays both give an empty string.
     */
    public static String bytesToHex(byte[] rawBytes) {
        if (rawBytes == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(rawBytes.length * 2);
        for (int i = 0; i < rawBytes.length; i++) {
            appendHexByte(sb, rawBytes[i]);
        }
        return sb.toString();
    }

}
