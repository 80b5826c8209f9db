// Stand-in for Minecraft 1.12.2's I18n.
package net.minecraft.client.resources;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import net.minecraft.util.text.TextComponentTranslation;

public class I18n {
    private static final Map<String, String> translations = new HashMap<>();

    public static String func_135052_a(String key, Object... args) {
        String value = translations.get(key);
        // A bad format throws here; Minecraft returns "Format error: " with the text.
        return value == null ? key : String.format(value, args);
    }

    // Loads every assets/<domain>/lang/en_us.lang in the class folders; translated components then read from it too.
    public static synchronized void loadLanguages() {
        translations.clear();
        TextComponentTranslation.translator = key -> translations.getOrDefault(key, key);
        try {
            for (URL root : Collections.list(I18n.class.getClassLoader().getResources("assets"))) {
                if (!"file".equals(root.getProtocol())) continue;
                for (File domain : new File(root.toURI()).listFiles()) {
                    File lang = new File(domain, "lang/en_us.lang");
                    if (lang.isFile()) for (String line : Files.readAllLines(lang.toPath())) {
                        int split = line.indexOf('=');
                        // Values are stored as written; Minecraft rewrites %d and %f formats to
                        // %s.
                        if (!line.startsWith("#") && split > 0) translations.put(line.substring(0, split), line.substring(split + 1));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
