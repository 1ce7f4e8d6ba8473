// Stand-in for the game's item list.
package net.minecraft;

public class class_1802 {
    /** The Totem of Undying. */
    public static final class_1792 field_8288 = new class_1792("totem_of_undying");
}
