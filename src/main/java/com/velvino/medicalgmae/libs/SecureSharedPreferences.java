/*
 * Wraps one private SharedPreferences file so callers read and write plain strings while the file
 * holds Base64 text. Each value is AES-CBC encrypted with a fresh random IV that is stored in
 * front of its ciphertext; each key, when mEncryptKeys is set, is encrypted with a fixed IV, so
 * the same name always maps to the same stored key and lookups still work. Both the AES key and
 * that fixed IV come from SHA-256 of the constructor's secret string, so values are only readable
 * with the same secret.
 */
package com.velvino.medicalgmae.libs;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences under the given name whose values, and keys when encryptKeys is true, are
 * stored AES-encrypted with a key made from the given secret.
 */
public class SecureSharedPreferences {

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private final SharedPreferences mPreferences;
    private final SecretKeySpec mKey;
    private final byte[] mKeyIv;
    private final boolean mEncryptKeys;

    public SecureSharedPreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        mPreferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        // SHA-256 gives 32 bytes, so the key is AES-256.
        mKey = new SecretKeySpec(sha256(secureKey), "AES");
        // A second digest with a suffix keeps the key IV apart from the key bytes; its first 16
        // bytes fill one AES block.
        mKeyIv = Arrays.copyOfRange(sha256(secureKey + "/keys"), 0, 16);
        mEncryptKeys = encryptKeys;
    }

    /**
     * Stores the value encrypted; a null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            mPreferences.edit().remove(storedKey(key)).apply();
            return;
        }
        // A new IV on each write, so one value stored twice gives different text. Example: a
        // 3-byte value pads to one 16-byte block and is stored as 16 + 16 = 32 bytes, which Base64
        // writes as 44 characters.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, iv, value.getBytes(StandardCharsets.UTF_8));
        byte[] stored = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, stored, 0, iv.length);
        System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
        mPreferences.edit().putString(storedKey(key), Base64.encodeToString(stored, Base64.NO_WRAP)).apply();
    }

    /**
     * The value stored under the key, or null when there is none.
     */
    public String getString(String key) {
        String stored = mPreferences.getString(storedKey(key), null);
        if (stored == null) {
            return null;
        }
        byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
        // The first 16 bytes are the IV written by put; the rest is the ciphertext.
        byte[] plain = crypt(Cipher.DECRYPT_MODE, Arrays.copyOfRange(bytes, 0, 16), Arrays.copyOfRange(bytes, 16, bytes.length));
        return new String(plain, StandardCharsets.UTF_8);
    }

    public boolean containsKey(String key) {
        return mPreferences.contains(storedKey(key));
    }

    /**
     * Clears the whole preference file, entries not written through this class included.
     */
    public void clear() {
        mPreferences.edit().clear().apply();
    }

    private String storedKey(String key) {
        if (!mEncryptKeys) {
            return key;
        }
        return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, mKeyIv, key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    private byte[] crypt(int mode, byte[] iv, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(CIPHER);
            cipher.init(mode, mKey, new IvParameterSpec(iv));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Any cipher exception is rethrown unchecked as IllegalStateException, so put and
            // getString declare no checked exceptions.
            throw new IllegalStateException("Secure preferences: " + e.getMessage(), e);
        }
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
