/*
 * Mutable holder pairing a text string with float x and y coordinates.
 */
package unnamed;

public class PositionedLabel {
    public float x;
    public float y;
    public String text;

    public PositionedLabel(float x, float y, String text) {
        this.x = x;
        this.y = y;
        this.text = text;
    }
}
