/*
 * Runs one task request and returns its response, reporting failures as PmxmlException.
 */
package de.braronor.itools.pmweb.backend;

import de.braronor.itools.pmxml.frontend.PmxmlException;

public interface PmWebTask {
    PmWebTaskResponse executeTask(PmWebTaskRequest request) throws PmxmlException;
}
