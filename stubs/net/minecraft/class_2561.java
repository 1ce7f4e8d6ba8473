// Stand-in for the game's text.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class class_2561 {
    /** The English lines of the loaded mods' lang files. */
    public static final Map<String, String> LANG = new HashMap<>();
    private final Supplier<String> text;

    private class_2561(Supplier<String> text) {
        this.text = text;
    }

    /** A translatable text, shown as its key where no lang file has it. */
    public static class_2561 method_43471(String key) {
        return new class_2561(() -> LANG.getOrDefault(key, key));
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(() -> literal);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public String getString() {
        return text.get();
    }
}
