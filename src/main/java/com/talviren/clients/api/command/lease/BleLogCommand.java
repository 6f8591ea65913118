/*
 * Carries one log record for a lease operation: an operation id, a start time, a lease id, a try
 * number, and nine timestamp and status pairs named scan, connect, discover, read challenge, send
 * to server, subscribe, write response, notified and notify server. Every field is a plain
 * property with a getter and setter and no checks, so any pair may be left unset. It extends
 * BaseCommand, so it also carries whatever that base class defines.
 */
package com.talviren.clients.api.command.lease;

import com.talviren.common.api.command.BaseCommand;

import org.joda.time.DateTime;

public class BleLogCommand extends BaseCommand {

    /**
     * Ties this record to one operation; KeyStatusCommand has a field of the same name and type.
     */
    private String operationId;
    /**
     * Reference time for the whole record; the per-step timestamps below are separate values, and
     * nothing here computes durations from them.
     */
    private DateTime start;
    /**
     * Each step is stored as a timestamp and a status string side by side; the status is free text
     * with no enum or validation, and either half may be null independently of the other.
     */
    private DateTime scanTimestamp;
    private String scanStatus;
    private DateTime connectTimestamp;
    private String connectStatus;
    private DateTime discoverTimestamp;
    private String discoverStatus;
    private DateTime readChallengeTimestamp;
    private String readChallengeStatus;
    private DateTime sendToServerTimestamp;
    private String sendToServerStatus;
    private DateTime subscribeTimestamp;
    private String subscribeStatus;
    private DateTime writeResponseTimestamp;
    private String writeResponseStatus;
    private DateTime notifiedTimestamp;
    private String notifiedStatus;
    /**
     * Nothing fills in missing steps, so a record can have earlier pairs set and this last pair
     * still null.
     */
    private DateTime notifyServerTimestamp;
    private String notifyServerStatus;
    /**
     * Primitive int, so an unset lease id reads as 0 rather than null, and a receiver cannot tell
     * an absent id from an id of 0.
     */
    private int leaseId;
    /**
     * Also a primitive int that defaults to 0 when unset; no bound is placed on it, so whether
     * counting starts at 0 or 1 is up to the caller.
     */
    private int tryNumber;

    public String getOperationId() {
        return operationId;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public DateTime getStart() {
        return start;
    }

    /**
     * Setters only replace the reference; Joda-Time DateTime is immutable, so a shared instance
     * cannot be changed behind this record.
     */
    public void setStart(DateTime start) {
        this.start = start;
    }

    public DateTime getScanTimestamp() {
        return scanTimestamp;
    }

    public void setScanTimestamp(DateTime scanTimestamp) {
        this.scanTimestamp = scanTimestamp;
    }

    public String getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

    public DateTime getConnectTimestamp() {
        return connectTimestamp;
    }

    public void setConnectTimestamp(DateTime connectTimestamp) {
        this.connectTimestamp = connectTimestamp;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public DateTime getDiscoverTimestamp() {
        return discoverTimestamp;
    }

    public void setDiscoverTimestamp(DateTime discoverTimestamp) {
        this.discoverTimestamp = discoverTimestamp;
    }

    public String getDiscoverStatus() {
        return discoverStatus;
    }

    public void setDiscoverStatus(String discoverStatus) {
        this.discoverStatus = discoverStatus;
    }

    public DateTime getReadChallengeTimestamp() {
        return readChallengeTimestamp;
    }

    public void setReadChallengeTimestamp(DateTime readChallengeTimestamp) {
        this.readChallengeTimestamp = readChallengeTimestamp;
    }

    public String getReadChallengeStatus() {
        return readChallengeStatus;
    }

    public void setReadChallengeStatus(String readChallengeStatus) {
        this.readChallengeStatus = readChallengeStatus;
    }

    public DateTime getSendToServerTimestamp() {
        return sendToServerTimestamp;
    }

    public void setSendToServerTimestamp(DateTime sendToServerTimestamp) {
        this.sendToServerTimestamp = sendToServerTimestamp;
    }

    public String getSendToServerStatus() {
        return sendToServerStatus;
    }

    public void setSendToServerStatus(String sendToServerStatus) {
        this.sendToServerStatus = sendToServerStatus;
    }

    public DateTime getSubscribeTimestamp() {
        return subscribeTimestamp;
    }

    public void setSubscribeTimestamp(DateTime subscribeTimestamp) {
        this.subscribeTimestamp = subscribeTimestamp;
    }

    public String getSubscribeStatus() {
        return subscribeStatus;
    }

    public void setSubscribeStatus(String subscribeStatus) {
        this.subscribeStatus = subscribeStatus;
    }

    public DateTime getWriteResponseTimestamp() {
        return writeResponseTimestamp;
    }

    public void setWriteResponseTimestamp(DateTime writeResponseTimestamp) {
        this.writeResponseTimestamp = writeResponseTimestamp;
    }

    public String getWriteResponseStatus() {
        return writeResponseStatus;
    }

    public void setWriteResponseStatus(String writeResponseStatus) {
        this.writeResponseStatus = writeResponseStatus;
    }

    public DateTime getNotifiedTimestamp() {
        return notifiedTimestamp;
    }

    public void setNotifiedTimestamp(DateTime notifiedTimestamp) {
        this.notifiedTimestamp = notifiedTimestamp;
    }

    public String getNotifiedStatus() {
        return notifiedStatus;
    }

    public void setNotifiedStatus(String notifiedStatus) {
        this.notifiedStatus = notifiedStatus;
    }

    public DateTime getNotifyServerTimestamp() {
        return notifyServerTimestamp;
    }

    public void setNotifyServerTimestamp(DateTime notifyServerTimestamp) {
        this.notifyServerTimestamp = notifyServerTimestamp;
    }

    public String getNotifyServerStatus() {
        return notifyServerStatus;
    }

    public void setNotifyServerStatus(String notifyServerStatus) {
        this.notifyServerStatus = notifyServerStatus;
    }

    public int getLeaseId() {
        return leaseId;
    }

    public void setLeaseId(int leaseId) {
        this.leaseId = leaseId;
    }

    public int getTryNumber() {
        return tryNumber;
    }

    public void setTryNumber(int tryNumber) {
        this.tryNumber = tryNumber;
    }


}
