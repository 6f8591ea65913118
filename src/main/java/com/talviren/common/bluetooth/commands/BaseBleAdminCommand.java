package com.talviren.common.bluetooth.commands;

public abstract class BaseBleAdminCommand<T> {
    private final CommandCallback<T> callback;


    /**
     * When sending commands, the commands messages length needs to be in multiples of 16
     */
    private final static int PAD_TO_SIZE = 16;

    protected final byte[] commandData;

    public BaseBleAdminCommand(byte[] commandData, CommandCallback<T> callback) {
        this.commandData = commandData;
        this.callback = callback;
    }

    /**
     * Layout is the command name, a zero terminator, then the data, padded with zeros to a
     * multiple of 16. For "Echo" with 3 data bytes: 4 + 1 + 3 = 8, padded to 16.
     */
    public byte[] buildCommandPayload() {
        byte[] commandName = getCommand().getBytes();

        // Null data is treated as empty, so only the name and terminator are sent.
        int dataLength = commandData == null ? 0 : commandData.length;
        int lengthWithCommandAndTerminator = commandName.length + 1 + dataLength;
        // Padding to multiples of 16
        byte[] commandPayload = new byte[lengthWithCommandAndTerminator +
                ((PAD_TO_SIZE - lengthWithCommandAndTerminator % PAD_TO_SIZE) % PAD_TO_SIZE)];

        System.arraycopy(commandName, 0, commandPayload, 0, commandName.length);
        // Null terminator
        commandPayload[commandName.length] = 0;
        if (dataLength > 0) {
            System.arraycopy(commandData, 0, commandPayload, commandName.length + 1, dataLength);
        }
        return commandPayload;
    }

    /**
     * The first byte is a status, and zero means success. Only the bytes after it reach
     * processInternal; any nonzero status goes straight to onError.
     */
    public void processResult(byte[] result) {
        // first byte zero means success, process the rest of the data
        if (result[0] == 0) {
            byte[] processedBuffer = new byte[result.length - 1];
            System.arraycopy(result, 1, processedBuffer, 0, result.length - 1);
            processInternal(processedBuffer, callback);
        } else {
            callback.onError();
        }
    }

    /**
     * The command could not be sent or answered, so the callback gets onError.
     */
    public void processError() {
        callback.onError();
    }

    /**
     * Receives the result with its status byte already removed.
     */
    protected abstract void processInternal(byte[] buffer, CommandCallback<T> callback);

    /**
     * The name sent ahead of the terminator, encoded with the platform default charset.
     */
    public abstract String getCommand();

    public interface CommandCallback<T> {
        void onSuccess(T result);

        void onError();
    }
}
