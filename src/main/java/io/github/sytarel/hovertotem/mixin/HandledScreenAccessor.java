/*
 * Mixin merges this interface into the container screen at class load, so a screen cast to it
 * returns its named field from the getter.
 */
package io.github.sytarel.hovertotem.mixin;

import net.minecraft.class_1735;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Reads the slot under the mouse, which the container screen keeps in a protected field.
 */
@Mixin(class_465.class)
public interface HandledScreenAccessor {
    @Accessor("field_2787")
    class_1735 hovertotem$getFocusedSlot();
}
