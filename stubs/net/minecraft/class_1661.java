// Stand-in for the game's player inventory.
package net.minecraft;

import java.util.Arrays;

/** Indices 0-8 are the hotbar, 9-35 the main inventory and 40 the offhand. */
public class class_1661 {
    private final class_1799[] stacks = new class_1799[41];

    {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    public class_1799 method_5438(int index) {
        return stacks[index];
    }

    public void set(int index, class_1799 stack) {
        stacks[index] = stack;
    }
}
