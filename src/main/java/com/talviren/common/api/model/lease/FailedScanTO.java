/*
 * Transfer object for one scan record: position, time, a set of samples, a success flag, an
 * operation id and references to a checkpoint and a lease. It has only getters and setters, with
 * no logic.
 */
package com.talviren.common.api.model.lease;

import com.talviren.common.api.model.EntityTO;
import com.talviren.common.model.spot.CheckpointType;

import java.util.Set;

import org.joda.time.DateTime;

public class FailedScanTO extends EntityTO {

    /**
     * Boxed so a missing position can be null rather than 0.0.
     */
    private Double latitude;

    private Double longitude;

    private DateTime scannedAt;

    /**
     * A Set, so samples that are equal under SampleTO's equality are kept once.
     */
    private Set<SampleTO> samples;

    /**
     * Stays false until setSuccessful(true) is called.
     */
    private boolean successful = false;

    private String operationId;

    private CheckpointType checkpointType;

    /**
     * Boxed so a scan can carry no checkpoint or lease reference; the same holds for leaseId.
     */
    private Integer checkpointId;

    private Integer leaseId;

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public DateTime getScannedAt() {
        return scannedAt;
    }

    public void setScannedAt(DateTime scannedAt) {
        this.scannedAt = scannedAt;
    }

    public Set<SampleTO> getSamples() {
        return samples;
    }

    public void setSamples(Set<SampleTO> samples) {
        this.samples = samples;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public CheckpointType getCheckpointType() {
        return checkpointType;
    }

    public void setCheckpointType(CheckpointType checkpointType) {
        this.checkpointType = checkpointType;
    }

    public Integer getCheckpointId() {
        return checkpointId;
    }

    public void setCheckpointId(Integer checkpointId) {
        this.checkpointId = checkpointId;
    }

    public Integer getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(Integer leaseId) {
        this.leaseId = leaseId;
    }
}
