// Stand-in for Brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();
    private final CommandExceptionType type;
    private final Message msg;
    private final String in;
    private final int cur;

    public CommandSyntaxException(CommandExceptionType type, Message msg) { this(type, msg, null, -1); }

    public CommandSyntaxException(CommandExceptionType type, Message msg, String in, int cur) {
        super(msg.getString());
        this.type = type;
        this.msg = msg;
        this.in = in;
        this.cur = cur;
    }

    public String getMessage() { return msg.getString() + (in == null || cur < 0 ? "" : " at position " + cur + ": " + getContext()); }
    public Message getRawMessage() { return msg; }
    public CommandExceptionType getType() { return type; }
    public String getInput() { return in; }
    public int getCursor() { return cur; }

    // Up to 10 characters before the cursor, then the marker.
    public String getContext() {
        if (in == null || cur < 0) return null;
        int c = Math.min(in.length(), cur);
        return (c > 10 ? "..." : "") + in.substring(Math.max(0, c - 10), c) + "<--[HERE]";
    }
}
