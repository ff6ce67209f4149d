/*
 * Converts density-independent pixels to physical pixels for a context's display; the result is an
 * unrounded float, so callers round it themselves.
 */
package ba.ljubavnaprica.ljubavnaprica.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DimensionUtils {
    public static float dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }
}
