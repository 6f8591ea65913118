/*
 * Sends its data under the "Echo" command and reports success only when the reply, after the base
 * class strips the status byte, starts with exactly the bytes that were sent.
 */
package com.talviren.common.bluetooth.commands;

import java.util.Arrays;

public class BleEchoCommand extends BaseBleAdminCommand<byte[]> {
    public final static String COMMAND = "Echo";

    public BleEchoCommand(byte[] commandData, CommandCallback<byte[]> callback) {
        super(commandData, callback);
    }

    @Override
    protected void processInternal(byte[] buffer, CommandCallback<byte[]> callback) {
        // Takes as many bytes from the start of the result as were sent.
        byte[] result = Arrays.copyOfRange(buffer, 0, this.commandData.length);
        // copyOfRange pads with zeros if the reply is shorter than the data sent, so a short reply
        // fails here unless the missing bytes were zero.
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
