// Stand-in for Minecraft 1.12.2's ITextComponent.
package net.minecraft.util.text;

import com.google.gson.*;

public interface ITextComponent {
    Style func_150256_b();
    String func_150260_c();
    ITextComponent func_150259_f();

    // JSON as the real one writes it: text or translate/with, and color.
    class Serializer {
        public static String func_150696_a(ITextComponent c) { return toJson(c).toString(); }

        /**
         * Only a JSON object is accepted here; the game also reads a bare string or an array.
         */
        public static ITextComponent func_150699_a(String json) { return fromJson(new JsonParser().parse(json).getAsJsonObject()); }

        private static JsonObject toJson(ITextComponent c) {
            JsonObject o = new JsonObject();
            if (c instanceof TextComponentTranslation) {
                TextComponentTranslation t = (TextComponentTranslation) c;
                o.addProperty("translate", t.func_150268_i());
                JsonArray with = new JsonArray();
                for (Object a : t.func_150271_j()) with.add(a instanceof ITextComponent ? toJson((ITextComponent) a) : new JsonPrimitive(String.valueOf(a)));
                o.add("with", with);
            } else {
                o.addProperty("text", c.func_150260_c());
            }
            TextFormatting color = c.func_150256_b().func_150215_a();
            if (color != null) o.addProperty("color", color.name().toLowerCase());
            return o;
        }

        private static ITextComponent fromJson(JsonObject o) {
            ITextComponent c;
            if (o.has("translate")) {
                // A translate object without "with" fails here; the game accepts it.
                JsonArray with = o.getAsJsonArray("with");
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = with.get(i).isJsonPrimitive() ? with.get(i).getAsString() : fromJson(with.get(i).getAsJsonObject());
                c = new TextComponentTranslation(o.get("translate").getAsString(), args);
            } else {
                c = new TextComponentString(o.get("text").getAsString());
            }
            if (o.has("color")) c.func_150256_b().func_150238_a(TextFormatting.valueOf(o.get("color").getAsString().toUpperCase()));
            return c;
        }
    }
}
