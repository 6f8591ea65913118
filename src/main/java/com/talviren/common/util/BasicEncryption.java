/*
 * Encrypts and decrypts strings with DES under a key derived from a mutable secret string,
 * carrying the ciphertext as Base64 text. getKey builds the SecretKey once and caches it, and
 * setSecret drops that cache. encrypt and decrypt each create a fresh Cipher per call, while
 * encode only Base64-encodes.
 */
package com.talviren.common.util;

import android.util.Base64;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class BasicEncryption {

  public static final String CIPHER_ALGORITHM = "DES";
  public static final String KEY_ALGORITHM = "DES";
  public static final String CHARSET_NAME = "UTF-8";
  private String secret = "REPLACE_WITH_DES_SECRET";
  private SecretKey key = null;

  /**
   * Lazily derives the DES key from secret and reuses it until setSecret clears it.
   */
  private SecretKey getKey()
      throws InvalidKeyException, UnsupportedEncodingException, NoSuchAlgorithmException,
      InvalidKeySpecException {

    if (key != null) {
      return key;
    }

    // DESKeySpec takes the first 8 bytes of the UTF-8 secret and throws InvalidKeyException if
    // there are fewer.
    DESKeySpec keySpec = new DESKeySpec(secret.getBytes(CHARSET_NAME));
    SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(KEY_ALGORITHM);
    this.key = secretKeyFactory.generateSecret(keySpec);

    return this.key;
  }

  public BasicEncryption() {
  }

  public String encrypt(String str)
      throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException,
      InvalidKeyException, IllegalBlockSizeException, BadPaddingException,
      InvalidKeySpecException {

    byte[] bytes = str.getBytes(CHARSET_NAME);
    Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
    cipher.init(Cipher.ENCRYPT_MODE, this.getKey());
    byte[] enc = cipher.doFinal(bytes);
    // Base64.DEFAULT inserts line breaks into long output and ends with a newline; decrypt accepts
    // them.
    return Base64.encodeToString(enc, Base64.DEFAULT);
  }

  public String encode(String str) {
    // Uses the platform default charset rather than CHARSET_NAME, and applies no encryption.
    byte[] bytes = str.getBytes();
    return Base64.encodeToString(bytes, Base64.DEFAULT);
  }

  public String decrypt(String str)
      throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
      IllegalBlockSizeException, BadPaddingException, InvalidKeySpecException {

    byte[] bytes = Base64.decode(str, Base64.DEFAULT);
    Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
    cipher.init(Cipher.DECRYPT_MODE, this.getKey());
    byte[] dec = cipher.doFinal(bytes);
    return new String(dec);
  }

  public String getSecret() {
    return secret;
  }

  public void setSecret(String secret) {
    this.secret = secret;
    // Clearing key makes getKey rebuild from the new secret; otherwise the old key would keep
    // being used.
    this.key = null;
  }
}
