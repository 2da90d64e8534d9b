package de.braronor.itools.pmxml.frontend;

import java.io.Serializable;

/**
 * Represents the request to send.
 *
 */
@SuppressWarnings("WeakerAccess")
public class PmxmlExchangeDataRequest implements Serializable {

    private final String sessionToken;
    private final String functionKey;
    private byte[] data = new byte[0];

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     *
     * @param sessionToken identifies sender
     * @param data         xml data to send
     * @param functionKey  the function key
     */
    public PmxmlExchangeDataRequest(String sessionToken, byte[] data, String functionKey) {
        this.functionKey = functionKey;
        this.data = data;
        this.sessionToken = sessionToken;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    @SuppressWarnings("unused")
    public String getAuthToken() {
        return sessionToken;
    }

    public String getFunctionKey() {
        return functionKey;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Returns a representation with partially hidden sessionToken in the following representation
     * sessionToken=1234***.
     *
     */
    @Override
    public String toString() {
        String localSessionToken = "";
        if ((sessionToken != null) && (sessionToken.length() >= 5)) {
            localSessionToken = sessionToken.substring(0, 4) + "***";
        }
        return "PmxmlExchangeDataRequest[" +
                "sessionToken=" + localSessionToken +
                ", functionKey=" + functionKey +
                ", data.length=" + data.length +
                ']';
    }

}
