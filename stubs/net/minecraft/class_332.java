// Stand-in for the game's draw context.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Keeps each line drawn, with its centre, in place of pixels. */
public class class_332 {
    public final List<Line> lines = new ArrayList<>();

    public record Line(String text, int x, int y) {
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        lines.add(new Line(text.getString(), centerX, y));
    }
}
