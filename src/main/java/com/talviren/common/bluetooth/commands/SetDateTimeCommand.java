/*
 * Sends "SetDateTime" with the given time packed into six bytes. When the reply's status byte is
 * zero, it hands the caller back the same DateTime it was built with.
 */
package com.talviren.common.bluetooth.commands;

import org.joda.time.DateTime;

public class SetDateTimeCommand extends BaseBleAdminCommand<DateTime> {
    private final static String COMMAND = "SetDateTime";

    private final DateTime originalDate;

    public SetDateTimeCommand(DateTime dateTime, CommandCallback<DateTime> callback) {
        super(getBytes(dateTime), callback);
        // Kept so that success can report the caller's own value, since processInternal never
        // parses a time from the reply.
        this.originalDate = dateTime;
    }

    /**
     * The year keeps only its last two digits, and month and day become zero-based, so month 3 and
     * day 5 give bytes 2 and 4.
     */
    private static byte[] getBytes(DateTime dateTime) {
        byte[] commandData = new byte[6];
        commandData[0] = (byte) ((dateTime.getYear()) % 100);
        commandData[1] = (byte) (dateTime.getMonthOfYear() - 1);
        commandData[2] = (byte) (dateTime.getDayOfMonth() - 1);
        commandData[3] = (byte) dateTime.getHourOfDay();
        commandData[4] = (byte) dateTime.getMinuteOfHour();
        commandData[5] = (byte) dateTime.getSecondOfMinute();

        return commandData;
    }

    @Override
    protected void processInternal(byte[] buffer, CommandCallback<DateTime> callback) {
        callback.onSuccess(originalDate);
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }
}
