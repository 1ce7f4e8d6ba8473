// Stand-in for the game client.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

/** The game client: the player, the interaction manager, the open screen and the tick. */
public class class_310 {
    public class_746 field_1724 = new class_746(this);
    public class_636 field_1761 = new class_636(this);
    public class_437 field_1755;

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen == null) return;
        screen.field_22787 = this;
        // Every screen is sized 400 by 300 here, not to the window.
        screen.field_22789 = 400;
        screen.field_22790 = 300;
        screen.method_37067();
        screen.method_25426();
    }

    public void tick() {
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
            listener.onEndTick(this);
        }
    }
}
