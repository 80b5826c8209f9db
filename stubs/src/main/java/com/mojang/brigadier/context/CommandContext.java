// Stand-in for Brigadier's CommandContext.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.*;

// Also does the work of Brigadier's CommandContextBuilder while parsing.
public class CommandContext<S> {
    private final S src;
    private final Map<String, Object> args = new HashMap<>();
    // The parsed nodes in order, each with where it ends in the input.
    private final Map<CommandNode<S>, Integer> nodes = new LinkedHashMap<>();
    private Command<S> cmd;

    public CommandContext(S src) { this.src = src; }
    public S getSource() { return src; }
    public Command<S> getCommand() { return cmd; }
    public Map<CommandNode<S>, Integer> getNodes() { return nodes; }
    public <V> V getArgument(String n, Class<V> cl) { return cl.cast(args.get(n)); }
    public CommandContext<S> withArgument(String n, Object v) { args.put(n, v); return this; }

    public void withNode(CommandNode<S> n, int end) {
        nodes.put(n, end);
        cmd = n.getCommand();
    }

    public CommandContext<S> copy() {
        CommandContext<S> c = new CommandContext<>(src);
        c.args.putAll(args);
        c.nodes.putAll(nodes);
        c.cmd = cmd;
        return c;
    }
}
