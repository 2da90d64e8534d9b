/*
 * Describes one task to run: task type name, bulk id, payload, instance id and user id, plus an
 * identifier fixed at construction. Fields start null or 0 and are filled through setters.
 * toString lists every field, showing the payload through its own toString.
 */
package de.braronor.itools.pmweb.backend;

import java.io.Serializable;
import java.util.Random;

public class PmWebTaskRequest implements Serializable, PmWebRequestIdentifier {

    /**
     * One Random is shared by all instances; java.util.Random may be used from several threads at
     * once.
     */
    private final static Random RANDOM = new Random();

    /**
     * The hex form of a random int, read as unsigned and without leading zeros: -1 gives
     * "ffffffff" and 255 gives "ff". Because the field is final and serialized with the object, a
     * deserialized copy keeps the same value. Nothing stops two requests from drawing the same
     * value.
     */
    private final String requestIdentifier = Integer.toHexString(RANDOM.nextInt());
    private String taskTypeName = null;
    private String bulkId = null;
    private PmWebTaskData data = null;
    private int instanceId = 0;
    private int userId = 0;

    private static final long serialVersionUID = -3222577405358507653L;

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public String getBulkId() {
        return bulkId;
    }

    public void setBulkId(String bulkId) {
        this.bulkId = bulkId;
    }

    public PmWebTaskData getData() {
        return data;
    }

    public void setData(PmWebTaskData data) {
        this.data = data;
    }

    public int getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(int id) {
        this.instanceId = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    @Override
    public String getRequestIdentifier() {
        return requestIdentifier;
    }

    @Override
    public void setRequestIdentifier(String requestIdentifier) {
        // The identifier is fixed for the object's lifetime, so this always throws.
        throw new RuntimeException("setRequestIdentifier: do not call");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PmWebTaskRequest[");
        sb.append("requestIdentifier=").append(this.requestIdentifier);
        sb.append(", taskTypeName=").append(this.taskTypeName);
        sb.append(", bulkId=").append(this.bulkId);
        sb.append(", instanceId=").append(this.instanceId);
        sb.append(", userId=").append(this.userId);
        sb.append(", data=").append(this.data);
        sb.append(']');
        return sb.toString();
    }
}
