/*
 * Sends "ClearLogs" with no data. When the reply's first byte is zero, it passes the fixed value 7
 * to the callback and ignores the reply body.
 */
package com.talviren.common.bluetooth.commands;

public class ClearLogsCommand extends BaseBleAdminCommand<Integer> {
    private final static String COMMAND = "ClearLogs";

    public ClearLogsCommand(CommandCallback<Integer> callback) {
        super(null, callback);
    }

    @Override
    protected void processInternal(byte[] buffer, CommandCallback<Integer> callback) {
        callback.onSuccess(7);
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }
}
