// Stand-in for the game's container screen.
package net.minecraft;

public class class_465<T extends class_1703> extends class_437 {
    private final T handler;
    /** The slot under the mouse, or null. */
    protected class_1735 field_2787;

    public class_465(T handler, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    public T method_17577() {
        return handler;
    }

    /** Rests the mouse on the slot with this id, or on none. */
    public void hover(int slotId) {
        field_2787 = handler.slots.get(slotId);
    }
}
