/*
 * Reads one Lottie shape object from JSON into a ShapeContent, taking a name, a point, a float
 * value, a hidden flag and a direction from keyed fields.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class ShapeParser {
    /**
     * selectName returns an index into this order, so reordering these keys changes which branch
     * handles each one.
     */
    public static JsonReader.Options NAMES = JsonReader.Options.of("nm", "p", "s", "hd", "d");

    public static ShapeContent parse(JsonReader jsonReader, LottieComposition lottieComposition, int i) throws IOException {
        boolean directionIsThree;
        // The caller's i sets the default, with 3 meaning reversed; a "d" field, if present,
        // overrides it.
        boolean reversed = i == 3;
        String name = null;
        AnimatablePointValue<PointF, PointF> animatablePointValue = null;
        AnimatableFloatValue animatableFloatValue = null;
        boolean hidden = false;
        while (jsonReader.fy6()) {
            int selected = jsonReader.selectName(NAMES);
            if (selected == 0) {
                name = jsonReader.VdV();
            } else if (selected == 1) {
                animatablePointValue = PointFParser.parse(jsonReader, lottieComposition);
            } else if (selected == 2) {
                animatableFloatValue = AnimatableValueParser.parseFloatValue(jsonReader, lottieComposition);
            } else if (selected == 3) {
                hidden = jsonReader.dBR();
            } else if (selected != 4) {
                jsonReader.V7K();
                jsonReader.df2();
            } else {
                // Example: i of 3 with a d value of 2 ends as not reversed.
                if (jsonReader.sF9() == 3) {
                    directionIsThree = true;
                } else {
                    directionIsThree = false;
                }
                reversed = directionIsThree;
            }
        }
        return new ShapeContent(name, animatablePointValue, animatableFloatValue, reversed, hidden);
    }
}
