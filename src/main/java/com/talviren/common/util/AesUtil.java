/*
 * Builds a 19-byte command from an encrypted challenge using single-block AES without padding.
 * encryptOpenCommand decrypts the challenge's first block, packs a timestamp with 12 recovered
 * bytes into a new block, encrypts it and appends random filler. Every checked crypto failure is
 * rethrown as a RuntimeException.
 */
package com.talviren.common.util;

import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    /**
     * Shared generator behind randomBytes; within this class it supplies the trailing filler bytes
     * of an open command.
     */
    private static final Random RANDOM = new Random();
    private static final int ENCRYPTED_CHALLENGE_LENGTH = 16;
    private static final int OPEN_CHALLENGE_LENGTH = 12;
    /**
     * 16 encrypted bytes plus 3 filler bytes.
     */
    private static final int OPEN_COMMAND_LENGTH = 19;

    /**
     * Returns random bytes.
     */
    public static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }

    public static byte[] encrypt(byte[] key, byte[] data) {
        return cipher(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] decrypt(byte[] key, byte[] data) {
        return cipher(Cipher.DECRYPT_MODE, key, data);
    }

    private static byte[] cipher(int mode, byte[] key, byte[] data) {
        SecretKeySpec secret = new SecretKeySpec(key, "AES");
        try {
            // Without padding, data must be a whole number of 16-byte blocks and the key 16, 24 or
            // 32 bytes, or the catch below fires.
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(mode, secret);
            return cipher.doFinal(data);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | IllegalBlockSizeException | BadPaddingException e) {
            throw new RuntimeException("Encryption Error:", e);
        }
    }

    public static byte[] encryptOpenCommand(int timestamp, byte[] encryptedChallenge, byte[] key) {
        // Only the first block is used; an input shorter than 16 bytes is zero-filled to 16 by
        // copyOfRange.
        byte[] encryptedChallengeFirst = Arrays.copyOfRange(encryptedChallenge, 0, ENCRYPTED_CHALLENGE_LENGTH);
        byte[] decryptedChallenge = decrypt(key, encryptedChallengeFirst);
        // A 4-byte big-endian timestamp plus 12 challenge bytes fills exactly one 16-byte block.
        byte[] plainCommand = ByteBuffer.allocate(ENCRYPTED_CHALLENGE_LENGTH)
                .putInt(timestamp)
                .put(decryptedChallenge, 0, OPEN_CHALLENGE_LENGTH).array();
        byte[] encryptedCommand = encrypt(key, plainCommand);

        return ByteBuffer.allocate(OPEN_COMMAND_LENGTH).put(encryptedCommand)
                .put(randomBytes(OPEN_COMMAND_LENGTH - encryptedCommand.length)).array();
    }
}
