/*
 * Gives request and response objects a string identifier through accessors; PmWebTaskRequest
 * rejects the setter.
 */
package de.braronor.itools.pmweb.backend;

public interface PmWebRequestIdentifier {
    String getRequestIdentifier();

    void setRequestIdentifier(String requestIdentifier);
}
