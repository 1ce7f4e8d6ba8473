// Stand-in for the game's screen.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_437 {
    protected final class_2561 field_22785;
    protected final class_327 field_22793 = new class_327();
    protected class_310 field_22787;
    protected int field_22789;
    protected int field_22790;
    private final List<Widget> widgets = new ArrayList<>();

    public class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** Builds the widgets; the client runs it each time it opens the screen. */
    protected void method_25426() {
    }

    protected void method_37063(Widget widget) {
        widgets.add(widget);
    }

    protected void method_37067() {
        widgets.clear();
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (Widget widget : widgets) {
            widget.render(context);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    /** Only the first widget under the mouse gets the click, since its handler may rebuild the list. */
    public boolean mouseClicked(double mouseX, double mouseY) {
        // Widgets are tried in the order added, hidden or inactive ones included, where the game's
        // widgets ignore clicks while inactive or hidden.
        for (Widget widget : widgets) {
            if (mouseX >= widget.x && mouseX < widget.x + widget.width && mouseY >= widget.y && mouseY < widget.y + widget.height) {
                widget.onClick(mouseX);
                return true;
            }
        }
        return false;
    }

    /** The lines the screen draws. */
    public List<class_332.Line> lines() {
        class_332 context = new class_332();
        method_25394(context, 0, 0, 0);
        return context.lines;
    }

    /** The first line drawn that starts with this text, or null. */
    public class_332.Line lineStartingWith(String text) {
        return lines().stream().filter(line -> line.text().startsWith(text)).findFirst().orElse(null);
    }

    /** Clicks the middle of that line. */
    public boolean clickOn(String text) {
        class_332.Line line = lineStartingWith(text);
        return line != null && mouseClicked(line.x(), line.y());
    }

    @Override
    public String toString() {
        return field_22785.getString();
    }
}
