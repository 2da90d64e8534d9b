/*
 * Checks PmxmlCryptUtil round trips with a non-ASCII key. With encrypt/decrypt, XML comes back
 * padded with spaces to a full block; with encryptText/decryptText, text comes back exactly, even
 * when empty. Plain encrypt output makes decryptText throw.
 */
package de.braronor.itools.pmxml.frontend;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PmxmlCryptUtilTest {

    private static final String KEY = "Schlüssel";

    @Test
    public void xmlSurvivesEncryptAndDecryptPaddedWithSpaces() throws Exception {
        // 54 characters, 59 bytes in UTF-8: five spaces make 64 bytes
        final String xml = "<?xml version=\"1.0\"?><straße ort=\"Köln\">Grüße</straße>";
        final String decrypted = PmxmlCryptUtil.decrypt(KEY, PmxmlCryptUtil.encrypt(KEY, xml));
        assertEquals(xml + "     ", decrypted);
    }

    @Test
    public void textSurvivesEncryptTextAndDecryptText() throws Exception {
        // 7, 8 and 0 bytes in UTF-8
        for (String text : new String[] {"Grüße", "Grüße!", ""}) {
            assertEquals(text, PmxmlCryptUtil.decryptText(KEY, PmxmlCryptUtil.encryptText(KEY, text)));
        }
    }

    @Test(expected = IllegalStateException.class)
    public void decryptTextRejectsDataThatWasNotExpandedToBlockSize() throws Exception {
        // Eight ASCII bytes, encrypted by encrypt rather than encryptText, are expected to make
        // decryptText throw IllegalStateException.
        PmxmlCryptUtil.decryptText(KEY, PmxmlCryptUtil.encrypt(KEY, "12345678"));
    }
}
