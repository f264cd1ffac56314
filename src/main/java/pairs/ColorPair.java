package pairs;

/**
 * Two values held together; ThemeRegistry uses it for table entries and for a resolved theme's
 * accent color and palette.
 */
public final class ColorPair<A, B> {
    public final A first;
    public final B second;

    public ColorPair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
