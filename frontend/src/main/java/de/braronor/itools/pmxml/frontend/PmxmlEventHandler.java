package de.braronor.itools.pmxml.frontend;

/**
 * Implemented by callers to get informed about events.
 */
public interface PmxmlEventHandler {

    /** 
     * Will be called for every delivered event
     * @param event a PmxmlEvent instance
     */
    void processEvent(PmxmlEvent event);
    
    /**
     * Will be called with control or statistics data.
     * @param event control or statistics data 
     */
    void processEventStat(PmxmlEvent event);

}
