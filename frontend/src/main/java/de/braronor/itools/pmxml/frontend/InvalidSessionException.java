package de.braronor.itools.pmxml.frontend;

/**
 * Thrown if the session is invalid.
 *
 */
public class InvalidSessionException extends PmxmlException {

    
    /**
     * Constructor
     * @param message descriptive message
     */
    public InvalidSessionException(String message) {
        super(message);
    }
    
}
