// Stand-in for the game's start: a short run of the mod's jobs.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.ModMenu;

import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_465;

/**
 * Unlike the game's real entry point, this ignores args and launches nothing. It hovers slot 20,
 * ticks at most 20 times until the offhand holds that item, then saves the config screen.
 */
public final class Main {
    public static void main(String[] args) throws Exception {
        class_310 client = new class_310();
        client.field_1724.method_31548().set(20, new class_1799(class_1802.field_8288));
        class_465<class_1703> screen = new class_465<>(new class_1703(1, client.field_1724.method_31548()), class_2561.method_43470("Inventory"));
        client.method_1507(screen);
        screen.hover(20);
        System.out.println("Offhand before: " + client.field_1724.method_6079());
        int tick = 0;
        while (!client.field_1724.method_6079().method_31574(class_1802.field_8288) && tick++ < 20) client.tick();
        System.out.println("Offhand after: " + client.field_1724.method_6079() + " (tick " + tick + ")");

        client.method_1507(new class_437(class_2561.method_43470("Mods")));
        ModMenu.openConfigScreen(client);
        client.field_1755.lines().forEach(line -> System.out.println("Config screen: " + line.text()));
        client.field_1755.clickOn("Swap to hotbar");
        client.field_1755.clickOn("Save");
        System.out.println("Back on: " + client.field_1755);
        System.out.println(Files.readString(FabricLoader.getInstance().getConfigDir().resolve("hovertotem.json")));
    }
}
