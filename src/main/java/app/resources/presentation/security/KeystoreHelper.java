/*
 * Each alias has one AES key, stored as Base64 in the preferences under KEY_PREFIX plus the alias,
 * and every alias is recorded in a comma-joined list. encrypt makes the key on first use, while
 * decryptText only reads keys and never creates one. Every failure is caught and turns into an
 * empty string, so callers must treat an empty result as "no value".
 */
package app.resources.presentation.security;

import android.text.TextUtils;
import android.util.Base64;

import app.resources.data.preferences.PreferenceEditor;
import app.resources.session.AppSession;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the stored credentials. Each alias names an AES key kept in the app's preferences;
 * a value is stored as Base64 of the random IV followed by the AES/CBC cipher text.
 */
public class KeystoreHelper {

    /**
     * Preference key of the comma-joined alias list. Aliases must not contain commas, because
     * getAliases splits on them.
     */
    private static final String KEY_ALIASES = "KEYSTORE_ALIASES";
    private static final String KEY_PREFIX = "KEYSTORE_KEY_";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * AES block size; the IV fills the first 16 bytes of every stored value.
     */
    private static final int IV_LENGTH = 16;

    /**
     * Taken once when the helper is built, from the session singleton.
     */
    private final PreferenceEditor preferences = AppSession.getInstance().getPreferences();

    /**
     * Position of the alias among the stored keys. The key is made first when the alias has none;
     * -1 when it cannot be made.
     */
    public int getKeyIndex(String alias) {
        // Short-circuit: createKey runs only when no key is stored, and -1 comes back only if
        // making the key also fails.
        if (getKey(alias) == null && createKey(alias) == null) {
            return -1;
        }
        // Index in the stored alias list; for example, a list of "a,b" gives 1 for b. This is
        // still -1 if a key exists but the alias is missing from the list.
        return getAliases().indexOf(alias);
    }

    /**
     * Encrypts the text with the alias's key, making the key when the alias has none.
     */
    public String encrypt(String alias, String text) {
        try {
            SecretKey key = getKey(alias);
            if (key == null) {
                // If createKey fails it returns null; the cipher.init below then fails, and the
                // catch returns an empty string.
                key = createKey(alias);
            }
            byte[] iv = new byte[IV_LENGTH];
            // A fresh random IV on every call, so encrypting the same text twice gives different
            // output.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // PKCS5 padding rounds up to whole 16-byte blocks: a 5-byte text gives 16 bytes, and a
            // 16-byte text gives 32.
            byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            // The layout is IV then cipher text, and decryptText depends on this order and on
            // IV_LENGTH to split them. A 5-byte text gives 16 + 16 = 32 bytes, which is 44 Base64
            // characters.
            byte[] stored = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            // NO_WRAP keeps the result on one line and matches the NO_WRAP decoding in
            // decryptText.
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the plain text of a value made by encrypt, or "" when there is no value, no key or
     * the value cannot be read.
     */
    public String decryptText(String alias, String encryptedText) {
        SecretKey key = getKey(alias);
        // Checked before decoding, so a missing key or empty input returns an empty string without
        // creating a key.
        if (key == null || TextUtils.isEmpty(encryptedText)) {
            return "";
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which is caught below.
            byte[] stored = Base64.decode(encryptedText, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 bytes are the IV. A value shorter than that makes this throw and yields
            // an empty string.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(stored, 0, IV_LENGTH));
            // Decrypts only the bytes after the IV, reading them in place from the same array.
            byte[] plain = cipher.doFinal(stored, IV_LENGTH, stored.length - IV_LENGTH);
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private SecretKey getKey(String alias) {
        // The key's raw bytes in Base64, as written by createKey.
        String encoded = preferences.getString(KEY_PREFIX + alias, "");
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        // The key is rebuilt from its stored bytes on every call; nothing is cached in memory.
        return new SecretKeySpec(Base64.decode(encoded, Base64.NO_WRAP), "AES");
    }

    private SecretKey createKey(String alias) {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // 256-bit keys, so the stored Base64 form is 44 characters.
            generator.init(256);
            SecretKey key = generator.generateKey();
            // The key is saved before the alias is listed, so getKey finds it even when the alias
            // is already in the list.
            preferences.putString(KEY_PREFIX + alias, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP));
            List<String> aliases = getAliases();
            // Prevents duplicates when a key is made again for an alias that is already listed.
            if (!aliases.contains(alias)) {
                String joined = preferences.getString(KEY_ALIASES, "");
                // Appends after a comma, or writes the alias alone when the list is empty: adding
                // a gives "a", then adding b gives "a,b".
                preferences.putString(KEY_ALIASES, TextUtils.isEmpty(joined) ? alias : joined + "," + alias);
            }
            return key;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private List<String> getAliases() {
        // With nothing stored, the list is empty; Arrays.asList returns a fixed-size list that
        // callers must not add to.
        return Arrays.asList(TextUtils.split(preferences.getString(KEY_ALIASES, ""), ","));
    }
}
