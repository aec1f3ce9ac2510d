/*
 * Converts between px and dp using the system display density. The static methods read the density
 * on each call, while the instance methods use the value captured when the object was built.
 */
package unnamed;

import android.content.res.Resources;

public class DisplayUtils {
    /**
     * Captured once per instance, so a later change in density is not seen by pxToDpScaled or
     * dpToPxScaled.
     */
    public float density = Resources.getSystem().getDisplayMetrics().density;

    public static float pxToDp(int px) {
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel. For
        // example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28. Negative inputs round toward zero
        // instead: -10 dp gives -27.5 + 0.5 = -27.
        return (int) ((dp * density) + 0.5f);
    }

    public float pxToDpScaled(int px) {
        return px / density;
    }

    public int dpToPxScaled(float dp) {
        return (int) ((dp * density) + 0.5f);
    }
}
