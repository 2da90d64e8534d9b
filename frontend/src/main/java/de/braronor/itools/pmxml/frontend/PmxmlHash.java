package de.braronor.itools.pmxml.frontend;

import java.nio.charset.Charset;

/**
 * Holds the charset used for exchanged xml and text.
 *
 */
public final class PmxmlHash {
    /**
     * Charset of keys, xml documents and texts given to {@link PmxmlCryptUtil}.
     */
    public static final Charset PM_CHARSET = Charset.forName("UTF-8");

    private PmxmlHash() {
    }
}
