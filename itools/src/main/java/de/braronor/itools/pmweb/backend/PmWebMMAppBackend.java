/*
 * Combines task execution and data exchange into one backend type, implemented by both connectors.
 */
package de.braronor.itools.pmweb.backend;

import de.braronor.itools.pmxml.frontend.PmxmlExchangeData;

public interface PmWebMMAppBackend
        extends PmWebTask,
        PmxmlExchangeData {
}
