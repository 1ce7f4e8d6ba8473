/*
 * Gives Mod Menu the settings screen, built with the calling screen as the parent it returns to.
 */
package io.github.sytarel.hovertotem;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public class HoverTotemModMenu implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return HoverTotemConfigScreen::new;
    }
}
