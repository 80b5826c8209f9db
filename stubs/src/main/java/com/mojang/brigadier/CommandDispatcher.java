// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.suggestion.*;
import com.mojang.brigadier.tree.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final BuiltInExceptions E = CommandSyntaxException.BUILT_IN_EXCEPTIONS;
    private final RootCommandNode<S> root = new RootCommandNode<>();

    public void register(LiteralArgumentBuilder<S> b) { root.addChild(b.build()); }
    public ParseResults<S> parse(String in, S src) { return parse(root, new StringReader(in), new CommandContext<>(src)); }

    public int execute(String in, S src) throws CommandSyntaxException {
        ParseResults<S> p = parse(in, src);
        if (p.r.canRead()) {
            // A single failed argument explains the leftover input better than the generic errors.
            if (p.errs.size() == 1) throw p.errs.get(0);
            throw (p.ctx.getNodes().isEmpty() ? E.dispatcherUnknownCommand() : E.dispatcherUnknownArgument()).createWithContext(p.r);
        }
        if (p.ctx.getCommand() == null) throw E.dispatcherUnknownCommand().createWithContext(p.r);
        return p.ctx.getCommand().run(p.ctx);
    }

    /**
     * Unlike Brigadier, which follows a node's redirect when parsing and runs redirected and
     * forked commands in execute, this stub never looks at redirects, so parsing descends only
     * into a node's own children.
     */
    private ParseResults<S> parse(CommandNode<S> node, StringReader in, CommandContext<S> ctx) {
        List<CommandSyntaxException> errs = new ArrayList<>();
        List<ParseResults<S>> found = new ArrayList<>();
        for (CommandNode<S> ch : node.getRelevantNodes(in)) {
            if (!ch.canUse(ctx.getSource())) continue;
            CommandContext<S> c = ctx.copy();
            StringReader r = new StringReader(in);
            try {
                ch.parse(r, c);
                if (r.canRead() && r.peek() != ' ') throw E.dispatcherExpectedArgumentSeparator().createWithContext(r);
            } catch (CommandSyntaxException e) {
                errs.add(e);
                continue;
            }
            if (r.canRead(2)) {
                r.skip();
                found.add(parse(ch, r, c));
            } else found.add(new ParseResults<>(c, r, new ArrayList<>()));
        }
        if (found.isEmpty()) return new ParseResults<>(ctx, in, errs);
        // Prefer a parse that used all input, then one without errors.
        found.sort(Comparator.comparing((ParseResults<S> p) -> p.r.canRead()).thenComparing(p -> !p.errs.isEmpty()));
        return found.get(0);
    }

    // Suggests for the word at the end of the input, from the children of the last node that ends before it.
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> p) {
        String in = p.r.getString();
        CommandNode<S> parent = root;
        int start = 0;
        for (Map.Entry<CommandNode<S>, Integer> e : p.ctx.getNodes().entrySet()) {
            if (e.getValue() < in.length()) {
                parent = e.getKey();
                start = e.getValue() + 1;
            }
        }
        SuggestionsBuilder b = new SuggestionsBuilder(in, start);
        for (CommandNode<S> ch : parent.getChildren()) if (ch.canUse(p.ctx.getSource())) ch.listSuggestions(p.ctx, b);
        return b.buildFuture();
    }
}
