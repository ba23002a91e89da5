/*
 * Encrypts and decrypts strings with RSA under PKCS#1 v1.5 padding, Base64-encoding ciphertext on
 * the way out and decoding it on the way in. Key text comes from one of three places: a lazily
 * created shared HsProtocol (network public key and local key pair), a string the caller passes
 * in, or a key embedded in encryptWithBuiltinKey. parsePublicKey or parsePrivateKey turns that
 * text into a JCE key. Three chunking loops then split the data into 117-byte plaintext or
 * 128-byte ciphertext blocks, so longer messages become a run of independent RSA blocks.
 */
package app.client.core;

import com.stream.HsProtocol;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 *
 * RSA 非对称加密密钥管理
 *
 */
public final class AesCipher {
    /**
     * Each public String method creates this on first use when it is still null; because it is
     * public, outside code may also set it beforehand.
     */
    public static HsProtocol protocol;
    /**
     * Plaintext bytes per encrypted block: a 1024-bit key has a 128-byte modulus, and PKCS#1 v1.5
     * padding takes at least 11 bytes of it, leaving 117.
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;
    /**
     * Ciphertext bytes per block for a 1024-bit key; the decrypt loops cut input at this size, so
     * data from a key of another size would be split at the wrong offsets.
     */
    private static final int MAX_DECRYPT_BLOCK = 128;
    public static final int NONE_MODE = 0;
    private static String ALGORITHM = "RSA";

    public static final int ENCRYPT_MODE = 1;
    public static final int DECRYPT_MODE = 2;
    public static final int FLAG_ONE = 1;

    /**
     * Base64-decodes the input, decrypts it with the network public key from protocol, and builds
     * the String in the platform default charset, the same charset encryptByPublicKey uses for its
     * bytes.
     */
    public static String decryptByPublicKey(String encryKey) throws Exception {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        String RSADecode = encryKey;

        // Each "-1-" in the stored key text is replaced by a carriage return before the text is
        // Base64-decoded and parsed.
        PublicKey publicKey2 = parsePublicKey(protocol.GetNetDataRsaPublicKey().replace("-1-","\r"));
        byte[] decryptByte2 = decryptBlocks(publicKey2, Base64Util.decode(RSADecode));
        String decryStr2 = new String(decryptByte2);

        return decryStr2;
    }

    /**
     * Encrypts the string's default-charset bytes with the network public key and returns Base64
     * text; for example, 250 bytes become pieces of 117, 117 and 16, which is three blocks or 384
     * bytes with a 1024-bit key.
     */
    public static String encryptByPublicKey(String aKey) throws Exception {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        String encryStr = aKey;
        String RSAEncode = "";

        PublicKey publicKey1 = parsePublicKey(protocol.GetNetDataRsaPublicKey().replace("-1-","\r"));
        byte[] secByte = encryptBlocks(publicKey1, encryStr.getBytes());
        RSAEncode = Base64Util.encode(secByte);
        return RSAEncode;
    }

    private static PublicKey readPublicKey(InputStream in) throws Exception {
        try {
            return parsePublicKey(readKeyText(in));
        } catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        } catch (NullPointerException e) {
            throw new Exception("公钥输入流为空");
        }
    }

    /**
     * Base64-decodes the text and builds an X.509 public key. A missing algorithm, malformed key
     * data or null input is each rethrown as a plain Exception with only a Chinese message and no
     * original cause.
     */
    private static PublicKey parsePublicKey(String key) throws Exception {
        try {
            byte[] buffer = Base64Util.decode(key);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
            return (RSAPublicKey) keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }

    private static void printPrivateKey(PrivateKey privateKey) {
        RSAPrivateKey key = (RSAPrivateKey) privateKey;
        System.out.println("----------RSAPrivateKey ----------");
        System.out.println("Modulus.length=" + key.getModulus().bitLength());
        System.out.println("Modulus=" + key.getModulus().toString());
        System.out.println("PrivateExponent.length="
                + key.getPrivateExponent().bitLength());
        System.out.println("PrivatecExponent=" + key.getPrivateExponent().toString());
    }

    private static void printPublicKey(PublicKey publicKey) {
        RSAPublicKey key = (RSAPublicKey) publicKey;
        System.out.println("----------RSAPublicKey----------");
        System.out.println("Modulus.length=" + key.getModulus().bitLength());
        System.out.println("Modulus=" + key.getModulus().toString());
        System.out.println("PublicExponent.length="
                + key.getPublicExponent().bitLength());
        System.out.println("PublicExponent=" + key.getPublicExponent().toString());
    }

    private static PrivateKey readPrivateKey(InputStream in) throws Exception {
        try {
            return parsePrivateKey(readKeyText(in));
        } catch (IOException e) {
            throw new Exception("私钥数据读取错误");
        } catch (NullPointerException e) {
            throw new Exception("私钥输入流为空");
        }
    }

    /**
     * Same flow as parsePublicKey but expects PKCS#8 private key bytes; the three failure kinds
     * map to matching messages that say 私钥 instead of 公钥.
     */
    private static PrivateKey parsePrivateKey(String key) throws Exception {
        try {
            byte[] buffer = Base64Util.decode(key);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(buffer);
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM);
            return (RSAPrivateKey) keyFactory.generatePrivate(keySpec);
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("私钥非法");
        } catch (NullPointerException e) {
            throw new Exception("私钥数据为空");
        }
    }

    // skips PEM header/footer lines starting with '-'
    private static String readKeyText( InputStream in) throws IOException {
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        String readLine = null;
        StringBuilder sb = new StringBuilder();
        while ((readLine = br.readLine()) != null) {
            if ((int) readLine.charAt(0) == 45) {
                continue;
            } else {
                sb.append(readLine);
                sb.append('\r');
            }
        }
        return sb.toString();
    }

    /**
     * Decrypts with a private key in 128-byte ciphertext blocks and joins the plaintext pieces.
     * For example, 256 input bytes give doFinal calls at offsets 0 and 128, and the loop then
     * stops because 256 - 256 is 0. Empty input skips the loop and returns an empty array.
     */
    public static byte[] decryptWithPrivateKey(PrivateKey privateKey, byte[] encryptedData) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        while (inputLen - offSet > 0) {
            // Only the last piece may be shorter than a full block. Each doFinal call is a
            // separate RSA operation and leaves the cipher ready again, which is why one cipher
            // serves every iteration.
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // The offset is computed from the block count, not from the piece length, so it always
            // advances by exactly one block.
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    /**
     * Uses the same chunking as decryptWithPrivateKey, but the cipher is keyed with a public key,
     * so it undoes data encrypted with the matching private key; decryptByPublicKey relies on it.
     */
    public static byte[] decryptBlocks( PublicKey publicKey, byte[] encryptedData) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        int inputLen = encryptedData.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(encryptedData, offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();
        return decryptedData;
    }

    /**
     * Encrypts in 117-byte plaintext pieces, each producing one full ciphertext block. The output
     * can therefore be split again by the 128-byte decrypt loops.
     */
    public static byte[] encryptBlocks(PublicKey publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        int inputLen = data.length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(data, offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(data, offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();
        return encryptedData;
    }

    /**
     * Base64-decodes the input and decrypts it with the local private key from protocol, after the
     * same "-1-" to carriage-return replacement; the result is decoded as a String in the default
     * charset.
     */
    public static String decryptByPrivateKey(String encryKey)  throws Exception {
        if (protocol == null) {
            protocol = new HsProtocol();
        }

        String RSADecode = encryKey;

        byte[] secByte2 = decryptWithPrivateKey(parsePrivateKey(protocol.GetLocalDataRsaPrivateKey().replace("-1-","\r")), Base64Util.decode(RSADecode));
        String decryStr = new String(secByte2);

        return decryStr;
    }

    /**
     * Like encryptByPublicKey but uses the local public key from protocol, so decryptByPrivateKey
     * can reverse its output.
     */
    public static String encryptByLocalPublicKey(String encryStr)  throws Exception {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        String RSAEncode = "";

        byte[] secByte = encryptBlocks(parsePublicKey(protocol.GetLocalDataRsaPublicKey().replace("-1-","\r")), encryStr.getBytes());
        RSAEncode = Base64Util.encode(secByte);
        return RSAEncode;
    }

    /**
     * Takes the public key directly as Base64 X.509 text; unlike the protocol-based methods, it
     * applies no "-1-" replacement to aKey.
     */
    public static String encryptWithKey(String encryStr, String aKey)  throws Exception {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        String RSAEncode = "";

        byte[] secByte = encryptBlocks(parsePublicKey(aKey), encryStr.getBytes());
        RSAEncode = Base64Util.encode(secByte);
        return RSAEncode;
    }

    /**
     * Encrypts with an embedded Base64 public key whose lines are joined by "\n" and returns
     * Base64 text; PasswordCodec.buildSignature calls it.
     */
    public static String encryptWithBuiltinKey(String encryStr)  throws Exception {
        if (protocol == null) {
            protocol = new HsProtocol();
        }
        String aKey = "MIGeMA0GCSqGSIb3DQEBAQUAA4GMADCBiAKBgHNfCqFXNMTpJaFwQdgFBhnRLBPi\n" + "ZS3aKgcqHFA0Z6kq/XsPWcdivKXGlOzBOwPC8GF09bmgHTdvirAn2LSiIPk7+w2m\n"
                + "C6zgNEAInwNbd2vvacktY3JUlvr6Qw8wat6nK9eB2vbM/mEWc/NdvxEvW4K5oso9\n" + "CqvG1TLxVrhEi8tPAgMBAAE=";
        byte[] secByte = encryptBlocks(parsePublicKey(aKey), encryStr.getBytes());
        return Base64Util.encode(secByte);
    }
}
