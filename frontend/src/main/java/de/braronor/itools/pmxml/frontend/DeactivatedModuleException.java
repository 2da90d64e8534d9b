package de.braronor.itools.pmxml.frontend;

/**
 * Thrown if the requested module is deactivated.
 *
 */
public class DeactivatedModuleException extends PmxmlException {
    
    
    /**
     * Constructor
     * @param message descriptive message
     */
    public DeactivatedModuleException(String message) {
        super(message);
    }
    
}
