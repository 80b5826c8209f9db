// Stand-in for Brigadier's LiteralCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    private final String lit;

    public LiteralCommandNode(String lit, Command<S> cmd, Predicate<S> req, CommandNode<S> redirect) { super(cmd, req, redirect); this.lit = lit; }
    public String getName() { return lit; }

    // Matches the whole word only, case-sensitively.
    public void parse(StringReader r, CommandContext<S> c) throws CommandSyntaxException {
        int end = r.getCursor() + lit.length();
        if (!r.getString().startsWith(lit, r.getCursor()) || end < r.getTotalLength() && r.getString().charAt(end) != ' ')
            throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.literalIncorrect().createWithContext(r, lit);
        r.setCursor(end);
        c.withNode(this, end);
    }

    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> c, SuggestionsBuilder b) {
        return lit.toLowerCase(Locale.ROOT).startsWith(b.getRemainingLowerCase()) ? b.suggest(lit).buildFuture() : Suggestions.empty();
    }
}
