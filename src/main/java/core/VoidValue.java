package core;

/**
 * The single value returned by callbacks that have no result.
 */
public final class VoidValue {
    public static final VoidValue INSTANCE = new VoidValue();

    private VoidValue() {
    }
}
