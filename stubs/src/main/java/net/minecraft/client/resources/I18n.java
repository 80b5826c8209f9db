// Stand-in for Minecraft 1.12.2's I18n.
package net.minecraft.client.resources;

import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.util.text.TextComponentTranslation;

public class I18n {
    private static final Map<String, String> translations = new HashMap<String, String>();

    public static String func_135052_a(String key, Object... args) {
        String value = translations.get(key);
        if (value == null) return key;
        try {
            return String.format(value, args);
        } catch (IllegalFormatException e) {
            return "Format error: " + value;
        }
    }

    // The stand-in's language load: every assets/<domain>/lang/en_us.lang on the classpath; translated
    // components then read from it too.
    public static synchronized void loadLanguages() {
        translations.clear();
        TextComponentTranslation.translator = key -> translations.containsKey(key) ? translations.get(key) : key;
        try {
            for (Enumeration<URL> roots = I18n.class.getClassLoader().getResources("assets"); roots.hasMoreElements();) {
                URL root = roots.nextElement();
                // Directories only: the stand-in client runs from the build's class folders.
                File[] domains = "file".equals(root.getProtocol()) ? new File(root.toURI()).listFiles() : null;
                for (File domain : domains == null ? new File[0] : domains) {
                    File lang = new File(domain, "lang/en_us.lang");
                    if (lang.isFile()) read(new FileInputStream(lang));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the language files", e);
        }
    }

    private static void read(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            for (String line; (line = reader.readLine()) != null;) {
                int split = line.indexOf('=');
                // As 1.12.2's LanguageMap: numeric conversions read as %s.
                if (!line.startsWith("#") && split > 0) {
                    translations.put(line.substring(0, split),
                            line.substring(split + 1).replaceAll("%(\\d+\\$)?[\\d.]*[df]", "%$1s"));
                }
            }
        } finally {
            reader.close();
        }
    }
}
