package model;

/**
 * The hash step that the records' hashCode methods share.
 */
public final class Hashing {
    /**
     * Integer.hashCode(value) is value itself, so step(5, 2, 31) = (5 + 2) * 31 = 217. Overflow
     * wraps silently.
     */
    public static int step(int value, int result, int multiplier) {
        return (Integer.hashCode(value) + result) * multiplier;
    }
}
