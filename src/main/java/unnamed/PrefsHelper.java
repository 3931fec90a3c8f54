/*
 * Thin static wrappers over a private-mode SharedPreferences file named by the caller. They get an
 * editor, put a boolean, apply it asynchronously, and read a boolean with a default. A put is not
 * visible to readers until apply is called on that editor.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared-preference helpers for named files.
 */
public class PrefsHelper {
    /**
     * Only held here; the static helpers take their file name as an argument instead.
     */
    public final String name;

    public PrefsHelper(String name) {
        this.name = name;
    }

    public static SharedPreferences.Editor getEditor(Context ctx, String file) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
    }

    public static void putBoolean(SharedPreferences.Editor editor, String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }

    public static boolean getBoolean(Context ctx, String file, String key, boolean def) {
        return ctx.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, def);
    }
}
