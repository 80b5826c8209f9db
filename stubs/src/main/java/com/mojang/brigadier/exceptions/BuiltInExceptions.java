// Stand-in for Brigadier's BuiltInExceptions.
package com.mojang.brigadier.exceptions;

/**
 * Each call makes a new type; Brigadier returns one shared instance each.
 */
public class BuiltInExceptions {
    private static SimpleCommandExceptionType s(String m) { return new SimpleCommandExceptionType(() -> m); }
    public DynamicCommandExceptionType readerInvalidDouble() { return new DynamicCommandExceptionType(v -> () -> "Invalid double '" + v + "'"); }
    public SimpleCommandExceptionType readerExpectedDouble() { return s("Expected double"); }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return s("Unknown command"); }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return s("Incorrect argument for command"); }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return s("Expected whitespace to end one argument, but found trailing data"); }
}
