package de.braronor.itools.pmxml.frontend;

import java.io.Serializable;

/**
 * Represents the received response.
 *
 */
@SuppressWarnings("WeakerAccess")
public class PmxmlExchangeDataResponse implements Serializable {

    private byte[] data = new byte[0];

    private boolean isCustomXml; // = true if data contains a custom xml document

    private static final long serialVersionUID = 1L;

    public PmxmlExchangeDataResponse(byte[] data) {
        this.data = data;
        this.isCustomXml = false;
    }

    public PmxmlExchangeDataResponse() {
        this.isCustomXml = false;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public boolean isCustomXml() {
        return this.isCustomXml;
    }

    public void setCustomXml() {
        this.isCustomXml = true;
    }

    /**
     * Returns a representation with the length of the data array and the custom xml flag.
     *
     */
    @Override
    public String toString() {
        return "PmxmlExchangeDataResponse[" +
                "data.length=" + data.length +
                ", isCustomXml=" + isCustomXml +
                ']';
    }

}
