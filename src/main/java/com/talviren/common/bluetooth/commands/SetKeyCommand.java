/*
 * Sends "SetAesKey" followed by the key bytes, padded by the base class to a multiple of 16. On a
 * zero status byte it returns the same key array it sent.
 */
package com.talviren.common.bluetooth.commands;

public class SetKeyCommand extends BaseBleAdminCommand<byte[]> {
    private final static String COMMAND = "SetAesKey";

    public SetKeyCommand(byte[] key, CommandCallback<byte[]> callback) {
        super(key, callback);
    }

    @Override
    protected void processInternal(byte[] buffer, CommandCallback<byte[]> callback) {
        callback.onSuccess(commandData);
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }
}
