// Stand-in for Minecraft 1.12.2's CommandException.
package net.minecraft.command;

// The message is a translation key (or plain text) that the command manager formats with the objects.
public class CommandException extends Exception {
    private final Object[] errorObjects;

    public CommandException(String message, Object... objects) {
        super(message);
        this.errorObjects = objects;
    }

    public Object[] func_74844_a() { return errorObjects; }
}
