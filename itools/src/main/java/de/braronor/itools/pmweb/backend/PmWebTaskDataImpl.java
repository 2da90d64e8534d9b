/*
 * Holds a task payload as raw bytes, with string accessors that encode and decode UTF-8. data
 * starts as an empty array, so a fresh instance reports #bytes=0.
 */
package de.braronor.itools.pmweb.backend;

import java.io.Serializable;
import java.nio.charset.Charset;

public class PmWebTaskDataImpl implements PmWebTaskData, Serializable {

    private byte[] data = new byte[0];

    private static final long serialVersionUID = 7816297413990150284L;

    public byte[] getData() {
        return data;
    }

    /**
     * The array is stored as given, not copied. After setData(null), getDataString and toString
     * throw NullPointerException.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public String getDataString() {
        return new String(this.data, Charset.forName("UTF-8"));
    }

    public void setDataString(String dataString) {
        // Byte count can exceed character count: "é" becomes 2 bytes, giving #bytes=2.
        this.data = dataString.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String toString() {
        return "PmWebTaskDataImpl[#bytes=" + this.data.length + "]";
    }
}
