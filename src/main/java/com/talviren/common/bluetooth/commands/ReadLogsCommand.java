/*
 * Sends "ReadLogs" with no data. On a zero status byte it passes a fixed string to the callback
 * without reading anything from the reply body.
 */
package com.talviren.common.bluetooth.commands;

public class ReadLogsCommand extends BaseBleAdminCommand<String> {
    private final static String COMMAND = "ReadLogs";

    public ReadLogsCommand(CommandCallback callback) {
        super(null, callback);
    }

    @Override
    protected void processInternal(byte[] buffer, CommandCallback<String> callback) {
        callback.onSuccess("LOGSSSSS");
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }
}
