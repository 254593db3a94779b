/*
 * Collects static helpers for closing streams, tagged logging, hex conversion, AES-CBC, AES-GCM
 * and RSA encryption, and preference-backed values for an account group's name and cover image.
 * The CBC text path runs encryptCbc to encryptCbcWithKey to aesCbcEncrypt, which yields one hex
 * string with the 16-byte IV interleaved into the ciphertext. decryptCbc to decryptCbcWithKey to
 * decryptCbcRaw to aesCbcDecrypt reverses that by cutting the same hex ranges back out. Checked
 * failures in the crypto methods are caught, logged through logErrorWithTag and turned into an
 * empty string or empty byte array, so callers test for emptiness. The one non-final static field,
 * appContext, is written only by init.
 */
package app.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.obdedex.core.AppUtils;
import app.backup.MediaUtils2;
import app.security.util.RandomUtil;

import com.lanbenia.obdedex.InitApp;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All members are static, so the class carries no per-instance state.
 */
public final class SecurityUtil {

    /**
     * Holds the application-wide Context once init has run and stays null until then; no method in
     * this class reads it.
     */
    public static Context appContext = null;

    /**
     * Closes a possibly null stream without throwing. An IOException is only logged under the
     * prefixed tag from buildTag, so the caller cannot tell whether the close succeeded.
     */
    public static void closeInputStream(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                 logErrorWithTag("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Same null check and swallowed IOException as closeInputStream, but logs through Log.e with
     * the bare "IOUtil" tag rather than the prefixed one.
     */
    public static void closeInputStreamQuietly(InputStream is) {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Output-stream counterpart of closeInputStream: null is ignored and a failed close is only
     * logged with the prefixed tag.
     */
    public static void closeOutputStream(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException e) {
                logErrorWithTag("IOUtil", "closeSecure IOException");
            }
        }
    }

    /**
     * Output-stream counterpart of closeInputStreamQuietly, logging with the bare tag.
     */
    public static void closeOutputStreamQuietly(OutputStream os) {
        if (os != null) {
            try {
                os.close();
            } catch (IOException error) {
                Log.e("IOUtil", "closeSecure IOException");
            }
        }
    }

    public static boolean validate(String[] values) {
        return true;
    }

    /**
     * Stores the application context rather than the passed one, so the static field does not keep
     * a shorter-lived Context such as an Activity alive.
     */
    public static void init(final Context context) {
        if (context != null) {
            // A null argument, or any call after the first successful one, leaves appContext
            // unchanged.
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }
        }
    }

    // 日志统一前缀

    public static String buildTag(String tag) {
        // Prefixes every log tag with a fixed component marker, so all messages from these helpers
        // share one filterable prefix; for example tag "CBC" becomes "SecurityComp10105310: CBC".
        StringBuilder builder = new StringBuilder();
        builder.append("SecurityComp");
        builder.append("10105310");
        builder.append(": ");
        builder.append(tag);
        return builder.toString();
    }

    public static void logInfoWithTag(String tag, String msg) {
        Log.i(buildTag(tag), msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        Log.e(buildTag(tag), msg);
    }

    /**
     * Builds the same prefixed tag inline as buildTag, so its output matches logErrorWithTag;
     * logInfo below mirrors logInfoWithTag the same way.
     */
    public static void logError(String tag, String errorMsg) {
        Log.e("SecurityComp10105310: " + tag, errorMsg);
    }

    public static void logInfo(String tag, String infoMsg) {
        Log.i("SecurityComp10105310: " + tag, infoMsg);
    }

    /**
     * hex string 2 字节流
     */
    public static byte[] hexStringToBytes(String hexStr) {
        // Null and empty input both yield an empty array rather than an exception.
        if (TextUtils.isEmpty(hexStr)) {
            return new byte[0];
        }
        hexStr = hexStr.toUpperCase(Locale.ENGLISH);
        // Each byte takes two hex characters, so with an odd length the integer division drops the
        // last character; for example "ABC" gives one byte.
        int length = hexStr.length() / 2;
        byte[] byteArray = new byte[length];
        try {
            byte[] charBytes = hexStr.getBytes("UTF-8");
            for (int i = 0; i < length; i++) {
                // Each character is parsed on its own by Byte.decode("0x" + ch) into a nibble, and
                // the high nibble is shifted left by 4. Combining the two by XOR equals OR here
                // because their bits never overlap, so "1A" gives 0x10 ^ 0x0A = 0x1A.
                byte b0 = (byte) (Byte.decode("0x" + new String(new byte[]{charBytes[i * 2]}, "UTF-8")).byteValue() << 4);
                byte b1 = Byte.decode("0x" + new String(new byte[]{charBytes[i * 2 + 1]}, "UTF-8")).byteValue();
                byteArray[i] = (byte) (b0 ^ b1);
            }
        } catch (UnsupportedEncodingException | NumberFormatException e1) {
            // On a non-hex character the loop stops and the partly filled array is returned, with
            // zeros in each position not yet reached; for example "12ZZ" yields {0x12, 0x00}.
            Log.e("HexUtil", "hex string 2 byte UnsupportedEncodingException or NumberFormatException : " + e1.getMessage());
        } catch (Exception e2) {
            Log.e("HexUtil", "byte array 2 hex string exception : " + e2.getMessage());
        }
        return byteArray;
    }

    /**
     * hex string 2 字节流（无异常抛出）
     */
    public static byte[] hexStringToBytesSafe(String hexStr) {
        // Same conversion as hexStringToBytes, but a parse failure yields an empty array instead
        // of a partly filled one. This lets the CBC methods reject a bad key or IV by length
        // alone.
        if (TextUtils.isEmpty(hexStr)) {
            return new byte[0];
        }
        String hexStrUpperCase;
        try {
            hexStrUpperCase = hexStr.toUpperCase(Locale.ENGLISH);
        } catch (Throwable throwable) {
            logErrorWithTag("HexUtil", "hex string toUpperCase exception : " + throwable.getMessage());
            return new byte[0];
        }
        // An odd trailing character is dropped here too, by the same integer division.
        int length = hexStrUpperCase.length() / 2;
        byte[] byteArray = new byte[length];
        try {
            byte[] charBytes = hexStrUpperCase.getBytes("UTF-8");
            for (int i = 0; i < length; i++) {
                byte b0 = (byte) (Byte.decode("0x" + new String(new byte[]{charBytes[i * 2]}, "UTF-8")).byteValue() << 4);
                byte b1 = Byte.decode("0x" + new String(new byte[]{charBytes[i * 2 + 1]}, "UTF-8")).byteValue();
                byteArray[i] = (byte) (b0 ^ b1);
            }
        } catch (UnsupportedEncodingException | NumberFormatException e1) {
            logErrorWithTag("HexUtil", "hex string 2 byte array exception : " + e1.getMessage());
            // Discards the bytes already decoded, so a bad character cannot produce a partial key
            // or IV.
            byteArray = new byte[0];
        }
        return byteArray;
    }

    /**
     * 字节流 2 hex string
     */
    public static String toHexString(byte[] byteArray) {
        // Emits lowercase hex with two characters per byte; null or empty input gives "".
        if (byteArray == null || byteArray.length == 0) {
            return "";
        }
        StringBuilder szStrBuilder = new StringBuilder();
        String szHex;
        for (int i = 0; i < byteArray.length; i++) {
            // Java byte的范围是-128～127，将byte值转换为int类型范围是0～255。这里 & 0xFF 相当于 无符号按位转换。 & 和 | 表示按位操作，它们的操作单元都是bit
            szHex = Integer.toHexString(0xFF & byteArray[i]);
            // Integer.toHexString drops leading zeros, so values below 16 would come out as one
            // character. Padding keeps byte 0x05 as "05" and the output exactly twice the input
            // length, which the fixed offsets in the CBC mixing rely on.
            if (szHex.length() == 1) {
                // 补前导0
                szStrBuilder.append('0');
            }
            szStrBuilder.append(szHex);
        }
        return szStrBuilder.toString();
    }

    /**
     * Produces the same lowercase, zero-padded output as toHexString; encryptCbcWithKey uses this
     * one for both the IV and the ciphertext.
     */
    public static String bytesToHex(byte[] byteArray) {

        if (byteArray == null || byteArray.length == 0) {
            return "";
        }

        // Java byte的范围是-128～127，将byte值转换为int类型范围是0～255。这里 & 0xFF 相当于 无符号按位转换。 & 和 | 表示按位操作，它们的操作单元都是bit
        // 16进制在转换为字符串的时候，单字节的值低于16的，构造出来不足两个字符，这里需要补0

        StringBuilder sb = new StringBuilder();
        String dststring;
        for (int i = 0; i < byteArray.length; i++) {
            // 先用0xff 与一个byte元素做与运算，将byte范围转换成 int 范围 0～255。0xff是int
            dststring = Integer.toHexString(byteArray[i] & 0xff);
            if (dststring.length() == 1) {
                sb.append('0');
            }
            sb.append(dststring);
        }
        return sb.toString();
    }

    /**
     * AES CBC模式解密
     *
     * @param encryptedHexStr Hex String of bytes to decrypt.
     * @return Decrypted string.
     */
    public static String decryptCbc(String encryptedHexStr, String decryptKeyHexStr) {
        // Takes the key as hex text.
        if (TextUtils.isEmpty(encryptedHexStr)) {
            logErrorWithTag("CBC", "decrypt 1 content is null");
            return "";
        }
        if (TextUtils.isEmpty(decryptKeyHexStr)) {
            logErrorWithTag("CBC", "decrypt 1 key is null");
            return "";
        }
        byte[] decryptKey = hexStringToBytesSafe(decryptKeyHexStr);
        // A key that decodes to fewer than 16 bytes is rejected here before decryption, and so is
        // one with any non-hex character, which decodes to an empty array.
        if (decryptKey.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "decrypt 1 key length is not right");
            return "";
        }
        return decryptCbcWithKey(encryptedHexStr, decryptKey);
    }

    /**
     * AES CBC模式解密(iv与密文混合在同一个hex串中)
     *
     * @param encryptedHexStr Hex String of bytes to decrypt.
     * @return Decrypted string.
     */
    public static String decryptCbcWithKey(String encryptedHexStr, byte[] decryptKey) {
        // Expects the layout written by encryptCbcWithKey: the 32 IV hex characters sit at [6,12),
        // [16,26) and [32,48), and the ciphertext fills [0,6), [12,16), [26,32) and everything
        // from 48 on.
        if (TextUtils.isEmpty(encryptedHexStr)) {
            logErrorWithTag("CBC", "decrypt 2 content is null");
            return "";
        }
        if (decryptKey == null) {
            logErrorWithTag("CBC", "decrypt 2 key is null");
            return "";
        }
        if (decryptKey.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "decrypt 2 key lengh is not right");
            return "";
        }

        // 从混合串中拆出 iv
        String ivStr = "";

        if (!TextUtils.isEmpty(encryptedHexStr)) {
            try {
                // A string shorter than 48 characters makes substring throw; the catch leaves
                // ivStr empty and the check below then returns "".
                ivStr = encryptedHexStr.substring(6, 12) + encryptedHexStr.substring(16, 26) + encryptedHexStr.substring(32, 48);
            } catch (Exception e) {
                logErrorWithTag("CBC", "getIv exception : " + e.getMessage());
            }
        }

        // 从混合串中拆出密文
        String encryptedWord = "";
        if (!TextUtils.isEmpty(encryptedHexStr)) {
            try {
                // The ciphertext pieces are rejoined in their original order. For the minimum
                // one-block ciphertext of 32 hex characters the mixed string is 64 long, and the
                // tail from 48 holds the last 16.
                encryptedWord = encryptedHexStr.substring(0, 6) + encryptedHexStr.substring(12, 16) + encryptedHexStr.substring(26, 32) + encryptedHexStr.substring(48);
            } catch (Exception e) {
                logErrorWithTag("CBC", "get encryptword exception : " + e.getMessage());
            }
        }

        // Both parts must be present before hex decoding, so a short or malformed mixed string
        // ends here with "".
        if (TextUtils.isEmpty(ivStr)) {
            logErrorWithTag("CBC", "decrypt 2 iv is null");
            return "";
        }
        if (TextUtils.isEmpty(encryptedWord)) {
            logErrorWithTag("CBC", "decrypt 2 encrypt content is null");
            return "";
        }
        // The 32 IV hex characters decode to 16 bytes. A non-hex character makes this array empty,
        // and decryptCbcRaw then rejects it by length.
        byte[] ivHexBytes = hexStringToBytesSafe(ivStr);
        return decryptCbcRaw(encryptedWord, decryptKey, ivHexBytes);
    }

    /**
     * AES CBC模式解密
     */
    public static String decryptCbcRaw(String encryptedHexStr, byte[] key, byte[] iv) {
        if (TextUtils.isEmpty(encryptedHexStr)) {
            logErrorWithTag("CBC", "decrypt 4 content is null");
            return "";
        }
        if (key.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "decrypt 4 key lengh is not right");
            return "";
        }
        if (iv.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "decrypt 4 iv lengh is not right");
            return "";
        }
        String decryptString;
        try {
            // The ciphertext hex is decoded with the no-throw converter. Any decryption failure
            // comes back as an empty array and so becomes "", the same result as decrypting empty
            // plaintext.
            byte[] decryptData = aesCbcDecrypt(hexStringToBytesSafe(encryptedHexStr), key, iv);
            decryptString = new String(decryptData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            logErrorWithTag("CBC", " cbc decrypt data error" + e.getMessage());
            return "";
        }
        return decryptString;
    }

    /**
     * AES CBC模式解密
     */
    public static byte[] aesCbcDecrypt(byte[] encryptedData, byte[] key, byte[] iv) {
        // Rejects empty ciphertext and a short key or IV before building the cipher. Keys longer
        // than 16 bytes pass this check, but AES accepts only 16, 24 or 32 bytes, so any other
        // length lands in the InvalidKeyException branch.
        if (encryptedData.length == 0) {
            logErrorWithTag("CBC", "decrypt 6 content length is 0");
            return new byte[0];
        }
        if (key.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "decrypt 6 key length is error");
            return new byte[0];
        }
        if (iv == null) {
            logErrorWithTag("CBC", "decrypt 6 iv is null");
            return new byte[0];
        }
        if (iv.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "decrypt 6 iv length is error");
            return new byte[0];
        }
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        try {
            // PKCS5 padding requires the ciphertext to be a whole number of 16-byte blocks,
            // otherwise doFinal throws IllegalBlockSizeException. A wrong key usually shows up as
            // BadPaddingException when the padding check fails.
            Cipher cryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cryptCipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
            return cryptCipher.doFinal(encryptedData);
        } catch (NoSuchAlgorithmException e) {
            logErrorWithTag("CBC", "NoSuchAlgorithmException: " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            logErrorWithTag("CBC", "NoSuchPaddingException: " + e.getMessage());
        } catch (InvalidKeyException e) {
            logErrorWithTag("CBC", "InvalidKeyException: " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            logErrorWithTag("CBC", "InvalidAlgorithmParameterException: " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            logErrorWithTag("CBC", "IllegalBlockSizeException: " + e.getMessage());
        } catch (BadPaddingException e) {
            logErrorWithTag("CBC", "BadPaddingException: " + e.getMessage());
            logErrorWithTag("CBC", "key is not right");
        }
        // Reached only after one of the caught exceptions, so each failure returns an empty array.
        return new byte[0];
    }

    /**
     * Minimum key and IV length in bytes for the CBC checks and the GCM key check, and the size of
     * each random IV.
     */
    private static final int AES_BLOCK_SIZE = 16;

    /**
     * AES CBC模式加密
     */
    public static String encryptCbc(String rawString, String encryptKeyStr) {
        // Mirrors decryptCbc: the hex key text is decoded without throwing and must give at least
        // 16 bytes.
        if (TextUtils.isEmpty(rawString)) {
            logErrorWithTag("CBC", "encrypt 1 content is null");
            return "";
        }
        if (TextUtils.isEmpty(encryptKeyStr)) {
            logErrorWithTag("CBC", "encrypt 1 key is null");
            return "";
        }
        byte[] encryptKey = SecurityUtil.hexStringToBytesSafe(encryptKeyStr);
        if (encryptKey.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "encrypt 1 key length is not right");
            return "";
        }
        return encryptCbcWithKey(rawString, encryptKey);
    }

    /**
     * AES CBC模式加密，使用随机iv，并将iv与密文混合成一个hex串
     * 拼接顺序: 密文 iv 密文 iv 密文 iv 密文
     */
    public static String encryptCbcWithKey(String rawString, byte[] encryptKey) {
        if (TextUtils.isEmpty(rawString)) {
            logErrorWithTag("CBC", "encrypt 2 content is null");
            return "";
        }
        if (encryptKey == null) {
            logErrorWithTag("CBC", "encrypt 2 key is null");
            return "";
        }
        if (encryptKey.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "encrypt 2 key lengh is not right");
            return "";
        }
        // A fresh random IV on each call makes the same text and key encrypt to different output
        // each time. The IV travels inside the returned hex, so decryption needs only the key.
        byte[] randomIv = RandomUtil.generateRandomBytes(AES_BLOCK_SIZE);
        byte[] encryptedData;
        if (TextUtils.isEmpty(rawString)) {
            logErrorWithTag("CBC", "encrypt 5 content is null");
            encryptedData = new byte[0];
        } else if (encryptKey.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "encrypt 5 key lengh is not right");
            encryptedData = new byte[0];
        } else if (randomIv.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "encrypt 5 iv lengh is not right");
            encryptedData = new byte[0];
        } else {
            try {
                encryptedData = aesCbcEncrypt(rawString.getBytes("UTF-8"), encryptKey, randomIv);
            } catch (UnsupportedEncodingException e) {
                logErrorWithTag("CBC", " cbc encrypt data error" + e.getMessage());
                encryptedData = new byte[0];
            }
        }
        // An empty result from aesCbcEncrypt marks failure and yields "" instead of a mixed
        // string.
        if (encryptedData == null || encryptedData.length == 0) {
            return "";
        }
        String ivStr = bytesToHex(randomIv);
        String encryptedWord = bytesToHex(encryptedData);
        if (TextUtils.isEmpty(ivStr) || TextUtils.isEmpty(encryptedWord)) {
            return "";
        }
        String mixedString = "";
        try {
            // Interleaves at fixed offsets: ciphertext [0,6), IV [0,6), ciphertext [6,10), IV
            // [6,16), ciphertext [10,16), IV [16,32), then the rest of the ciphertext. PKCS5
            // guarantees at least 32 ciphertext hex characters, so every cut is in range, and
            // decryptCbcWithKey reverses exactly these positions.
            mixedString = encryptedWord.substring(0, 6) + ivStr.substring(0, 6) + encryptedWord.substring(6, 10)
                    + ivStr.substring(6, 16) + encryptedWord.substring(10, 16) + ivStr.substring(16)
                    + encryptedWord.substring(16);
        } catch (Exception e) {
            logErrorWithTag("CBC", "mix exception: " + e.getMessage());
        }
        return mixedString;
    }

    /**
     * AES CBC模式加密
     */
    public static byte[] aesCbcEncrypt(byte[] input, byte[] key, byte[] iv) {
        // PKCS5 rounds the output up to the next multiple of 16 and always adds padding; for
        // example 5 input bytes give 16 and 16 bytes give 32.
        if (input == null) {
            logErrorWithTag("CBC", "encrypt 6 content is null");
            return new byte[0];
        }
        if (input.length == 0) {
            logErrorWithTag("CBC", "encrypt 6 content length is 0");
            return new byte[0];
        }
        if (key == null) {
            logErrorWithTag("CBC", "encrypt 6 key is null");
            return new byte[0];
        }
        if (key.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "encrypt 6 key length is error");
            return new byte[0];
        }
        if (iv.length < AES_BLOCK_SIZE) {
            logErrorWithTag("CBC", "encrypt 6 iv length is error");
            return new byte[0];
        }
        SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
            return cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            logErrorWithTag("CBC", "NoSuchAlgorithmException: " + e.getMessage());
        } catch (NoSuchPaddingException e) {
            logErrorWithTag("CBC", "NoSuchPaddingException: " + e.getMessage());
        } catch (InvalidKeyException e) {
            logErrorWithTag("CBC", "InvalidKeyException: " + e.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            logErrorWithTag("CBC", "InvalidAlgorithmParameterException: " + e.getMessage());
        } catch (IllegalBlockSizeException e) {
            logErrorWithTag("CBC", "IllegalBlockSizeException: " + e.getMessage());
        } catch (BadPaddingException e) {
            logErrorWithTag("CBC", "BadPaddingException: " + e.getMessage());
        }
        return new byte[0];
    }

    /**
     * GCM authentication tag length in bits, which appends 16 bytes to each GCM ciphertext.
     */
    private static final int GCM_TAG_LEN = 128;
    /**
     * Minimum accepted GCM IV length in bytes.
     */
    private static final int GCM_IV_LEN = 12;

    public static byte[] rsaEncrypt(byte[] content, PublicKey publicKey) {
        byte[] result = new byte[0];
        // Rejects null content, a null key and RSA keys whose modulus is under 2048 bits, each
        // returning an empty array.
        if (content == null || publicKey == null || ((RSAPublicKey) publicKey).getModulus().bitLength() < 2048) {
            logErrorWithTag("RSAEncrypt", "content or PublicKey is null , or length is too short");
            return result;
        }
        try {
            // With OAEP and SHA-256, the plaintext limit is the modulus bytes minus 66, for
            // example 190 bytes for a 2048-bit key. Longer content makes doFinal throw, which is
            // caught below and leaves result empty.
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(content);
        } catch (GeneralSecurityException e) {
            logErrorWithTag("RSAEncrypt", "RSA encrypt exception : " + e.getMessage());
        }
        return result;
    }

    /**
     * AES GCM模式加密
     */
    public static byte[] aesGcmEncrypt(byte[] input, byte[] key, byte[] iv) {
        if (input == null) {
            logErrorWithTag("GCM", "encrypt 6 content is null");
            return new byte[0];
        }
        if (input.length == 0) {
            logErrorWithTag("GCM", "encrypt 6 content length is 0");
            return new byte[0];
        }
        if (key.length < AES_BLOCK_SIZE) {
            logErrorWithTag("GCM", "encrypt 6 key length is error");
            return new byte[0];
        }
        // Input and key are checked as in aesCbcEncrypt, but the IV only needs 12 bytes here.
        if (iv.length < GCM_IV_LEN) {
            logErrorWithTag("GCM", "encrypt 6 iv length is error");
            return new byte[0];
        }
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec params = new GCMParameterSpec(GCM_TAG_LEN, iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, params);
            // Returns ciphertext of the input's length followed by the 16-byte tag. The IV is not
            // included, so the caller must keep it for decryption.
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            logErrorWithTag("GCM", "GCM encrypt data error" + e.getMessage());
        }
        return new byte[0];
    }

    /**
     * Returns the 16-byte random IV followed by the CBC ciphertext, so a reader splits the result
     * at offset 16. When encryption fails, the result is the 16 IV bytes alone.
     */
    public static byte[] aesEncryptWithRandomIv(final byte[] input, byte[] inputKey) {

        byte[] randomIV = RandomUtil.generateRandomBytes(16);
        final byte[] encrypted = aesCbcEncrypt(input, inputKey, randomIV);

        // 包裹返回内容
        byte[] returnData = new byte[encrypted.length + randomIV.length];
        System.arraycopy(randomIV, 0, returnData, 0, randomIV.length);
        System.arraycopy(encrypted, 0, returnData, randomIV.length, encrypted.length);
        return returnData;
    }


    public static String getAccountsGroupName() {
        // Reads the stored group name and falls back to a fixed default label when none was saved.
        String sz = AppUtils.getPrefs().getString(KEY_ACCOUNTS_GROUP_NAME, "我的手账本");
        return sz;
    }

    private static final String KEY_ACCOUNTS_GROUP_NAME = "KEY_ACCOUNTS_GROUP_NAME";

    /**
     * A non-empty stored local path takes precedence. Otherwise the cover resolves to an asset in
     * the "cover" folder named by the saved file name, which defaults to "yqmm.png".
     */
    public static File getCoverFile() {
        String sz = AppUtils.getPrefs().getString(KEY_ACCOUNTS_GROUP_COVER_LOCAL_FILE_PATH);
        if (!TextUtils.isEmpty(sz)) {
            return new File(sz);
        }
        String fileName = AppUtils.getPrefs().getString(KEY_ACCOUNTS_GROUP_COVER_FILE_NAME, "yqmm.png");
        return MediaUtils2.getAssetFile(InitApp.getContext(), "cover", fileName);
    }


    public static void setCoverFileName(String fileName) {
        // Clears the local path first because getCoverFile prefers any non-empty path; leaving it
        // set would hide the newly chosen asset name.
        AppUtils.putStringPref(KEY_ACCOUNTS_GROUP_COVER_LOCAL_FILE_PATH, "");
        AppUtils.putStringPref(KEY_ACCOUNTS_GROUP_COVER_FILE_NAME, fileName);
    }


    private static final String KEY_ACCOUNTS_GROUP_COVER_FILE_NAME = "KEY_ACCOUNTS_GROUP_COVER_FILE_NAME";

    /**
     * When this stored path is non-empty, it overrides the file name above in getCoverFile.
     */
    private static final String KEY_ACCOUNTS_GROUP_COVER_LOCAL_FILE_PATH = "KEY_ACCOUNTS_GROUP_COVER_LOCAL_FILE_PATH";

}
