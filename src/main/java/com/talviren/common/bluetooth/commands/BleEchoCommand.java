package com.talviren.common.bluetooth.commands;

import java.util.Arrays;

/**
 * Sends bytes and succeeds only if the device returns the same bytes.
 */
public class BleEchoCommand extends BaseBleAdminCommand<byte[]> {
    public final static String COMMAND = "Echo";

    public BleEchoCommand(byte[] commandData, CommandCallback<byte[]> callback) {
        super(commandData, callback);
    }

    @Override
    protected void processInternal(byte[] buffer, CommandCallback<byte[]> callback) {
        // Skips the first byte of the result, then takes as many bytes as were sent.
        byte[] result = Arrays.copyOfRange(buffer, 1, this.commandData.length + 1);
        if (Arrays.equals(this.commandData, result)) {
            callback.onSuccess(result);
        } else {
            callback.onError();
        }
    }

    @Override
    public String getCommand() {
        return COMMAND;
    }
}
