// Stand-in for Brigadier's BuiltInExceptions (only what the mod calls).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions {
    private static SimpleCommandExceptionType s(String m) { return new SimpleCommandExceptionType(new LiteralMessage(m)); }
    private static DynamicCommandExceptionType d(String a, String b) { return new DynamicCommandExceptionType(v -> new LiteralMessage(a + v + b)); }
    // Created with (found, limit).
    private static Dynamic2CommandExceptionType d2(String a, String t) { return new Dynamic2CommandExceptionType((f, l) -> new LiteralMessage(a + " must not be " + t + " than " + l + ", found " + f)); }

    private static final Dynamic2CommandExceptionType FLO = d2("Float", "less"), FHI = d2("Float", "more"), ILO = d2("Integer", "less"), IHI = d2("Integer", "more");
    private static final DynamicCommandExceptionType LIT = d("Expected literal ", ""), ESC = d("Invalid escape sequence '", "' in quoted string"),
            BAD_I = d("Invalid integer '", "'"), BAD_D = d("Invalid double '", "'"), BAD_F = d("Invalid float '", "'");
    private static final SimpleCommandExceptionType NO_I = s("Expected integer"), NO_D = s("Expected double"), NO_F = s("Expected float"),
            QSTART = s("Expected quote to start a string"), QEND = s("Unclosed quoted string"), CMD = s("Unknown command"),
            ARG = s("Incorrect argument for command"), SEP = s("Expected whitespace to end one argument, but found trailing data");

    public Dynamic2CommandExceptionType floatTooLow() { return FLO; }
    public Dynamic2CommandExceptionType floatTooHigh() { return FHI; }
    public Dynamic2CommandExceptionType integerTooLow() { return ILO; }
    public Dynamic2CommandExceptionType integerTooHigh() { return IHI; }
    public DynamicCommandExceptionType literalIncorrect() { return LIT; }
    public DynamicCommandExceptionType readerInvalidEscape() { return ESC; }
    public DynamicCommandExceptionType readerInvalidInt() { return BAD_I; }
    public DynamicCommandExceptionType readerInvalidDouble() { return BAD_D; }
    public DynamicCommandExceptionType readerInvalidFloat() { return BAD_F; }
    public SimpleCommandExceptionType readerExpectedInt() { return NO_I; }
    public SimpleCommandExceptionType readerExpectedDouble() { return NO_D; }
    public SimpleCommandExceptionType readerExpectedFloat() { return NO_F; }
    public SimpleCommandExceptionType readerExpectedStartOfQuote() { return QSTART; }
    public SimpleCommandExceptionType readerExpectedEndOfQuote() { return QEND; }
    public SimpleCommandExceptionType dispatcherUnknownCommand() { return CMD; }
    public SimpleCommandExceptionType dispatcherUnknownArgument() { return ARG; }
    public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() { return SEP; }
}
