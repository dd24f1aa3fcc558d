package A;

/**
 * The hash step that the records' hashCode methods share.
 */
public final class p_2 {
    public static int g(int value, int result, int multiplier) {
        return (Integer.hashCode(value) + result) * multiplier;
    }
}
