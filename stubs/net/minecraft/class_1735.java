// Stand-in for the game's screen slot.
package net.minecraft;

public class class_1735 {
    public final class_1661 field_7871;
    /** The slot's id in its screen, which may differ from its index in the inventory. */
    public final int field_7874;
    private final int index;

    public class_1735(class_1661 inventory, int index, int id) {
        this.field_7871 = inventory;
        this.index = index;
        this.field_7874 = id;
    }

    public int method_34266() {
        return index;
    }

    public class_1799 method_7677() {
        return field_7871.method_5438(index);
    }

    /**
     * Only the shared EMPTY counts as empty; the game asks the stack itself.
     */
    public boolean method_7681() {
        return method_7677() != class_1799.EMPTY;
    }
}
