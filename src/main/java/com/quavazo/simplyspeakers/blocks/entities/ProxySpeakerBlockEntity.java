/*
 * Relay endpoint of a network: on the server, NetworkTileEntity calls register when the tile loads
 * and calls unregister and register around each id change, which adds or removes this position
 * among the network's proxy speakers in ServerSpeakerRegistry. stopAudio detaches only this
 * position's emitter.
 */
package com.quavazo.simplyspeakers.blocks.entities;

import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

public class ProxySpeakerBlockEntity extends NetworkTileEntity {
    @Override
    protected void register() { ServerSpeakerRegistry.registerProxySpeaker(field_145850_b, field_174879_c, speakerId); }

    @Override
    protected void unregister() { ServerSpeakerRegistry.unregisterProxySpeaker(field_145850_b, field_174879_c, speakerId); }

    /** The network plays on at its speakers; only this relay falls silent. */
    public void stopAudio() { ServerPlaybackManager.detachEmitter(field_174879_c); }
}
