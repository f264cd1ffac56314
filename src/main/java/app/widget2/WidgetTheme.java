/*
 * Immutable value holding the theme settings read by WidgetStore.loadTheme. Equality and hashing
 * cover all five fields, so two themes with the same settings compare equal.
 */
package app.widget2;

public final class WidgetTheme {
    public final String accent;
    public final boolean syncWithSystem;
    public final String manualBrightness;
    public final String lightVariant;
    public final String darkVariant;

    /**
     * syncWithSystem is the last parameter, though it is the second field.
     */
    public WidgetTheme(String accent, String manualBrightness, String lightVariant, String darkVariant, boolean syncWithSystem) {
        this.accent = accent;
        this.syncWithSystem = syncWithSystem;
        this.manualBrightness = manualBrightness;
        this.lightVariant = lightVariant;
        this.darkVariant = darkVariant;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof WidgetTheme) {
            WidgetTheme theme = (WidgetTheme) other;
            // Every string field is dereferenced here, so all of them must be non-null.
            if (this.accent.equals(theme.accent) && this.syncWithSystem == theme.syncWithSystem && this.manualBrightness.equals(theme.manualBrightness) && this.lightVariant.equals(theme.lightVariant) && this.darkVariant.equals(theme.darkVariant)) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31: ((((accent*31 + sync)*31 +
        // manual)*31 + light)*31 + dark).
        return this.darkVariant.hashCode() + ((this.lightVariant.hashCode() + ((this.manualBrightness.hashCode() + ((Boolean.hashCode(this.syncWithSystem) + (this.accent.hashCode() * 31)) * 31)) * 31)) * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "WidgetTheme(accent=" + this.accent + ", syncWithSystem=" + this.syncWithSystem + ", manualBrightness=" + this.manualBrightness + ", lightVariant=" + this.lightVariant + ", darkVariant=" + this.darkVariant + ")";
    }
}
