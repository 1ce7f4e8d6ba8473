/*
 * Runs the mod against the stub game: each test builds a client and inventory, installs a config
 * in HoverTotemClient, opens a container screen with one slot hovered and counts ticks until a
 * totem moves or the screen closes. The expected counts treat a tick as 50 ms rounded up, so 120
 * ms waits 3 ticks and 100 ms waits 2. The config file and HoverTotemClient.CONFIG are static, so
 * each test that ticks or opens the config screen installs its own config first.
 */
package io.github.sytarel.hovertotem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.GsonBuilder;
import com.terraformersmc.modmenu.ModMenu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;

import org.junit.jupiter.api.Test;

class HoverTotemTest {
    /**
     * The stub loader puts this under its game directory, so every test shares this one file.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("hovertotem.json");
    /**
     * JUnit makes a new instance per test, so each test starts with an empty inventory.
     */
    private final class_310 client = new class_310();
    private final class_1661 inventory = client.field_1724.method_31548();
    private class_465<class_1703> screen;

    private static void config(Consumer<HoverTotemConfig> change) {
        HoverTotemConfig config = new HoverTotemConfig();
        change.accept(config);
        HoverTotemClient.replaceConfig(config);
    }

    private static HoverTotemConfig loadFile(String json) throws Exception {
        Files.writeString(FILE, json);
        return HoverTotemConfig.load();
    }

    /**
     * A new stack per call, so assertSame can tell totems apart.
     */
    private class_1799 totemAt(int index) {
        class_1799 totem = new class_1799(class_1802.field_8288);
        inventory.set(index, totem);
        return totem;
    }

    /**
     * An id with no slot, such as -1, leaves nothing hovered.
     */
    private void openAndHover(int slotId) {
        screen = new class_465<>(new class_1703(1, inventory), class_2561.method_43470("Inventory"));
        client.method_1507(screen);
        screen.hover(slotId);
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) client.tick();
    }

    private boolean holdsTotem(int index) {
        return inventory.method_5438(index).method_31574(class_1802.field_8288);
    }

    @Test
    void startWritesDefaultsAndTurnsOldHotbarModeHotbarOnly() throws Exception {
        Files.deleteIfExists(FILE);
        HoverTotemConfig.load();
        assertEquals(new GsonBuilder().setPrettyPrinting().create().toJson(new HoverTotemConfig()), Files.readString(FILE));

        // HOTBAR must come back as hotbar only.
        HoverTotemConfig old = loadFile("{\"targetMode\": \"HOTBAR\"}");
        assertTrue(!old.swapToOffhand && old.swapToHotbar);
    }

    @Test
    void loadSanitizesValuesAndReadsAnEmptyOrBrokenFileAsDefaults() throws Exception {
        // All out of range: offhand off leaves no target, slot 12 is past index 8, the delay is
        // negative, min is above max and the close delay is over 200.
        HoverTotemConfig config = loadFile("{\"swapToOffhand\": false, \"hotbarSlot\": 12, \"swapDelayMs\": -5,"
            + " \"minSwapDelayMs\": 150, \"maxSwapDelayMs\": 90, \"closeDelayMs\": 500}");
        assertTrue(config.swapToOffhand);
        assertEquals("8 0 90 150 200", config.hotbarSlot + " " + config.swapDelayMs + " " + config.minSwapDelayMs + " "
            + config.maxSwapDelayMs + " " + config.closeDelayMs);
        // Empty and cut-off files both give the default 120 ms.
        assertEquals(120, loadFile("").swapDelayMs);
        assertEquals(120, loadFile("{\"swapDelayMs\": true").swapDelayMs);
    }

    @Test
    void hoveredTotemReachesOffhandWhenDelayEnds() {
        config(c -> { });
        totemAt(20);
        openAndHover(20);
        // The first tick draws the 120 ms delay, which is 3 ticks.
        tick(3);
        assertFalse(holdsTotem(40));
        tick(1);
        assertTrue(holdsTotem(40) && !holdsTotem(20));
    }

    @Test
    void offhandComesFirstAndTargetsAreNeverSources() {
        config(c -> {
            c.swapToHotbar = true;
            c.hotbarSlot = 2;
            c.swapDelayMs = 0;
        });
        // The hovered index 5 is taken first; index 20 stays for later.
        totemAt(5);
        totemAt(20);
        // Hotbar index 5 is slot id 41 in the inventory screen; a zero delay swaps on the first tick.
        openAndHover(41);
        tick(1);
        assertTrue(holdsTotem(40));
        // Id 45 is the offhand, now a target holding a totem, so it is never a source and hotbar
        // index 2 stays empty.
        screen.hover(45);
        tick(1);
        assertFalse(holdsTotem(2));
        screen.hover(20);
        tick(1);
        assertTrue(holdsTotem(2));
    }

    @Test
    void delayRestartsOnAnotherSlotAndTheTargetIsCheckedAgain() {
        config(c -> c.swapDelayMs = 100);
        class_1799 first = totemAt(20);
        class_1799 second = totemAt(21);
        openAndHover(20);
        tick(2);
        // The first wait was one tick short; another slot restarts it, so 3 more ticks are needed.
        screen.hover(21);
        tick(2);
        assertFalse(holdsTotem(40));
        tick(1);
        assertSame(second, inventory.method_5438(40));

        // A wait starts while the offhand is empty; refilling it first must stop the swap, since
        // the target is checked again.
        screen.hover(20);
        inventory.set(40, class_1799.EMPTY);
        tick(1);
        inventory.set(40, second);
        tick(3);
        assertSame(first, inventory.method_5438(20));
    }

    @Test
    void randomDelayStaysWithinMinAndMax() {
        config(c -> {
            c.randomSwapDelay = true;
            c.minSwapDelayMs = 100;
            c.maxSwapDelayMs = 150;
        });
        // One screen stays open through all rounds.
        openAndHover(20);
        for (int round = 0; round < 30; round++) {
            inventory.set(40, class_1799.EMPTY);
            totemAt(20);
            // One tick draws the delay, then 100..150 ms waits 2 or 3 ticks.
            tick(2);
            assertFalse(holdsTotem(40));
            tick(2);
            assertTrue(holdsTotem(40));
        }
    }

    @Test
    void screenClosesAfterTheCloseDelayOnceTargetsHoldTotems() {
        config(c -> {
            c.swapDelayMs = 0;
            c.closeInventoryAfterSwap = true;
            c.closeDelayMs = 100;
        });
        totemAt(20);
        openAndHover(20);
        // The swap, then the tick that sees every target filled, then 2 ticks of close delay.
        tick(3);
        assertSame(screen, client.field_1755);
        tick(1);
        assertNull(client.field_1755);
    }

    @Test
    void closingCountsOnlyASwapInThisScreenAndDisabledDoesNothing() {
        config(c -> {
            c.closeInventoryAfterSwap = true;
            c.closeDelayMs = 0;
        });
        // The offhand already holds a totem and nothing is hovered, so no swap happens here and
        // the screen must stay open.
        totemAt(40);
        openAndHover(-1);
        tick(3);
        assertSame(screen, client.field_1755);

        // While disabled, nothing swaps despite a zero delay and an empty offhand.
        config(c -> {
            c.enabled = false;
            c.swapDelayMs = 0;
        });
        inventory.set(40, class_1799.EMPTY);
        totemAt(20);
        openAndHover(20);
        tick(3);
        assertFalse(holdsTotem(40));
    }

    /**
     * The parent stands in for the mods list, so Save and Cancel can be seen returning to it.
     */
    private class_437 openConfigScreen() {
        class_437 parent = new class_437(class_2561.method_43470("Mods"));
        client.method_1507(parent);
        ModMenu.openConfigScreen(client);
        return parent;
    }

    private void click(String start) {
        client.field_1755.clickOn(start);
    }

    private class_332.Line line(String start) {
        return client.field_1755.lineStartingWith(start);
    }

    @Test
    void configScreenSavesItsChangesAndCancelDropsThem() throws Exception {
        config(c -> { });
        class_437 parent = openConfigScreen();
        click("Close inventory after swap");
        // The rows are 310 px wide, centred on the 400 px screen: x 45 is the slider's left end.
        client.field_1755.mouseClicked(45, line("Close delay").y());
        click("Save");
        assertSame(parent, client.field_1755);
        assertTrue(HoverTotemClient.CONFIG.closeInventoryAfterSwap);
        assertEquals(0, HoverTotemClient.CONFIG.closeDelayMs);
        // Reading the file back shows that Save wrote it too.
        assertEquals(0, HoverTotemConfig.load().closeDelayMs);

        String saved = Files.readString(FILE);
        parent = openConfigScreen();
        click("Enabled");
        click("Cancel");
        assertSame(parent, client.field_1755);
        assertTrue(HoverTotemClient.CONFIG.enabled);
        assertEquals(saved, Files.readString(FILE));
    }

    @Test
    void configScreenRowsFollowTheirTogglesAndKeepATargetOn() {
        config(c -> { });
        openConfigScreen();
        // With hotbar off, offhand is the only target, so it stays ON; the hotbar slot row shows
        // only while hotbar is on.
        click("Swap to offhand");
        assertEquals("Swap to offhand: ON", line("Swap to offhand").text());
        assertNull(line("Hotbar slot"));
        click("Swap to hotbar");
        // x 354 is 309 of the slider's 310 px from its left end, giving the last slot, 9.
        client.field_1755.mouseClicked(354, line("Hotbar slot: 1").y());
        assertEquals("Hotbar slot: 9", line("Hotbar slot").text());
        // Random delay swaps the single delay row for min and max rows; 80 is the default minimum.
        click("Random swap delay");
        assertTrue(line("Min swap delay (ms): 80") != null && line("Swap delay") == null);

        // Turning hotbar off hides the row but keeps the chosen slot, saved as index 8.
        click("Swap to hotbar");
        assertNull(line("Hotbar slot"));
        click("Save");
        assertEquals(8, HoverTotemClient.CONFIG.hotbarSlot);
    }
}
