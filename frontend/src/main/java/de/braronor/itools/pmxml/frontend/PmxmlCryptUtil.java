package de.braronor.itools.pmxml.frontend;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides encryption/decryption for use with the exchangeData method.
 *
 */
@SuppressWarnings("WeakerAccess")
public final class PmxmlCryptUtil {
    /**
     * Default initialisation vector, used if none is given.
     */
    private static final byte[] PM_DEFAULT_IV = {'8', 'B', '7', 'A', 'E', '6', '7', 'D'};

    static byte END_OF_TEXT = 3;
    static byte NUL = 0;

    private PmxmlCryptUtil() {
    }

    /**
     * Convenience method that always uses {@link PmxmlHash#PM_CHARSET} for key and xml.
     */
    @SuppressWarnings("WeakerAccess")
    public static byte[] encrypt(String key, String xml, byte[] iv) throws Exception {
        Charset charset = PmxmlHash.PM_CHARSET;
        xml = expandToBlockSize(xml, charset);
        return encryptBlowFish(key.getBytes(charset), xml.getBytes(charset), iv);
    }

    /**
     * Convenience method that always uses {@link PmxmlHash#PM_CHARSET} for key and xml and delegates to {@link
     * #encrypt(String, String, byte[])} passing {@link #PM_DEFAULT_IV} as iv.
     *
     * @see #encrypt(String, String, byte[])
     */
    @SuppressWarnings({"WeakerAccess", "unused"})
    public static byte[] encrypt(String key, String xml) throws Exception {
        return encrypt(key, xml, PM_DEFAULT_IV);
    }

    /**
     * Convenience method that always uses {@link PmxmlHash#PM_CHARSET} for key.
     *
     * @param key       its bytes will be used to derive the key for the Blowfish cipher.
     * @param encrypted the encrypted xml document
     * @param iv        initialisation vector, must have a length of 8
     *
     * @return unencrypted xml document
     *
     * @throws Exception if decrypting problems occur
     */
    @SuppressWarnings({"WeakerAccess"})
    public static String decrypt(String key, byte[] encrypted, byte[] iv) throws Exception {
        final byte[] keyBytes = key.getBytes(PmxmlHash.PM_CHARSET);
        return new String(decryptBlowFish(keyBytes, encrypted, iv), PmxmlHash.PM_CHARSET);
    }

    /**
     * Convenience method that always uses {@link PmxmlHash#PM_CHARSET} for key and delegates to {@link
     * #decrypt(String, byte[], byte[])} passing {@link #PM_DEFAULT_IV} as iv.
     *
     * @param key       its bytes will be used to derive the key for the blowfish cipher
     * @param encrypted the encrypted xml document
     *
     * @return unencrypted xml document
     *
     * @throws Exception if decrypting problems occur
     */
    @SuppressWarnings("unused")
    public static String decrypt(String key, byte[] encrypted) throws Exception {
        return decrypt(key, encrypted, PM_DEFAULT_IV);
    }

    /**
     * Convenience method that always uses {@link PmxmlHash#PM_CHARSET} for key.
     *
     * @param key  its bytes will be used to derive the key for the blowfish cipher
     * @param text string to encrypt
     * @param iv   initialisation vector, must have a length of 8
     *
     * @return encrypted string
     *
     * @throws Exception if encrypting problems occur
     */
    public static byte[] encryptText(String key, String text, byte[] iv) throws Exception {
        final byte[] keyBytes = key.getBytes(PmxmlHash.PM_CHARSET);
        final byte[] textBytes = expandToBlockSize(text.getBytes(PmxmlHash.PM_CHARSET));
        return encryptBlowFish(keyBytes, textBytes, iv);
    }

    /**
     * Convenience method that always uses {@link PmxmlHash#PM_CHARSET} for key and delegates to {@link
     * #encryptText(String, String, byte[])} passing {@link #PM_DEFAULT_IV} as iv.
     *
     * @param key  its bytes will be used to derive the key for the Blowfish cipher
     * @param text string to encrypt
     *
     * @return encrypted string
     *
     * @throws Exception if encrypting problems occur
     */
    public static byte[] encryptText(String key, String text) throws Exception {
        return encryptText(key, text, PM_DEFAULT_IV);
    }

    /**
     * Convenience method that always uses {@link PmxmlHash#PM_CHARSET} for key.
     *
     * @param key       its bytes will be used to derive the key for the blowfish cipher
     * @param encrypted the string to decrypt
     * @param iv        initialisation vector, must have a length of 8
     *
     * @return decrypted string
     *
     * @throws Exception if decrypting problems occur
     */
    public static String decryptText(String key, byte[] encrypted, byte[] iv) throws Exception {
        final byte[] keyBytes = key.getBytes(PmxmlHash.PM_CHARSET);
        final byte[] decrypted = decryptBlowFish(keyBytes, encrypted, iv);
        final byte[] textBytes = shrinkFromBlockSize(decrypted);
        return new String(textBytes, PmxmlHash.PM_CHARSET);
    }

    /**
     * Convenience method that always uses {@link PmxmlHash#PM_CHARSET} for key and delegates to {@link
     * #decryptText(String, byte[], byte[])} passing {@link #PM_DEFAULT_IV} as iv.
     *
     * @param key       its bytes will be used to derive the key for the blowfish cipher
     * @param encrypted the string to decrypt
     *
     * @return decrypted string
     *
     * @throws Exception if decrypting problems occur
     */
    public static String decryptText(String key, byte[] encrypted) throws Exception {
        return decryptText(key, encrypted, PM_DEFAULT_IV);
    }

    private static byte[] encryptBlowFish(byte[] key, byte[] plainXml, byte[] iv)
            throws Exception {
        if (plainXml.length % 8 != 0) {
            throw new IllegalStateException(
                    "<encryptBlowFish> data has illegal length. The length should meet the following condition: data.length % 8 == 0");
        }
        Cipher cipher = getCipher();
        cipher.init(Cipher.ENCRYPT_MODE,
                toSecretKeySpec(key),
                new IvParameterSpec(iv));
        return cipher.doFinal(plainXml);
    }

    private static byte[] decryptBlowFish(byte[] key, byte[] encryptedXml, byte[] iv)
            throws Exception {
        Cipher cipher = getCipher();
        cipher.init(Cipher.DECRYPT_MODE, toSecretKeySpec(key), new IvParameterSpec(iv));
        return cipher.doFinal(encryptedXml);
    }

    /**
     * Appends spaces to data of input param until input data have the length as multiple of 8.
     * e.g. {1,2,3,4,5,6,7}-> {1,2,3,4,5,6,7,32}
     */
    static String expandToBlockSize(String data, Charset encoding) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder(data);
        while ((builder.toString().getBytes(encoding).length % 8) != 0) {
            builder.append(" ");
        }
        return builder.toString();
    }

    /**
     * Appends END_OF_TEXT and pads with NUL until the length is a multiple of 8.
     */
    static byte[] expandToBlockSize(byte[] data) {
        int dataLen = data.length + 1;
        while (dataLen % 8 != 0) {
            dataLen++;
        }
        final byte[] bytes = new byte[dataLen];
        System.arraycopy(data, 0, bytes, 0, data.length);
        bytes[data.length] = PmxmlCryptUtil.END_OF_TEXT;
        for (int i = data.length + 1; i < bytes.length; i++) {
            bytes[i] = PmxmlCryptUtil.NUL;
        }
        return bytes;
    }

    static byte[] shrinkFromBlockSize(byte[] data) {
        final int endOfText = findEndOfText(data);
        final byte[] bytes = new byte[endOfText];
        System.arraycopy(data, 0, bytes, 0, endOfText);
        return bytes;
    }

    static int findEndOfText(byte[] data) {
        for (int i = data.length - 1; i >= 0; i--) {
            if (data[i] == PmxmlCryptUtil.END_OF_TEXT) {
                return i;
            }
            if (data[i] != PmxmlCryptUtil.NUL) {
                // anything different than END_OF_TEXT or NUL means this was not
                // an encrypted message
                break;
            }
        }
        throw new IllegalStateException("Data was not expanded to block size before encryption!");
    }


    private static SecretKeySpec toSecretKeySpec(byte[] keyBytes) throws NoSuchAlgorithmException {
        final MessageDigest sha = MessageDigest.getInstance("SHA-256");
        return new SecretKeySpec(sha.digest(keyBytes), "Blowfish");
    }

    private static Cipher getCipher()
            throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
        return Cipher.getInstance("Blowfish/CBC/NOPADDING", "SunJCE");
    }
}
