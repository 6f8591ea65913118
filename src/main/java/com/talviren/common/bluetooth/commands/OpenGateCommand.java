/*
 * Sends "OpenGate" with no data. When the reply's status byte is zero, it reports success with a
 * null result and ignores the rest of the reply.
 */
package com.talviren.common.bluetooth.commands;

public class OpenGateCommand extends BaseBleAdminCommand {
    private final static String COMMAND = "OpenGate";

    public OpenGateCommand(CommandCallback callback) {
        super(null, callback);
    }

    @Override
    protected void processInternal(byte[] buffer, CommandCallback callback) {
        callback.onSuccess(null);
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }
}
