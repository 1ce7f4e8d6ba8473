/*
 * Holds the settings as public fields that Gson reads from and writes to hovertotem.json in the
 * Fabric config directory. load writes the defaults when the file is missing and falls back to
 * defaults on read errors. sanitize keeps values in range and runs on load, on save and on each
 * nextSwapDelayMs call. copy gives the settings screen its own instance to edit, and the old
 * targetMode field is carried into the two target flags during sanitize.
 */
package io.github.sytarel.hovertotem;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class HoverTotemConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("hovertotem.json");
    /**
     * Upper bound for every delay field; 200 ms becomes 4 ticks in the client's rounding.
     */
    public static final int MAX_DELAY_MS = 200;

    public boolean enabled = true;
    public boolean swapToOffhand = true;
    public boolean swapToHotbar = false;
    public int hotbarSlot = 0;

    public boolean randomSwapDelay = false;
    public int swapDelayMs = 120;
    public int minSwapDelayMs = 80;
    public int maxSwapDelayMs = 180;
    public boolean closeInventoryAfterSwap = false;
    public int closeDelayMs = 120;

    /**
     * Only Gson fills this field, from older files; copy leaves it null.
     */
    @Deprecated
    private TargetMode targetMode;

    public enum TargetMode {
        OFFHAND,
        HOTBAR
    }

    public static HoverTotemConfig load() {
        if (Files.notExists(CONFIG_PATH)) {
            HoverTotemConfig config = new HoverTotemConfig();
            config.save();
            return config;
        }

        try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
            HoverTotemConfig config = GSON.fromJson(reader, HoverTotemConfig.class);
            // fromJson returns null for an empty file, which falls back to defaults here.
            if (config == null) config = new HoverTotemConfig();
            config.sanitize();
            return config;
        } catch (IOException | JsonParseException e) {
            // An unreadable or malformed file falls back to defaults and is left as it is on disk.
            return new HoverTotemConfig();
        }
    }

    /**
     * targetMode is not copied, so a copy passed to replaceConfig no longer carries the old mode.
     */
    public HoverTotemConfig copy() {
        HoverTotemConfig copy = new HoverTotemConfig();
        copy.enabled = enabled;
        copy.swapToOffhand = swapToOffhand;
        copy.swapToHotbar = swapToHotbar;
        copy.hotbarSlot = hotbarSlot;
        copy.randomSwapDelay = randomSwapDelay;
        copy.swapDelayMs = swapDelayMs;
        copy.minSwapDelayMs = minSwapDelayMs;
        copy.maxSwapDelayMs = maxSwapDelayMs;
        copy.closeInventoryAfterSwap = closeInventoryAfterSwap;
        copy.closeDelayMs = closeDelayMs;
        return copy;
    }

    public void save() {
        sanitize();

        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException ignored) {
            // Failing to save is ignored.
        }
    }

    /**
     * Migration runs first so an old HOTBAR mode is in place before the at-least-one-target rule.
     * Ranges are clamped, then min and max are swapped if reversed, so min 150 and max 90 become
     * 90 and 150.
     */
    public void sanitize() {
        migrateOldTargetMode();

        if (!swapToOffhand && !swapToHotbar) {
            swapToOffhand = true;
        }

        hotbarSlot = clamp(hotbarSlot, 0, 8);
        swapDelayMs = clamp(swapDelayMs, 0, MAX_DELAY_MS);
        minSwapDelayMs = clamp(minSwapDelayMs, 0, MAX_DELAY_MS);
        maxSwapDelayMs = clamp(maxSwapDelayMs, 0, MAX_DELAY_MS);
        closeDelayMs = clamp(closeDelayMs, 0, MAX_DELAY_MS);

        if (minSwapDelayMs > maxSwapDelayMs) {
            int oldMin = minSwapDelayMs;
            minSwapDelayMs = maxSwapDelayMs;
            maxSwapDelayMs = oldMin;
        }
    }

    /**
     * The random range is inclusive: min 80 and max 180 call nextInt(101), giving 80 to 180.
     */
    public int nextSwapDelayMs() {
        sanitize();

        if (!randomSwapDelay) return swapDelayMs;
        if (minSwapDelayMs == maxSwapDelayMs) return minSwapDelayMs;

        return minSwapDelayMs + HoverTotemClient.RANDOM.nextInt(maxSwapDelayMs - minSwapDelayMs + 1);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * HOTBAR switches to hotbar-only, while OFFHAND or null leaves the flags unchanged. The field
     * is never cleared, so while it holds HOTBAR, every sanitize on this object repeats the
     * switch.
     */
    private void migrateOldTargetMode() {
        try {
            Field field = HoverTotemConfig.class.getDeclaredField("targetMode");
            Object value = field.get(this);

            if (value == TargetMode.HOTBAR) {
                swapToOffhand = false;
                swapToHotbar = true;
            }
        } catch (ReflectiveOperationException ignored) {
            // Field is only used for backwards compatibility with old configs.
        }
    }
}
