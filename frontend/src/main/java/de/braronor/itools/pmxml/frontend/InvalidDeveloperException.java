package de.braronor.itools.pmxml.frontend;

/**
 * Thrown if the developer has requested data but has not been given
 * permission to access the information.
 *
 */
public class InvalidDeveloperException extends PmxmlException {

    
    /**
     * Constructor
     * @param message descriptive message
     */
    public InvalidDeveloperException(String message) {
        super(message);
    }
    
}
