// Stand-in for the game's slider.
package net.minecraft;

public abstract class class_357 extends Widget {
    /** The value, from 0 at the left end to 1 at the right. */
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    /** Updates the text. */
    protected abstract void method_25346();

    /** Applies the value. */
    protected abstract void method_25344();

    @Override
    void onClick(double mouseX) {
        // The value is (mouseX - x) / width here; the game leaves 4 px at each end.
        field_22753 = Math.max(0, Math.min(1, (mouseX - x) / width));
        method_25344();
        method_25346();
    }
}
