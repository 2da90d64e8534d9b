/*
 * Marker type for task payloads; extending Serializable lets requests and responses that hold it
 * be serialized.
 */
package de.braronor.itools.pmweb.backend;

import java.io.Serializable;

public interface PmWebTaskData extends Serializable {
}
