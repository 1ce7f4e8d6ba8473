// Stand-in for the game's interaction manager.
package net.minecraft;

public class class_636 {
    private final class_310 client;

    class_636(class_310 client) {
        this.client = client;
    }

    /** Clicks a slot of the open screen. A swap trades its stack with the player inventory's stack at index button. */
    public void method_2906(int syncId, int slotId, int button, class_1713 action, class_746 player) {
        class_1703 handler = ((class_465<?>) client.field_1755).method_17577();
        class_1735 slot = handler.slots.get(slotId);
        // Only swaps happen, locally; the game applies every action and sends it to the server.
        if (handler.field_7763 != syncId || slot == null || action != class_1713.field_7791) return;

        class_1799 stack = slot.method_7677();
        slot.field_7871.set(slot.method_34266(), player.method_31548().method_5438(button));
        player.method_31548().set(button, stack);
    }
}
