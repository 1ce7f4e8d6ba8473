// Stand-in for the game's slot actions.
package net.minecraft;

public enum class_1713 {
    /** Swaps the slot with the player inventory index given as the button. */
    field_7791
}
