// Stand-in for Minecraft 1.12.2's ITextComponent.
package net.minecraft.util.text;

import com.google.gson.*;
import java.util.List;

public interface ITextComponent {
    ITextComponent func_150255_a(Style style);
    Style func_150256_b();
    ITextComponent func_150258_a(String text);
    ITextComponent func_150257_a(ITextComponent sibling);
    String func_150261_e();
    String func_150260_c();
    String func_150254_d();
    List<ITextComponent> func_150253_a();
    ITextComponent func_150259_f();

    // JSON as the real one writes it: text or translate/with, color, extra.
    class Serializer {
        public static String func_150696_a(ITextComponent c) { return toJson(c).toString(); }

        public static ITextComponent func_150699_a(String json) { return fromJson(new JsonParser().parse(json)); }

        private static JsonElement toJson(ITextComponent c) {
            JsonObject o = new JsonObject();
            if (c instanceof TextComponentTranslation) {
                TextComponentTranslation t = (TextComponentTranslation) c;
                o.addProperty("translate", t.func_150268_i());
                JsonArray with = new JsonArray();
                for (Object a : t.func_150271_j()) with.add(a instanceof ITextComponent ? toJson((ITextComponent) a) : new JsonPrimitive(String.valueOf(a)));
                if (with.size() > 0) o.add("with", with);
            } else {
                o.addProperty("text", c.func_150261_e());
            }
            TextFormatting color = c.func_150256_b().func_150215_a();
            if (color != null) o.addProperty("color", color.name().toLowerCase());
            JsonArray extra = new JsonArray();
            for (ITextComponent s : c.func_150253_a()) extra.add(toJson(s));
            if (extra.size() > 0) o.add("extra", extra);
            return o;
        }

        private static ITextComponent fromJson(JsonElement e) {
            if (e.isJsonPrimitive()) return new TextComponentString(e.getAsString());
            if (e.isJsonArray()) {
                ITextComponent first = null;
                for (JsonElement x : e.getAsJsonArray()) { ITextComponent c = fromJson(x); if (first == null) first = c; else first.func_150257_a(c); }
                return first;
            }
            JsonObject o = e.getAsJsonObject();
            ITextComponent c;
            if (o.has("translate")) {
                JsonArray with = o.has("with") ? o.getAsJsonArray("with") : new JsonArray();
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) args[i] = with.get(i).isJsonPrimitive() ? with.get(i).getAsString() : fromJson(with.get(i));
                c = new TextComponentTranslation(o.get("translate").getAsString(), args);
            } else {
                c = new TextComponentString(o.has("text") ? o.get("text").getAsString() : "");
            }
            if (o.has("color")) c.func_150256_b().func_150238_a(TextFormatting.valueOf(o.get("color").getAsString().toUpperCase()));
            if (o.has("extra")) for (JsonElement x : o.getAsJsonArray("extra")) c.func_150257_a(fromJson(x));
            return c;
        }
    }
}
