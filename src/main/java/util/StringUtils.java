package util;

public final class StringUtils {
    /** Null-safe equals: two nulls are equal, a null and a value are not. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
