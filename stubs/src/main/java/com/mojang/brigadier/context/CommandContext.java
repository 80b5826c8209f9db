// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.lang.reflect.Array;
import java.util.*;

// Also does the work of Brigadier's CommandContextBuilder while parsing.
public class CommandContext<S> {
    private final S src;
    private final String in;
    private final Map<String, Object> args = new HashMap<>();
    private final List<CommandNode<S>> nodes = new ArrayList<>();
    private final List<Integer> ends = new ArrayList<>();
    private Command<S> cmd;

    public CommandContext(S src, String in) { this.src = src; this.in = in; }
    public S getSource() { return src; }
    public String getInput() { return in; }
    public Command<S> getCommand() { return cmd; }
    public List<CommandNode<S>> getNodes() { return nodes; }
    public List<Integer> getEnds() { return ends; }
    public CommandContext<S> withArgument(String n, Object v) { args.put(n, v); return this; }
    public CommandContext<S> withNode(CommandNode<S> n, int end) { nodes.add(n); ends.add(end); return this; }
    public CommandContext<S> withCommand(Command<S> c) { cmd = c; return this; }

    public CommandContext<S> copy() {
        CommandContext<S> c = new CommandContext<>(src, in);
        c.args.putAll(args);
        c.nodes.addAll(nodes);
        c.ends.addAll(ends);
        c.cmd = cmd;
        return c;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String n, Class<V> cl) {
        Object v = args.get(n);
        if (v == null) throw new IllegalArgumentException("No such argument '" + n + "' exists on this command");
        // int.class and the like are checked through their wrapper class.
        if (!(cl.isPrimitive() ? Array.get(Array.newInstance(cl, 1), 0).getClass() : cl).isInstance(v))
            throw new IllegalArgumentException("Argument '" + n + "' is defined as " + v.getClass().getSimpleName() + ", not " + cl);
        return (V) v;
    }
}
