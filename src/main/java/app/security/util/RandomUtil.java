package app.security.util;

import java.security.SecureRandom;

/**
 * Random bytes for keys and IVs, from the platform's secure random generator.
 */
public final class RandomUtil {
    private static final SecureRandom random = new SecureRandom();

    private RandomUtil() {
    }

    public static byte[] generateRandomBytes(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }
}
