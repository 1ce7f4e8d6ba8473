/*
 * JUnit calls launcherSessionOpened once, before discovering tests; a checked launch failure is
 * rethrown unchecked because this listener method declares no checked exceptions.
 */
package io.github.sytarel.hovertotem;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Launches the mod as the loader does, before any test loads a game class. */
public class LaunchListener implements LauncherSessionListener {
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            FabricLoader.getInstance().launch();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
