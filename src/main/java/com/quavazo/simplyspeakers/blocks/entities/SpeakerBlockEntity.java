package com.quavazo.simplyspeakers.blocks.entities;

import com.quavazo.simplyspeakers.SpeakerState;
import com.quavazo.simplyspeakers.speakers.ServerPlaybackManager;
import com.quavazo.simplyspeakers.speakers.ServerSpeakerRegistry;

import java.util.Collections;
import java.util.UUID;

/** A speaker: an emitter of the network "net_" + its id. */
public class SpeakerBlockEntity extends NetworkTileEntity {
    @Override
    public void onLoad() {
        // A new speaker gets an id of its own, so it starts as a network of one.
        if (speakerId == null) speakerId = UUID.randomUUID().toString().substring(0, 8);
        super.onLoad();
    }

    public String getStateKey() { return "net_" + speakerId; }

    public String getFullStateKey() { return ServerSpeakerRegistry.fullKey(field_145850_b, getStateKey()); }

    @Override
    protected void register() { ServerSpeakerRegistry.registerSpeaker(field_145850_b, field_174879_c, getStateKey()); }

    @Override
    protected void unregister() { ServerSpeakerRegistry.unregisterSpeaker(field_145850_b, field_174879_c, getStateKey()); }

    /** A network that loses its last speaker powers off. */
    public void detachEmitterForPowerOff() {
        ServerPlaybackManager.detachEmitter(field_174879_c);
        String key = getFullStateKey();
        SpeakerState state = ServerSpeakerRegistry.getSpeakerStateByFullKey(key);
        if (state != null && state.isPlaying() && ServerSpeakerRegistry.speakers(key).equals(Collections.singleton(field_174879_c)))
            ServerPlaybackManager.stop(field_145850_b, getStateKey());
    }
}
