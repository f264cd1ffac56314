/*
 * Holds the widget's color tables and turns a stored WidgetTheme into an accent color plus a
 * ThemeVariant palette. The static initializer fills three name-keyed maps once, when the class
 * loads: accent colors, light palettes and dark palettes. resolveTheme decides light or dark,
 * either from the system night-mode flag or from the theme's manual setting. It then looks up the
 * accent, falling back to "Blue", and hands the palette lookup to findVariant, which falls back to
 * the first palette of the chosen brightness when the name is unknown. Nothing is changed after
 * initialization, so the methods can be called in any order.
 */
package app.widget2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Abstract and holding only static members, so it serves as a namespace and is never instantiated.
 */
public abstract class ThemeRegistry {
  /**
   * Maps an accent name to an opaque ARGB int, boxed as Integer. It is declared as Object, so
   * every reader casts it to Map before use, and resolveTheme depends on the key "Blue" being
   * present.
   */
  public static final Object accentColors;
  /**
   * Maps a dark palette name to a ThemeVariant. Its first entry, "Classic Dark", is what
   * findVariant returns for an unknown dark name, so reordering the entries changes that fallback.
   */
  public static final Object darkVariants;
  /**
   * Maps a light palette name to a ThemeVariant. Its first entry, "Classic", is the fallback for
   * an unknown light name, so the order of entries matters.
   */
  public static final Object lightVariants;

  static {
    // Kotlin's mapOf with several pairs keeps insertion order, and a later duplicate key replaces
    // an earlier one, so names must stay unique within each map. Names may repeat across maps, as
    // "Indigo" does here for an accent and a dark palette, because each map is looked up on its
    // own.
    accentColors = MapsKt.mapOf(new Pair[]{
            new Pair("Blue", Integer.valueOf(Color.parseColor("#0B66C2"))),
            new Pair("Purple", Integer.valueOf(Color.parseColor("#7C3AED"))),
            new Pair("Green", Integer.valueOf(Color.parseColor("#16A34A"))),
            new Pair("Orange", Integer.valueOf(Color.parseColor("#F97316"))),
            new Pair("Pink", Integer.valueOf(Color.parseColor("#DB2777"))),
            new Pair("Teal", Integer.valueOf(Color.parseColor("#0D9488"))),
            new Pair("Red", Integer.valueOf(Color.rgb(201, 32, 32))),
            new Pair("Rust", Integer.valueOf(Color.parseColor("#97321B"))),
            new Pair("Sky Blue", Integer.valueOf(Color.parseColor("#03A9F4"))),
            new Pair("Indigo", Integer.valueOf(Color.parseColor("#6540FE"))),
            new Pair("Steel Blue", Integer.valueOf(Color.parseColor("#54829B"))),
            new Pair("Forest Green", Integer.valueOf(Color.parseColor("#388E3C"))),
            new Pair("Grass Green", Integer.valueOf(Color.parseColor("#3BC920"))),
            new Pair("Chartreuse", Integer.valueOf(Color.parseColor("#7EE749"))),
            new Pair("Lime", Integer.valueOf(Color.parseColor("#98EA28"))),
            new Pair("Emerald", Integer.valueOf(Color.parseColor("#25994B"))),
            new Pair("Violet", Integer.valueOf(Color.parseColor("#8130FD"))),
            new Pair("Yellow", Integer.valueOf(Color.parseColor("#E1FD09"))),
            new Pair("Amber", Integer.valueOf(Color.parseColor("#F5B11A"))),
            new Pair("Tangerine", Integer.valueOf(Color.parseColor("#EA822A"))),
            new Pair("Gold", Integer.valueOf(Color.parseColor("#FFCF02")))
    });
    // Each ThemeVariant takes its seven colors in constructor order: background, surface, text
    // primary, text secondary, border, tag background, divider. All of them are ints, so swapping
    // two arguments silently swaps their roles with no compile error.
    lightVariants = MapsKt.mapOf(new Pair[]{
            new Pair("Classic", new ThemeVariant(
                    Color.parseColor("#FFFFFF"), // Background
                    Color.parseColor("#FFFFFF"), // Surface
                    Color.parseColor("#1F2937"), // Text Primary
                    Color.parseColor("#6B7280"), // Text Secondary
                    Color.parseColor("#A1A1AA"), // Border
                    Color.parseColor("#E5E7EB"), // Tag Bg
                    Color.parseColor("#F3F4F6")  // Divider
            )),
            new Pair("Soft Gray", new ThemeVariant(
                    Color.parseColor("#F3F4F6"), // Background
                    Color.parseColor("#FFFFFF"), // Surface
                    Color.parseColor("#1F2937"), // Text Primary
                    Color.parseColor("#6B7280"), // Text Secondary
                    Color.parseColor("#A1A1AA"), // Border
                    Color.parseColor("#E5E7EB"), // Tag Bg
                    Color.parseColor("#E5E7EB")  // Divider
            )),
            new Pair("Warm Sand", new ThemeVariant(
                    Color.parseColor("#FBF3E7"), // background
                    Color.parseColor("#FFFDF9"), // surface
                    Color.parseColor("#3F2E1E"), // textPrimary
                    Color.parseColor("#8A7357"), // textSecondary
                    Color.parseColor("#D8C4A6"), // border
                    Color.parseColor("#F0E4CF"), // tagBg
                    Color.parseColor("#EFE1CB")  // divider
            )),
            new Pair("Blush", new ThemeVariant(
                    Color.parseColor("#FEE6F6"), // background
                    Color.parseColor("#FFFFFF"), // surface
                    Color.parseColor("#1F2937"), // textPrimary
                    Color.parseColor("#6B7280"), // textSecondary
                    Color.parseColor("#A1A1AA"), // border
                    Color.parseColor("#E5E7EB"), // tagBg
                    Color.parseColor("#F3F4F6")  // divider
            )),
            new Pair("Mint", new ThemeVariant(
                    Color.parseColor("#DDFFF1"), // background
                    Color.parseColor("#FFFFFF"), // surface
                    Color.parseColor("#1F2937"), // textPrimary
                    Color.parseColor("#6B7280"), // textSecondary
                    Color.parseColor("#A1A1AA"), // border
                    Color.parseColor("#E5E7EB"), // tagBg
                    Color.parseColor("#F3F4F6")  // divider
            )),
            new Pair("Silver", new ThemeVariant(
                    Color.parseColor("#E8E8E8"), // background
                    Color.parseColor("#FFFFFF"), // surface
                    Color.parseColor("#1F2937"), // textPrimary
                    Color.parseColor("#6B7280"), // textSecondary
                    Color.parseColor("#A1A1AA"), // border
                    Color.parseColor("#E5E7EB"), // tagBg
                    Color.parseColor("#F3F4F6")  // divider
            )),
            new Pair("Cloud", new ThemeVariant(
                    Color.parseColor("#F3F3F3"), // background
                    Color.parseColor("#FFFFFF"), // surface
                    Color.parseColor("#1F2937"), // textPrimary
                    Color.parseColor("#6B7280"), // textSecondary
                    Color.parseColor("#A1A1AA"), // border
                    Color.parseColor("#E5E7EB"), // tagBg
                    Color.parseColor("#F3F4F6")  // divider
            )),
            new Pair("Pearl", new ThemeVariant(
                    Color.parseColor("#F5F5F5"), // background
                    Color.parseColor("#FFFFFF"), // surface
                    Color.parseColor("#1F2937"), // textPrimary
                    Color.parseColor("#6B7280"), // textSecondary
                    Color.parseColor("#A1A1AA"), // border
                    Color.parseColor("#E5E7EB"), // tagBg
                    Color.parseColor("#F3F4F6")  // divider
            )),
            new Pair("Sage", new ThemeVariant(
                    Color.parseColor("#E9F9DD"), // background
                    Color.parseColor("#FFFFFF"), // surface
                    Color.parseColor("#1F2937"), // textPrimary
                    Color.parseColor("#6B7280"), // textSecondary
                    Color.parseColor("#A1A1AA"), // border
                    Color.parseColor("#E5E7EB"), // tagBg
                    Color.parseColor("#F3F4F6")  // divider
            ))
    });
    // Uses the same layout as the light table. These entries are chosen only when the resolved
    // brightness is exactly "dark".
    darkVariants = MapsKt.mapOf(new Pair[]{
            new Pair("Classic Dark", new ThemeVariant(
                    Color.parseColor("#121212"), // Background
                    Color.parseColor("#1E1E1E"), // Surface
                    Color.parseColor("#F3F4F6"), // Text Primary
                    Color.parseColor("#A1A1AA"), // Text Secondary
                    Color.parseColor("#3F3F46"), // Border (Zinc 700)
                    Color.parseColor("#27272A"), // Tag Bg (Zinc 800)
                    Color.parseColor("#27272A")  // Divider (Zinc 800)
            )),
            new Pair("Midnight Blue", new ThemeVariant(
                    Color.parseColor("#0B1120"), // Background (Deep slate blue)
                    Color.parseColor("#111827"), // Surface (Lifted slate)
                    Color.parseColor("#E5E7EB"), // Text Primary
                    Color.parseColor("#94A3B8"), // Text Secondary (Slate 400)
                    Color.parseColor("#1E293B"), // Border (Dark Slate)
                    Color.parseColor("#1E293B"), // Tag Bg
                    Color.parseColor("#1E293B")  // Divider
            )),
            new Pair("Charcoal", new ThemeVariant(
                    Color.parseColor("#1C1C1C"), // Background
                    Color.parseColor("#262626"), // Surface
                    Color.parseColor("#EDEDED"), // Text Primary
                    Color.parseColor("#A3A3A3"), // Text Secondary
                    Color.parseColor("#404040"), // Border
                    Color.parseColor("#333333"), // Tag Bg
                    Color.parseColor("#333333")  // Divider
            )),
            new Pair("Jet", new ThemeVariant(
                    Color.parseColor("#161616"), // Background
                    Color.parseColor("#242424"), // Surface
                    Color.parseColor("#F3F4F6"), // Text Primary
                    Color.parseColor("#A1A1AA"), // Text Secondary
                    Color.parseColor("#3F3F46"), // Border
                    Color.parseColor("#27272A"), // Tag Bg
                    Color.parseColor("#27272A")  // Divider
            )),
            new Pair("Slate", new ThemeVariant(
                    Color.parseColor("#191E20"), // Background
                    Color.parseColor("#272C2E"), // Surface
                    Color.parseColor("#E5E7EB"), // Text Primary
                    Color.parseColor("#94A3B8"), // Text Secondary (Slate 400)
                    Color.parseColor("#1E293B"), // Border (Dark Slate)
                    Color.parseColor("#1E293B"), // Tag Bg
                    Color.parseColor("#1E293B")  // Divider
            )),
            new Pair("Espresso", new ThemeVariant(
                    Color.parseColor("#2A2829"), // Background (Deep espresso charcoal)
                    Color.parseColor("#383637"), // Surface (Slightly lifted)
                    Color.parseColor("#F3ECE6"), // Text Primary (Warm creamy white)
                    Color.parseColor("#C2AFA0"), // Text Secondary (Muted latte tone)
                    Color.parseColor("#4A3D35"), // Border (Subtle dark roast)
                    Color.parseColor("#3A302A"), // Tag Bg
                    Color.parseColor("#3A302A")  // Divider
            )),
            new Pair("Denim", new ThemeVariant(
                    Color.parseColor("#2B3541"), // background
                    Color.parseColor("#39434F"), // surface
                    Color.parseColor("#E5E7EB"), // textPrimary
                    Color.parseColor("#94A3B8"), // textSecondary (Slate-400)
                    Color.parseColor("#1E293B"), // border
                    Color.parseColor("#1E293B"), // tagBg
                    Color.parseColor("#1E293B")  // divider
            )),
            new Pair("Navy", new ThemeVariant(
                    Color.parseColor("#020711"), // background
                    Color.parseColor("#10151F"), // surface
                    Color.parseColor("#E5E7EB"), // textPrimary
                    Color.parseColor("#94A3B8"), // textSecondary (Slate-400)
                    Color.parseColor("#1E293B"), // border
                    Color.parseColor("#1E293B"), // tagBg
                    Color.parseColor("#1E293B")  // divider
            )),
            new Pair("Deep Blue", new ThemeVariant(
                    Color.parseColor("#111727"), // background
                    Color.parseColor("#1F2535"), // surface
                    Color.parseColor("#E5E7EB"), // textPrimary
                    Color.parseColor("#94A3B8"), // textSecondary (Slate-400)
                    Color.parseColor("#1E293B"), // border
                    Color.parseColor("#1E293B"), // tagBg
                    Color.parseColor("#1E293B")  // divider
            )),
            new Pair("Graphite", new ThemeVariant(
                    Color.parseColor("#202225"), // Background
                    Color.parseColor("#2E3033"), // Surface
                    Color.parseColor("#F3F4F6"), // Text Primary
                    Color.parseColor("#A1A1AA"), // Text Secondary
                    Color.parseColor("#3F3F46"), // Border
                    Color.parseColor("#27272A"), // Tag Bg
                    Color.parseColor("#27272A")  // Divider
            )),
            new Pair("Plum", new ThemeVariant(
                    Color.parseColor("#141315"), // Background
                    Color.parseColor("#222123"), // Surface
                    Color.parseColor("#F3F4F6"), // Text Primary
                    Color.parseColor("#A1A1AA"), // Text Secondary
                    Color.parseColor("#3F3F46"), // Border
                    Color.parseColor("#27272A"), // Tag Bg
                    Color.parseColor("#27272A")  // Divider
            )),
            new Pair("Ash", new ThemeVariant(
                    Color.parseColor("#232323"), // Background
                    Color.parseColor("#313131"), // Surface
                    Color.parseColor("#F3F4F6"), // Text Primary
                    Color.parseColor("#A1A1AA"), // Text Secondary
                    Color.parseColor("#3F3F46"), // Border
                    Color.parseColor("#27272A"), // Tag Bg
                    Color.parseColor("#27272A")  // Divider
            )),
            new Pair("Indigo", new ThemeVariant(
                    Color.parseColor("#0E1020"), // Background (Deep violet-slate)
                    Color.parseColor("#1C1E2E"), // Surface (Lifted violet tone)
                    Color.parseColor("#E5E7EB"), // Text Primary
                    Color.parseColor("#94A3B8"), // Text Secondary (Slate 400)
                    Color.parseColor("#1E293B"), // Border (Dark slate)
                    Color.parseColor("#1E293B"), // Tag Bg
                    Color.parseColor("#1E293B")  // Divider
            )),
            new Pair("Olive", new ThemeVariant(
                    Color.parseColor("#1E201B"), // Background (Deep mossy charcoal)
                    Color.parseColor("#2C2E29"), // Surface (Slightly warm slate)
                    Color.parseColor("#F3ECE6"), // Text Primary (Warm linen white)
                    Color.parseColor("#C2AFA0"), // Text Secondary (Muted tan-stone)
                    Color.parseColor("#4A3D35"), // Border (Dark warm taupe)
                    Color.parseColor("#3A302A"), // Tag Bg (Rich espresso slate)
                    Color.parseColor("#3A302A")  // Divider
            )),
            new Pair("Midnight", new ThemeVariant(
                    Color.parseColor("#000000"), // Background
                    Color.parseColor("#0E0E0E"), // Surface
                    Color.parseColor("#F3F4F6"), // Text Primary
                    Color.parseColor("#A1A1AA"), // Text Secondary
                    Color.parseColor("#3F3F46"), // Border
                    Color.parseColor("#27272A"), // Tag Bg
                    Color.parseColor("#27272A")  // Divider
            ))
    });
  }

  /**
   * Returns the accent color as the first element of the pair and the palette as the second.
   * Example: syncWithSystem false, manualBrightness "dark", darkVariant "Navy" and accent "Teal"
   * give the Teal color with the Navy palette. With accent "Magenta", which is not in the table,
   * the color becomes Blue instead.
   */
  public static Pair<Integer, ThemeVariant> resolveTheme(Context context, WidgetTheme theme) {
    final String brightness;
    // When syncing, the manual brightness is ignored and the device configuration decides. The
    // same WidgetTheme can therefore resolve differently after the system night mode changes.
    if (theme.syncWithSystem) {
      // Masking uiMode isolates the night bits. Only UI_MODE_NIGHT_YES counts as dark, so an
      // undefined night mode resolves to light.
      if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
        brightness = "dark";
      } else {
        brightness = "light";
      }
    } else {
      // Used as is. It must be non-null because equals is called on it below, and any value other
      // than exactly "dark", including a different letter case, is treated as light.
      brightness = theme.manualBrightness;
    }
    // Only one of the two stored names is used. A dark name stored in the light slot simply misses
    // the light map and falls back in findVariant.
    final String name = brightness.equals("dark") ? theme.darkVariant : theme.lightVariant;
    final Map<?, ?> accents = (Map<?, ?>) ThemeRegistry.accentColors;
    // A name not in the table, including null, yields null here and takes the fallback branch.
    final Integer accent = (Integer) accents.get(theme.accent);
    final int color;
    if (accent != null) {
      color = accent;
    } else {
      // Unknown accents fall back to "Blue", which must be present.
      final Object blue = accents.get("Blue");
      // Both checks are needed to tell a missing key from a key mapped to null. The exception can
      // only fire if "Blue" is removed from the table above.
      if (blue == null && !accents.containsKey("Blue")) {
        throw new NoSuchElementException("Key Blue is missing in the map.");
      }
      // Unboxes through Number rather than Integer because the map carries no value type at this
      // point.
      color = ((Number) blue).intValue();
    }
    // Passes the resolved brightness rather than the syncWithSystem flag, so findVariant searches
    // the same map the name was chosen for.
    final ThemeVariant variant = findVariant(brightness, name);
    // Boxes the int back to Integer for the generic Pair.
    return new Pair(Integer.valueOf(color), variant);
  }

  /**
   * Public, so callers can also look up a palette by brightness and name directly. It does not
   * return null for these tables, because both maps are non-empty and hold no null values.
   * Example: ("light", "Mint") returns Mint, while ("light", "Navy") finds nothing in the light
   * map and returns Classic.
   */
  public static ThemeVariant findVariant(String brightness, String variant) {
    // Follows the same rule as resolveTheme: only the exact string "dark" selects the dark map, so
    // both methods agree on which table a name belongs to. brightness must be non-null.
    final Map<?, ?> variants = (Map<?, ?>) (brightness.equals("dark") ? ThemeRegistry.darkVariants : lightVariants);
    // A null or unknown name gives null here rather than an exception, which leads into the
    // fallback below.
    final ThemeVariant theme = (ThemeVariant) variants.get(variant);
    if (theme == null) {
      // Unknown names fall back to the first variant of the brightness.
      final Iterable<?> values = variants.values();
      // Either path returns the first value in the map's iteration order, which for the
      // insertion-ordered maps built above is the first pair listed. The List check only avoids
      // creating an iterator.
      if (values instanceof List) {
        return (ThemeVariant) CollectionsKt.first((List<?>) values);
      }
      final Iterator<?> iterator = values.iterator();
      // Reached only for an empty map, so it stays unreachable while each table keeps at least one
      // entry.
      if (!iterator.hasNext()) {
        throw new NoSuchElementException("Collection is empty.");
      }
      return (ThemeVariant) iterator.next();
    }
    return theme;
  }
}
