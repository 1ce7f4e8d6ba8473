/*
 * A settings screen that edits a copy of the live config and publishes it through replaceConfig
 * only on Save; Cancel and method_25419 return to the parent without applying anything. Layout
 * places 310-wide rows 24 px apart from y = 42. The hotbar slider, the min/max or single delay
 * sliders and the close delay slider appear depending on the current toggles. Toggles that change
 * which rows exist call rebuild, which clears every widget and lays out again from the working
 * values.
 */
package io.github.sytarel.hovertotem;

import java.util.function.Consumer;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class HoverTotemConfigScreen extends class_437 {
    /**
     * Matches HoverTotemConfig.MAX_DELAY_MS, so the slider ranges equal the range sanitize clamps
     * to.
     */
    private static final int MAX_DELAY_MS = 200;
    private final class_437 parent;
    private final HoverTotemConfig working;

    protected HoverTotemConfigScreen(class_437 parent) {
        super(class_2561.method_43471("text.hovertotem.config.title"));
        this.parent = parent;
        // Edits stay out of the tick logic until they are saved.
        this.working = HoverTotemClient.CONFIG.copy();
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;
        int y = 42;
        int fullWidth = 310;
        int x = centerX - fullWidth / 2;

        method_37063(toggleButton(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.enabled"), working.enabled, value -> working.enabled = value));
        y += 24;

        // This toggle rebuilds only when ensureAnyTargetEnabled forces the offhand back on, since
        // no rows depend on it.
        method_37063(toggleButton(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.swap_to_offhand"), working.swapToOffhand, value -> {
            working.swapToOffhand = value;
            ensureAnyTargetEnabled();
        }));
        y += 24;

        method_37063(toggleButton(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.swap_to_hotbar"), working.swapToHotbar, value -> {
            working.swapToHotbar = value;
            ensureAnyTargetEnabled();
            rebuild();
        }));
        y += 24;

        if (working.swapToHotbar) {
            // The slider shows 1 to 9 while the stored value is 0 to 8.
            method_37063(new IntSliderWidget(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.hotbar_slot"), 1, 9, () -> working.hotbarSlot + 1, value -> working.hotbarSlot = value - 1));
            y += 24;
        }

        method_37063(toggleButton(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.random_delay"), working.randomSwapDelay, value -> {
            working.randomSwapDelay = value;
            rebuild();
        }));
        y += 24;

        if (working.randomSwapDelay) {
            // The min and max sliders move independently; a min above the max is swapped by
            // sanitize on save.
            method_37063(new IntSliderWidget(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.min_delay"), 0, MAX_DELAY_MS, () -> working.minSwapDelayMs, value -> working.minSwapDelayMs = value));
            y += 24;

            method_37063(new IntSliderWidget(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.max_delay"), 0, MAX_DELAY_MS, () -> working.maxSwapDelayMs, value -> working.maxSwapDelayMs = value));
            y += 24;
        } else {
            method_37063(new IntSliderWidget(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.delay"), 0, MAX_DELAY_MS, () -> working.swapDelayMs, value -> working.swapDelayMs = value));
            y += 24;
        }

        method_37063(toggleButton(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.close_inventory"), working.closeInventoryAfterSwap, value -> {
            working.closeInventoryAfterSwap = value;
            rebuild();
        }));
        y += 24;

        if (working.closeInventoryAfterSwap) {
            method_37063(new IntSliderWidget(x, y, fullWidth, class_2561.method_43471("text.hovertotem.config.close_delay"), 0, MAX_DELAY_MS, () -> working.closeDelayMs, value -> working.closeDelayMs = value));
        }

        // The Save and Cancel buttons are 150 wide, 32 px above the bottom, with a 10 px gap
        // around the centre.
        method_37063(class_4185.method_46430(class_2561.method_43471("text.hovertotem.config.save"), button -> saveAndClose())
            .method_46434(centerX - 155, this.field_22790 - 32, 150, 20)
            .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43471("text.hovertotem.config.cancel"), button -> method_25419())
            .method_46434(centerX + 5, this.field_22790 - 32, 150, 20)
            .method_46431());
    }

    /**
     * ToggleState holds the button's value because a lambda cannot reassign a local. Each press
     * flips it, writes it through the setter and relabels the button. A rebuild seeds new buttons
     * from working.
     */
    private class_4185 toggleButton(int x, int y, int width, class_2561 label, boolean initial, Consumer<Boolean> setter) {
        ToggleState toggleState = new ToggleState(initial);

        return class_4185.method_46430(toggleText(label, toggleState.value), button -> {
                toggleState.value = !toggleState.value;
                setter.accept(toggleState.value);
                button.method_25355(toggleText(label, toggleState.value));
            })
            .method_46434(x, y, width, 20)
            .method_46431();
    }

    /**
     * When both targets are off, the offhand is turned back on and the screen is rebuilt so its
     * button shows ON again.
     */
    private void ensureAnyTargetEnabled() {
        if (working.swapToOffhand || working.swapToHotbar) return;

        working.swapToOffhand = true;
        rebuild();
    }

    private void rebuild() {
        method_37067();
        method_25426();
    }

    private static class_2561 toggleText(class_2561 label, boolean value) {
        // The on/off suffix is appended as a literal to the label's resolved string.
        return class_2561.method_43470(label.getString() + ": " + (value ? "ON" : "OFF"));
    }

    private void saveAndClose() {
        HoverTotemClient.replaceConfig(working);
        method_25419();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 16, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        // Returning to the parent needs the client, which is null until the screen is opened.
        if (this.field_22787 != null) {
            this.field_22787.method_1507(parent);
        }
    }

    private static final class ToggleState {
        private boolean value;

        private ToggleState(boolean value) {
            this.value = value;
        }
    }

    /**
     * Maps an integer range onto the widget's 0 to 1 value field_22753, reading and writing
     * through getter and setter.
     */
    private static final class IntSliderWidget extends class_357 {
        private final class_2561 label;
        private final int min;
        private final int max;
        private final IntSupplier getter;
        private final IntConsumer setter;

        private IntSliderWidget(int x, int y, int width, class_2561 label, int min, int max, IntSupplier getter, IntConsumer setter) {
            super(x, y, width, 20, class_2561.method_43473(), toSliderValue(getter.getAsInt(), min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.getter = getter;
            this.setter = setter;
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470(label.getString() + ": " + getter.getAsInt()));
        }

        @Override
        protected void method_25344() {
            // Rounds to the nearest integer: in 0 to 200, a value of 0.5 gives 100, and for the
            // hotbar's 1 to 9, a value of 0.3 gives 1 + round(2.4) = 3.
            int value = min + (int) Math.round(this.field_22753 * (max - min));
            setter.accept(Math.max(min, Math.min(max, value)));
            method_25346();
        }

        private static double toSliderValue(int value, int min, int max) {
            // An empty or inverted range returns 0 to avoid dividing by zero. For example, 120 in
            // 0 to 200 gives 0.6.
            if (max <= min) return 0.0;

            int clamped = Math.max(min, Math.min(max, value));
            return (double) (clamped - min) / (max - min);
        }
    }
}
