// Stand-in for the game's widget base of buttons and sliders.
package net.minecraft;

public abstract class Widget {
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    private class_2561 message;

    protected Widget(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    void render(class_332 context) {
        context.method_27534(null, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    /**
     * Takes only mouseX, while the game's onClick also gets mouseY.
     */
    abstract void onClick(double mouseX);
}
