/*
 * Describes a parking spot for clients: location, address, text fields, size, grading, images, lot
 * membership and its set of checkpoints. Beyond plain accessors, the class answers questions about
 * those checkpoints. Entry and exit lookups filter the set by type and position 0. The
 * authentication and gate predicates build on those lookups by testing the class of each
 * checkpoint's authentication object. Every lookup treats a null checkpoint set as empty and
 * leaves the set unchanged.
 */
package com.talviren.common.api.model.spot;

import com.talviren.common.api.model.EntityTO;
import com.talviren.common.api.model.image.ImageTO;
import com.talviren.common.model.VehicleSize;
import com.talviren.common.model.spot.CheckpointType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SpotTO extends EntityTO {
    public boolean isDummy() {
        return dummy;
    }

    public void setDummy(boolean dummy) {
        this.dummy = dummy;
    }

    private boolean dummy;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    private double latitude;

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    private double longitude;
    private String address1;
    private String city;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    private String description, comment;

    public String getPollLabel() {
        return pollLabel;
    }

    public void setPollLabel(String pollLabel) {
        this.pollLabel = pollLabel;
    }

    private String pollLabel;
    private VehicleSize size;
    /**
     * grade, gradeDouble and gradeCount are set separately; no method here computes one from the
     * others.
     */
    private long grade;
    private Set<CheckpointTO> checkpoints;

    public VehicleSize getSize() {
        return size;
    }

    public void setSize(VehicleSize size) {
        this.size = size;
    }

    public long getGrade() {
        return grade;
    }

    public void setGrade(long grade) {
        this.grade = grade;
    }

    public Set<CheckpointTO> getCheckpoints() {
        return checkpoints;
    }

    public void setCheckpoints(Set<CheckpointTO> checkpoints) {
        this.checkpoints = checkpoints;
    }

    public CheckpointTO getEntryCheckpoint() {
        return getFirstCheckpoint(CheckpointType.ENTRY);
    }

    public CheckpointTO getExitCheckpoint() {
        return getFirstCheckpoint(CheckpointType.EXIT);
    }

    /**
     * Returns the first checkpoint, in the set's iteration order, with position 0 and the
     * requested type. Returns null if none matches or the set is null. With several matches, which
     * one wins depends on the Set implementation, so callers needing all of them use
     * getCheckpoints(type).
     */
    public CheckpointTO getFirstCheckpoint(CheckpointType type) {
        if(checkpoints != null) {
            for (CheckpointTO checkpoint : getCheckpoints()) {
                if (checkpoint.getPosition() == 0 && checkpoint.getType() == type) return checkpoint;
            }
        }
        return null;
    }

    public LotTO getLot() {
        return lot;
    }

    public void setLot(LotTO lot) {
        this.lot = lot;
    }

    private LotTO lot;

    /**
     * True as soon as any lot object is attached, whatever its contents.
     */
    public boolean isLotted(){
        return this.lot != null;
    }

    // Kof authentication extends Bluetooth authentication, so it is excluded explicitly
    public boolean isBluetoothCheckpoint(CheckpointType checkpointType) {
        return (isAuthType(getCheckpoint(checkpointType), BluetoothAuthenticationTO.class) && !isAuthType(getCheckpoint(checkpointType), KofAuthenticationTO.class));
    }

    /**
     * Also counts any subclass of KofAuthenticationTO, since the test uses Class.isInstance.
     */
    public boolean isKofCheckpoint(CheckpointType checkpointType) {
        return isAuthType(getCheckpoint(checkpointType), KofAuthenticationTO.class);
    }

    public boolean isBarcodeCheckpoint(CheckpointType checkpointType) {
        return isAuthType(getCheckpoint(checkpointType), BarcodeAuthenticationTO.class);
    }

    /**
     * True if either the entry or the exit checkpoint uses barcode authentication. A spot with
     * barcode entry and Bluetooth exit therefore reports true for both isBarcode and isBluetooth.
     */
    public boolean isBarcode() {
        return isBarcodeCheckpoint(CheckpointType.ENTRY) || isBarcodeCheckpoint(CheckpointType.EXIT);
    }
    public boolean isBluetooth() {
        return isBluetoothCheckpoint(CheckpointType.ENTRY) || isBluetoothCheckpoint(CheckpointType.EXIT);
    }

    /**
     * Class.isInstance returns false for null, so a checkpoint with no authentication object
     * matches no type. A missing checkpoint also yields false.
     */
    private boolean isAuthType(CheckpointTO checkpoint, Class authTypeClass) {
        return checkpoint != null && authTypeClass.isInstance(checkpoint.getCheckpointAuthentication());
    }

    /**
     * Any value other than ENTRY, including null, resolves to the exit checkpoint.
     */
    private CheckpointTO getCheckpoint(CheckpointType checkpointType) {
        return checkpointType == CheckpointType.ENTRY ? getEntryCheckpoint() : getExitCheckpoint();
    }

    /**
     * Requires both a position-0 entry checkpoint and a gate on it. The lookup runs twice,
     * scanning the set each time.
     */
    public boolean hasEntryGate() {
        return getEntryCheckpoint() != null && getEntryCheckpoint().getGate() != null;
    }

    public boolean hasExitGate() {
        return getExitCheckpoint() != null && getExitCheckpoint().getGate() != null;
    }

    /**
     * Builds a fresh list on each call, so callers may modify it without touching the spot's set.
     * Returns an empty list, not null, when no checkpoints are set or none match.
     */
    public ArrayList<CheckpointTO> getCheckpoints(CheckpointType type) {
        ArrayList<CheckpointTO> checkpoints = new ArrayList<>();
        if (this.checkpoints != null) {
            for (CheckpointTO checkpoint : getCheckpoints()) {
                if (checkpoint.getPosition() == 0 && checkpoint.getType() == type) checkpoints.add(checkpoint);
            }
        }
        return checkpoints;
    }

    public ArrayList<CheckpointTO> getEntryCheckpoints() {
        return getCheckpoints(CheckpointType.ENTRY);
    }

    public ArrayList<CheckpointTO> getExitCheckpoints() {
        return getCheckpoints(CheckpointType.EXIT);
    }

    public List<ImageTO> getImages() {
        return images;
    }

    public void setImages(List<ImageTO> images) {
        this.images = images;
    }

    private List<ImageTO> images;

    public double getGradeDouble() {
        return gradeDouble;
    }

    public void setGradeDouble(double gradeDouble) {
        this.gradeDouble = gradeDouble;
    }

    public int getGradeCount() {
        return gradeCount;
    }

    public void setGradeCount(int gradeCount) {
        this.gradeCount = gradeCount;
    }

    private double gradeDouble;
    private int gradeCount;

    /**
     * Only the entry checkpoint decides this: a spot with a Kof exit but a different kind of entry
     * returns false.
     */
    public boolean isKof() {
        return isKofCheckpoint(CheckpointType.ENTRY);
    }

    public String getFacilityId() {
        return facilityId;
    }

    public void setFacilityId(String facilityId) {
        this.facilityId = facilityId;
    }

    private String facilityId;

    public boolean isElectricChargingStation() {
        return electricChargingStation;
    }

    public void setElectricChargingStation(boolean electricChargingStation) {
        this.electricChargingStation = electricChargingStation;
    }

    private boolean electricChargingStation;

    /**
     * Under JavaBeans naming, this getter/setter pair exposes a property called isReservable
     * rather than reservable.
     */
    public boolean getIsReservable() {
        return isReservable;
    }

    public void setIsReservable(boolean isReservable) {
        this.isReservable = isReservable;
    }

    private boolean isReservable;
}
