// Stand-in for Brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

public class CommandSyntaxException extends Exception {
    public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

    // The message, then the cursor with up to 10 characters before it.
    CommandSyntaxException(Message m, StringReader r) {
        super(m.getString() + " at position " + r.getCursor() + ": " + (r.getCursor() > 10 ? "..." : "")
                + r.getString().substring(Math.max(0, r.getCursor() - 10), r.getCursor()) + "<--[HERE]");
    }
}
