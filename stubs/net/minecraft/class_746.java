// Stand-in for the game's client player.
package net.minecraft;

public class class_746 {
    private final class_310 client;
    private final class_1661 inventory = new class_1661();

    class_746(class_310 client) {
        this.client = client;
    }

    /** Closes the open container screen. */
    public void method_7346() {
        // Only the screen closes; the game also tells the server.
        client.method_1507(null);
    }

    /** The offhand stack. */
    public class_1799 method_6079() {
        return inventory.method_5438(40);
    }

    public class_1661 method_31548() {
        return inventory;
    }
}
