// Stand-in for Forge 1.12.2's TickEvent.
package net.minecraftforge.fml.common.gameevent;

/**
 * Carries only phase; Forge's also carries type and side.
 */
public class TickEvent {
    public enum Phase { START, END }

    public final Phase phase;

    public TickEvent(Phase phase) { this.phase = phase; }

    public static class ServerTickEvent extends TickEvent {
        public ServerTickEvent(Phase phase) { super(phase); }
    }

    public static class ClientTickEvent extends TickEvent {
        public ClientTickEvent(Phase phase) { super(phase); }
    }
}
