/*
 * Carries the outcome of a task: a state, a flag for whether results exist, an optional payload
 * and a request identifier. Unlike in PmWebTaskRequest, the identifier is settable and starts
 * null. toString prints "..." in place of the payload, so payload contents never reach the log
 * line.
 */
package de.braronor.itools.pmweb.backend;

import java.io.Serializable;

public class PmWebTaskResponse implements Serializable, PmWebRequestIdentifier {

    public static enum PmWebTaskResponseState {
        UNKNOWN, // initial state
        OK, // ok state
        OK_WITHNOTES, // return message is useful
        FAILED // failed task
    }

    private String requestIdentifier;
    /**
     * Starts as UNKNOWN. toString calls name() on this field, so after setState(null) toString
     * throws NullPointerException.
     */
    private PmWebTaskResponseState state = PmWebTaskResponseState.UNKNOWN;
    /**
     * Set independently of data: nothing here ties this flag to whether data is null.
     */
    private boolean hasResults = false;
    private PmWebTaskData data = null;

    private static final long serialVersionUID = -6155204544198875016L;

    public PmWebTaskResponseState getState() {
        return state;
    }

    public void setState(PmWebTaskResponseState state) {
        this.state = state;
    }

    public void setHasResults(boolean hasResults) {
        this.hasResults = hasResults;
    }

    public boolean isHasResults() {
        return hasResults;
    }

    public PmWebTaskData getData() {
        return data;
    }

    public void setData(final PmWebTaskData data) {
        this.data = data;
    }

    @Override
    public String getRequestIdentifier() {
        return requestIdentifier;
    }

    @Override
    public void setRequestIdentifier(String requestIdentifier) {
        this.requestIdentifier = requestIdentifier;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PmWebTaskResponse[");
        sb.append("requestIdentifier=").append(this.requestIdentifier);
        sb.append(", state=").append(this.state.name());
        sb.append(", hasResults=").append(this.hasResults);
        sb.append(", data=").append("...");
        sb.append(']');
        return sb.toString();
    }
}
