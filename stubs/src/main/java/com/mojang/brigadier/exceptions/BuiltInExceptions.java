// Stand-in for Brigadier's BuiltInExceptions.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions {
    private static SimpleCommandExceptionType s(String m) { return new SimpleCommandExceptionType(new LiteralMessage(m)); }

    private static final DynamicCommandExceptionType BAD_D = new DynamicCommandExceptionType(v -> new LiteralMessage("Invalid double '" + v + "'")),
            LIT = new DynamicCommandExceptionType(v -> new LiteralMessage("Expected literal " + v));
    private static final SimpleCommandExceptionType NO_D = s("Expected double"), CMD = s("Unknown command"),
            ARG = s("Incorrect argument for command"), SEP = s("Expected whitespace to end one argument, but found trailing data");

    public DynamicCommandExceptionType readerInvalidDouble() { return BAD_D; }
    public DynamicCommandExceptionType literalIncorrect() { return LIT; }
    public SimpleCommandExceptionType readerExpectedDouble() { return NO_D; }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return CMD; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return ARG; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return SEP; }
}
