/*
 * Turns a resource name into its integer id by a run-time lookup in the context's own package,
 * with one method per resource type.
 */
package quatavo.kyzh.com.util;

import android.content.Context;

/**
 * Finds the SDK's resources by name in the host app's package, so the SDK needs no R class.
 */
public class CPResourceUtil {
    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    /**
     * Resources.getIdentifier returns 0 when no resource of that name and type exists, so a
     * misspelt name gives 0 rather than an exception.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
