package de.braronor.itools.pmxml.frontend;

/**
 * Exception thrown by Pmxml implementations
 *
 */
public class PmxmlException extends Exception {

    /**
     * Constructor.
     * @param message descriptive message
     */
    public PmxmlException(String message) {
        super(message);
    }

}
