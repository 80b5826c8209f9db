// Stand-in for Brigadier's CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.*;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> kids = new LinkedHashMap<>();
    private final Command<S> cmd;
    private final Predicate<S> req;

    protected CommandNode(Command<S> cmd, Predicate<S> req) { this.cmd = cmd; this.req = req; }
    public abstract String getName();
    public abstract void parse(StringReader r, CommandContext<S> c) throws CommandSyntaxException;
    public abstract void listSuggestions(CommandContext<S> c, SuggestionsBuilder b);
    public Command<S> getCommand() { return cmd; }
    public Collection<CommandNode<S>> getChildren() { return kids.values(); }
    public boolean canUse(S s) { return req.test(s); }
    /**
     * A repeated name replaces the old child; Brigadier merges the new command and children into
     * the existing node.
     */
    public void addChild(CommandNode<S> n) { kids.put(n.getName(), n); }

    // The literal child named by the next word if there is one, else the argument children.
    public Collection<CommandNode<S>> getRelevantNodes(StringReader r) {
        CommandNode<S> l = kids.get(r.getRemaining().split(" ", 2)[0]);
        if (l instanceof LiteralCommandNode) return Collections.singleton(l);
        List<CommandNode<S>> args = new ArrayList<>();
        for (CommandNode<S> c : kids.values()) if (c instanceof ArgumentCommandNode) args.add(c);
        return args;
    }
}
