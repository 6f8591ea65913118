/*
 * Wraps stream, file and Java serialization work so that I/O failures are reported through the
 * injected CrashHandlingService instead of thrown. Readers return null or partial text on failure
 * and writers simply stop, so callers detect errors from those results. The object writeFile
 * chains serialize into the byte writer, and closeSilently is the shared cleanup in finally
 * blocks.
 */
package com.talviren.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

public class IOService {

    /**
     * Must be injected before any call that can fail, since the catch blocks report through it.
     */
    @Inject
    CrashHandlingService crashHandlingService;

    @Inject
    public IOService() {
    }

    /**
     * Writes UTF-8 bytes without flushing or closing the stream; the caller owns it.
     */
    public void writeToStream(String message, OutputStream outputStream){
        try {
            outputStream.write(message.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            crashHandlingService.reportLog(e);
        }
    }

    public String getString(InputStream inputStream) {
        StringBuilder total = new StringBuilder();
        BufferedReader reader = null;

        try {
            // Uses the platform default charset; closing the reader in finally also closes
            // inputStream.
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line terminators, so lines join with no separator: "a", a
                // newline, then "b" yields "ab".
                total.append(line);
            }
        } catch (IOException e) {
            crashHandlingService.reportLog(e);
        }  finally {
            closeSilently(reader);
        }

        return total.toString();
    }

    /**
     * A null-safe close that swallows IOException, so cleanup never replaces an earlier result.
     */
    public void closeSilently(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (final IOException ignored) {}
        }
    }


    /***
     * Read bytes from a file
     *
     * @param filePath
     *            full path to the file
     * @return the bytes stored in the file
     */
    public byte[] readFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            // A missing file gives null, the same result as a read failure.
            return null;
        }

        byte[] ret = new byte[(int) file.length()];

        BufferedInputStream inBuf = null;
        try {
            inBuf = new BufferedInputStream(
                    new FileInputStream(file));
            inBuf.read(ret, 0, ret.length);
            // Closing here and again in finally is harmless; the finally call covers the exception
            // paths.
            inBuf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            crashHandlingService.reportLog(e);
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            crashHandlingService.reportLog(e);
            return null;
        } finally {
            closeSilently(inBuf);
        }
        return ret;
    }

    public void writeFile(Serializable object, String filePath) {
        // If serialize fails it returns null, which the byte writer skips, so nothing is written.
        writeFile(serialize(object), filePath);
    }

    /***
     * Write bytes to file
     *
     * @param buf
     *            the bytes to write
     * @param filePath
     *            the path of the file to write to
     */
    public void writeFile(byte[] buf, String filePath) {
        if (buf != null) {
            BufferedOutputStream outBuf = null;
            try {
                // Creates or truncates the file; a missing parent directory surfaces as
                // FileNotFoundException and is only reported.
                outBuf = new BufferedOutputStream(
                        new FileOutputStream(filePath));
                outBuf.write(buf);
                outBuf.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                crashHandlingService.reportLog(e);
            } catch (IOException e) {
                e.printStackTrace();
                crashHandlingService.reportLog(e);
            } finally {
                closeSilently(outBuf);
            }
        }
    }

    /**
     * Returns null for unreadable bytes or unknown classes; callers must cast the result.
     */
    public Object deserialize(byte[] bytes) {
        ByteArrayInputStream bytesInput = new ByteArrayInputStream(bytes);
        try {
            ObjectInputStream objInput = new ObjectInputStream(bytesInput);
            return objInput.readObject();
        } catch (IOException e) {
            crashHandlingService.reportLog(e);
        } catch (ClassNotFoundException e) {
            crashHandlingService.reportLog(e);
        }

        return null;
    }

    public byte[] serialize(Serializable object) {
        // Object -> byte[]
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] objBytes;
        try {
            ObjectOutputStream objOutput = new ObjectOutputStream(outputStream);
            objOutput.writeObject(object);
            objBytes = outputStream.toByteArray();
            // Closing a ByteArrayOutputStream has no effect; the bytes were already copied out.
            outputStream.close();
        } catch (IOException e) {
            crashHandlingService.reportLog(e);
            return null;
        }
        return objBytes;
    }
}
