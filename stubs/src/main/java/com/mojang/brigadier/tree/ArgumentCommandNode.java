// Stand-in for Brigadier's ArgumentCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.function.Predicate;

public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> sp;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> cmd, Predicate<S> req, SuggestionProvider<S> sp) {
        super(cmd, req);
        this.name = name;
        this.type = type;
        this.sp = sp;
    }

    public String getName() { return name; }
    public void parse(StringReader r, CommandContext<S> c) throws CommandSyntaxException { c.withArgument(name, type.parse(r)).withNode(this, r.getCursor()); }
    /**
     * Without a provider nothing is suggested; Brigadier falls back to the argument type's
     * suggestions.
     */
    public void listSuggestions(CommandContext<S> c, SuggestionsBuilder b) { if (sp != null) sp.getSuggestions(c, b); }
}
