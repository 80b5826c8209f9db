// Stand-in for Brigadier's RootCommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super(null, s -> true); }
    public String getName() { return ""; }
    public void parse(StringReader r, CommandContext<S> c) {}
    public void listSuggestions(CommandContext<S> c, SuggestionsBuilder b) {}
}
