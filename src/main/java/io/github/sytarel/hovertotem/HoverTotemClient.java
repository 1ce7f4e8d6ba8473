/*
 * Each client tick, the code watches the open container screen for a hovered slot holding the item
 * that is compared with class_1802.field_8288. If a configured target (index 40 or the hotbar
 * slot) lacks that item, it waits a configured number of ticks and then sends one swap click. The
 * per-screen state in trackedScreen and swappedInCurrentScreen lets it close the inventory after a
 * swap, and closeAtTick holds an optional delayed close. CONFIG is the shared settings object and
 * is replaced through replaceConfig.
 */
package io.github.sytarel.hovertotem;

import io.github.sytarel.hovertotem.mixin.HandledScreenAccessor;

import java.util.Random;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_465;

public class HoverTotemClient implements ClientModInitializer {
    public static final String MOD_ID = "hovertotem";
    /**
     * Shared with HoverTotemConfig.nextSwapDelayMs for picking random delays.
     */
    public static final Random RANDOM = new Random();

    /**
     * Assigned in onInitializeClient before the tick listener is registered, so tick never reads
     * it unset.
     */
    public static HoverTotemConfig CONFIG;

    /**
     * A value of -1 means no close is pending; while it is 0 or more, tick does nothing but wait
     * for it.
     */
    private long closeAtTick = -1;
    private class_1735 pendingSlot;
    /**
     * Grows by one each tick and is the clock that swapAtTick and closeAtTick are measured
     * against.
     */
    private long tickCounter;
    private long swapAtTick;
    private class_465<?> trackedScreen;
    private boolean swappedInCurrentScreen;

    @Override
    public void onInitializeClient() {
        CONFIG = HoverTotemConfig.load();
        ClientTickEvents.END_CLIENT_TICK.register(this::tick);
    }

    /**
     * Sanitizing before publishing keeps tick from ever seeing out-of-range values; the new object
     * is then written to disk.
     */
    public static void replaceConfig(HoverTotemConfig config) {
        config.sanitize();
        CONFIG = config;
        CONFIG.save();
    }

    private void tick(class_310 client) {
        tickCounter++;

        // Without a player or interaction manager, all state is dropped, including any pending
        // close.
        if (client.field_1724 == null || client.field_1761 == null) {
            reset();
            return;
        }

        if (closeAtTick >= 0) {
            if (tickCounter >= closeAtTick) {
                closeAtTick = -1;
                client.field_1724.method_7346();
            }
            return;
        }

        if (!CONFIG.enabled || !(client.field_1755 instanceof class_465<?> handledScreen)) {
            resetPendingSlot();
            trackedScreen = null;
            swappedInCurrentScreen = false;
            return;
        }

        // A new screen instance clears the swap flag, so a close only follows a swap made in this
        // same screen.
        if (handledScreen != trackedScreen) {
            trackedScreen = handledScreen;
            swappedInCurrentScreen = false;
            resetPendingSlot();
        }

        if (CONFIG.closeInventoryAfterSwap && shouldCloseAfterSwap(client)) {
            scheduleClose(client);
            return;
        }

        class_1735 focusedSlot = ((HandledScreenAccessor) handledScreen).hovertotem$getFocusedSlot();

        // Hovering the target slot itself is skipped, because swapping it would only swap it with
        // itself.
        if (!isEligibleTotemSlot(focusedSlot) || isProtectedTargetSlot(client, focusedSlot)) {
            resetPendingSlot();
            return;
        }

        // The delay is drawn once per newly hovered slot, and moving away resets it. For example,
        // 120 ms gives swapAtTick = now + 3, so the swap fires three ticks later.
        if (focusedSlot != pendingSlot) {
            pendingSlot = focusedSlot;
            int delayMs = CONFIG.nextSwapDelayMs();
            if (delayMs > 0) {
                swapAtTick = tickCounter + msToTicks(delayMs);
                return;
            }

            swapAtTick = tickCounter;
        }

        if (tickCounter < swapAtTick) {
            return;
        }

        // Returns -1 when no enabled target still needs the item.
        int button = getSwapButton(client, focusedSlot);
        if (button < 0) {
            resetPendingSlot();
            return;
        }

        // Sends a click with the container id, the hovered slot's id, the target index as the
        // button and action field_7791. The flag it sets lets the next tick decide whether to
        // close.
        client.field_1761.method_2906(handledScreen.method_17577().field_7763, focusedSlot.field_7874, button, class_1713.field_7791, client.field_1724);
        swappedInCurrentScreen = true;
        resetPendingSlot();
    }

    private static boolean isEligibleTotemSlot(class_1735 slot) {
        return slot != null && slot.method_7681() && slot.method_7677().method_31574(class_1802.field_8288);
    }

    /**
     * Only slots backed by the player's own inventory can be a target, and then only at index 40
     * or the configured hotbar index.
     */
    private static boolean isProtectedTargetSlot(class_310 client, class_1735 slot) {
        if (slot.field_7871 != client.field_1724.method_31548()) return false;

        int index = slot.method_34266();
        return (CONFIG.swapToOffhand && index == 40) || (CONFIG.swapToHotbar && index == CONFIG.hotbarSlot);
    }

    /**
     * The offhand check runs first, so with both targets enabled and the offhand lacking the item,
     * 40 is returned whatever the hotbar holds.
     */
    private static int getSwapButton(class_310 client, class_1735 sourceSlot) {
        if (CONFIG.swapToOffhand && !client.field_1724.method_6079().method_31574(class_1802.field_8288)) {
            if (sourceSlot.field_7871 == client.field_1724.method_31548() && sourceSlot.method_34266() == 40) return -1;
            return 40;
        }

        if (CONFIG.swapToHotbar && !client.field_1724.method_31548().method_5438(CONFIG.hotbarSlot).method_31574(class_1802.field_8288)) {
            if (sourceSlot.field_7871 == client.field_1724.method_31548() && sourceSlot.method_34266() == CONFIG.hotbarSlot) return -1;
            return CONFIG.hotbarSlot;
        }

        return -1;
    }

    /**
     * Rounds up to 50 ms ticks: 120 ms gives (120+49)/50 = 3, 1 ms gives 1, and 200 ms gives 4.
     */
    private static int msToTicks(int delayMs) {
        if (delayMs <= 0) return 0;
        return (delayMs + 49) / 50;
    }

    /**
     * True only after a swap in this screen, and only once every enabled target holds the item.
     */
    private boolean shouldCloseAfterSwap(class_310 client) {
        if (!swappedInCurrentScreen) return false;

        if (CONFIG.swapToOffhand && !client.field_1724.method_6079().method_31574(class_1802.field_8288)) {
            return false;
        }

        if (CONFIG.swapToHotbar && !client.field_1724.method_31548().method_5438(CONFIG.hotbarSlot).method_31574(class_1802.field_8288)) {
            return false;
        }

        return CONFIG.swapToOffhand || CONFIG.swapToHotbar;
    }

    /**
     * A close delay of 0 closes the screen on this same tick instead of scheduling it.
     */
    private void scheduleClose(class_310 client) {
        if (CONFIG.closeDelayMs <= 0) {
            client.field_1724.method_7346();
            closeAtTick = -1;
            return;
        }

        closeAtTick = tickCounter + msToTicks(CONFIG.closeDelayMs);
    }

    private void reset() {
        resetPendingSlot();
        closeAtTick = -1;
        trackedScreen = null;
        swappedInCurrentScreen = false;
    }

    private void resetPendingSlot() {
        pendingSlot = null;
        // The value 0 is harmless because a null pendingSlot forces a new swap time on the next
        // eligible slot.
        swapAtTick = 0;
    }
}
