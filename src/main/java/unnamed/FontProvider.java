/*
 * Font lookup hooks; both methods here return null for every input.
 */
package unnamed;

import android.graphics.Typeface;

public class FontProvider {
    public Typeface findTypeface(String str) {
        return null;
    }

    public String resolveFontPath(String str) {
        return null;
    }
}
