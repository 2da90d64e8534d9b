package de.braronor.itools.pmxml.frontend;

import java.io.Serializable;

/**
 * An event delivered to a {@link PmxmlEventHandler}.
 *
 */
public class PmxmlEvent implements Serializable {
}
