package text;

import kotlin.text.StringsKt;

public final class TextUtils {
    /** The text without leading and trailing whitespace. */
    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }
}
