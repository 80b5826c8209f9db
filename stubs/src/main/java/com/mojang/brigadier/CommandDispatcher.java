// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final BuiltInExceptions E = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() { return root; }
    public int execute(String in, S src) throws CommandSyntaxException { return execute(parse(in, src)); }
    public ParseResults<S> parse(String in, S src) { return parse(root, new StringReader(in), new CommandContext<>(src, in)); }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> b) {
        LiteralCommandNode<S> n = b.build();
        root.addChild(n);
        return n;
    }

    public int execute(ParseResults<S> p) throws CommandSyntaxException {
        ImmutableStringReader r = p.getReader();
        Command<S> cmd = p.getContext().getCommand();
        if (r.canRead()) {
            // A single failed argument explains the leftover input better than the generic errors.
            if (p.getExceptions().size() == 1) throw p.getExceptions().values().iterator().next();
            throw (p.getContext().getNodes().isEmpty() ? E.dispatcherUnknownCommand() : E.dispatcherUnknownArgument()).createWithContext(r);
        }
        if (cmd == null) throw E.dispatcherUnknownCommand().createWithContext(r);
        return cmd.run(p.getContext());
    }

    private ParseResults<S> parse(CommandNode<S> node, StringReader in, CommandContext<S> ctx) {
        Map<CommandNode<S>, CommandSyntaxException> errs = new HashMap<>();
        List<ParseResults<S>> found = new ArrayList<>();
        for (CommandNode<S> ch : node.getRelevantNodes(in)) {
            if (!ch.canUse(ctx.getSource())) continue;
            CommandContext<S> c = ctx.copy();
            StringReader r = new StringReader(in);
            try {
                ch.parse(r, c);
                if (r.canRead() && r.peek() != ' ') throw E.dispatcherExpectedArgumentSeparator().createWithContext(r);
            } catch (CommandSyntaxException e) {
                errs.put(ch, e);
                continue;
            }
            CommandNode<S> to = ch.getRedirect();
            // Past a redirect only the target's subtree can supply the command.
            c.withCommand(ch.getCommand());
            if (r.canRead(to == null ? 2 : 1)) {
                r.skip();
                found.add(parse(to == null ? ch : to, r, to == null ? c : c.withCommand(null)));
            } else {
                found.add(new ParseResults<>(c, r, new HashMap<>()));
            }
        }
        if (found.isEmpty()) return new ParseResults<>(ctx, in, errs);
        // Prefer a parse that used all input, then one without errors.
        found.sort(Comparator.comparing((ParseResults<S> p) -> p.getReader().canRead()).thenComparing(p -> !p.getExceptions().isEmpty()));
        return found.get(0);
    }

    // Suggests for the word at the end of the input.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> p) {
        CommandContext<S> ctx = p.getContext();
        String in = ctx.getInput();
        // The word belongs to the children of the last node that ends before it.
        CommandNode<S> parent = root;
        int start = 0;
        for (int i = 0; i < ctx.getNodes().size() && ctx.getEnds().get(i) < in.length(); i++) {
            parent = ctx.getNodes().get(i);
            start = ctx.getEnds().get(i) + 1;
        }
        if (parent.getRedirect() != null) parent = parent.getRedirect();
        List<CompletableFuture<Suggestions>> fs = new ArrayList<>();
        for (CommandNode<S> ch : parent.getChildren()) {
            try {
                if (ch.canUse(ctx.getSource())) fs.add(ch.listSuggestions(ctx.copy(), new SuggestionsBuilder(in, start)));
            } catch (CommandSyntaxException ignored) {
            }
        }
        return CompletableFuture.allOf(fs.toArray(new CompletableFuture<?>[0])).thenApply(v -> {
            List<Suggestions> l = new ArrayList<>();
            for (CompletableFuture<Suggestions> f : fs) l.add(f.join());
            return Suggestions.merge(in, l);
        });
    }
}
