package lockpattern.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import lockpattern.widget.LockPatternView;

/**
 * Hashing of gesture patterns: only the SHA-1 of the cell order is stored, never the cells.
 */
public class LockPatternUtil {

    private LockPatternUtil() {
    }

    /**
     * SHA-1 of one byte per cell (row * 3 + column) in drawing order; null for a null pattern.
     */
    public static byte[] patternToHash(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return null;
        }
        byte[] raw = new byte[pattern.size()];
        for (int i = 0; i < raw.length; i++) {
            raw[i] = (byte) pattern.get(i).getIndex();
        }
        try {
            return MessageDigest.getInstance("SHA-1").digest(raw);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when pattern hashes to the stored hash.
     */
    public static boolean checkPattern(List<LockPatternView.Cell> pattern, byte[] hash) {
        if (pattern == null || hash == null) {
            return false;
        }
        return Arrays.equals(patternToHash(pattern), hash);
    }
}
