// Stand-in for the game's screen handler.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Lays out the player's inventory screen: ids 9-35 the main slots, 36-44 the hotbar, 45 the offhand. */
public class class_1703 {
    public final int field_7763;
    final Map<Integer, class_1735> slots = new HashMap<>();

    public class_1703(int syncId, class_1661 inventory) {
        this.field_7763 = syncId;
        // The game's ids 0-8, crafting and armor, get no slot here.
        for (int id = 9; id <= 45; id++) {
            slots.put(id, new class_1735(inventory, id < 36 ? id : id < 45 ? id - 36 : 40, id));
        }
    }
}
