// Stand-in for Brigadier's CommandNode.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> kids = new LinkedHashMap<>();
    private final Predicate<S> req;
    private final CommandNode<S> redirect;
    private Command<S> cmd;

    protected CommandNode(Command<S> cmd, Predicate<S> req, CommandNode<S> redirect) {
        this.cmd = cmd;
        this.req = req;
        this.redirect = redirect;
    }

    public abstract String getName();
    public abstract void parse(StringReader r, CommandContext<S> c) throws CommandSyntaxException;
    public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> c, SuggestionsBuilder b) throws CommandSyntaxException;
    public Command<S> getCommand() { return cmd; }
    public Collection<CommandNode<S>> getChildren() { return kids.values(); }
    public CommandNode<S> getChild(String n) { return kids.get(n); }
    public CommandNode<S> getRedirect() { return redirect; }
    public Predicate<S> getRequirement() { return req; }
    public boolean canUse(S s) { return req.test(s); }

    // A child whose name is taken merges its command and children into the existing one.
    public void addChild(CommandNode<S> n) {
        CommandNode<S> old = kids.putIfAbsent(n.getName(), n);
        if (old == null) return;
        if (n.cmd != null) old.cmd = n.cmd;
        for (CommandNode<S> c : n.getChildren()) old.addChild(c);
    }

    // The literal child named by the next word if there is one, else the argument children.
    public Collection<CommandNode<S>> getRelevantNodes(StringReader r) {
        CommandNode<S> l = kids.get(r.getRemaining().split(" ", 2)[0]);
        List<CommandNode<S>> args = new ArrayList<>();
        for (CommandNode<S> c : getChildren()) if (c instanceof ArgumentCommandNode) args.add(c);
        return l instanceof LiteralCommandNode ? Collections.singleton(l) : args;
    }
}
