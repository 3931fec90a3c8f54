/*
 * AES-CBC encryption for audio kept on disk. Both directions share one 16-byte key, loaded from or
 * created in the ".key" file under the audio directory on first use and then cached. Encrypt
 * writes a fresh random IV followed by the ciphertext; decrypt reads the IV back from the first 16
 * bytes.
 */
package unnamed;

import java.io.File;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the audio the app keeps on disk: AES-CBC under a key made once per install and kept in
 * the app's files; the 16-byte IV leads the encrypted bytes. Both directions return null on failure.
 */
public class AudioCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    /**
     * Loaded once per process and reused by both encrypt and decrypt under the class lock.
     */
    private static byte[] key;

    private static synchronized byte[] getKey() {
        if (key == null) {
            File file = new File(AudioFileUtils.getBaseDir(), ".key");
            byte[] stored = file.exists() ? AudioFileUtils.readFileBytes(file) : null;
            // A missing, unreadable or wrong-length key file leads to a new random key. Data
            // encrypted under the earlier key then no longer decrypts.
            if (stored == null || stored.length != 16) {
                stored = new byte[16];
                new SecureRandom().nextBytes(stored);
                // If this write fails, the key is still cached and used for this process, but a
                // later process will create a different key.
                AudioFileUtils.writeBytes(file.getAbsolutePath(), stored);
            }
            key = stored;
        }
        return key;
    }

    public static byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A new IV for every call means the same input encrypts to different output each time.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(data);
            // The IV fills the first 16 bytes and the ciphertext follows. For example, 100 input
            // bytes pad to 112, giving 128 bytes out.
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
            System.arraycopy(body, 0, out, IV_LENGTH, body.length);
            return out;
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }
    }

    public static byte[] decrypt(byte[] data) {
        // Input shorter than an IV cannot hold one, so null is returned without trying to decrypt.
        if (data == null || data.length < IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(getKey(), "AES"), new IvParameterSpec(data, 0, IV_LENGTH));
            // Only the bytes after the IV are decrypted. A wrong key or damaged data fails the
            // padding check and returns null through the catch.
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (Exception e) {
            ErrorLogger.logError(e);
            return null;
        }
    }
}
