/*
 * Immutable value holding the seven colors of one palette as ARGB ints, compared and hashed by
 * value across all seven fields.
 */
package app.widget2;

/**
 * Final, with final fields, so a palette taken from ThemeRegistry cannot be altered by whoever
 * receives it.
 */
public final class ThemeVariant {
    public final int background;
    public final int surface;
    public final int textPrimary;
    public final int textSecondary;
    public final int border;
    public final int tagBg;
    public final int divider;

    public ThemeVariant(
            int background,
            int surface,
            int textPrimary,
            int textSecondary,
            int border,
            int tagBg,
            int divider
    ) {
        this.background = background;
        this.surface = surface;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
        this.border = border;
        this.tagBg = tagBg;
        this.divider = divider;
    }

    /**
     * Names are not stored here, so two palettes with equal colors in every role compare equal
     * even if they are registered under different names.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ThemeVariant)) return false;

        ThemeVariant that = (ThemeVariant) other;

        if (background != that.background) return false;
        if (surface != that.surface) return false;
        if (textPrimary != that.textPrimary) return false;
        if (textSecondary != that.textSecondary) return false;
        if (border != that.border) return false;
        if (tagBg != that.tagBg) return false;
        return divider == that.divider;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the int itself, so this is the usual fold that multiplies by 31
        // over the fields in declaration order, and overflow simply wraps. Equal objects get equal
        // hashes because the same seven fields feed both methods.
        int result = Integer.hashCode(background);

        result = 31 * result + Integer.hashCode(surface);
        result = 31 * result + Integer.hashCode(textPrimary);
        result = 31 * result + Integer.hashCode(textSecondary);
        result = 31 * result + Integer.hashCode(border);
        result = 31 * result + Integer.hashCode(tagBg);
        result = 31 * result + Integer.hashCode(divider);

        return result;
    }

    @Override
    public String toString() {
        // Prints colors as signed decimal ints, so opaque colors show as negative numbers rather
        // than hex.
        return "Variant("
                + "background=" + background
                + ", surface=" + surface
                + ", textPrimary=" + textPrimary
                + ", textSecondary=" + textSecondary
                + ", border=" + border
                + ", tagBg=" + tagBg
                + ", divider=" + divider
                + ")";
    }
}
