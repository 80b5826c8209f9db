package com.quavazo.simplyspeakers.blocks.entities;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SPacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;

/** The network id of a speaker, proxy or controller, saved and synced to clients. */
public abstract class NetworkTileEntity extends TileEntity {
    protected String speakerId;

    public String getSpeakerId() { return speakerId; }

    // Called on the server only: joins and leaves the server's registry.
    protected void register() {}
    protected void unregister() {}

    public void setSpeakerId(String speakerId) {
        boolean server = field_145850_b != null && !field_145850_b.field_72995_K;
        if (server) unregister();
        this.speakerId = speakerId;
        if (server) {
            register();
            func_70296_d();
            field_145850_b.func_184138_a(field_174879_c, field_145850_b.func_180495_p(field_174879_c), field_145850_b.func_180495_p(field_174879_c), 3);
        }
    }

    @Override
    public void onLoad() { if (field_145850_b != null && !field_145850_b.field_72995_K) register(); }

    @Override
    public void func_145839_a(NBTTagCompound tag) {
        super.func_145839_a(tag);
        speakerId = tag.func_74764_b("SpeakerId") ? tag.func_74779_i("SpeakerId") : null;
    }

    @Override
    public NBTTagCompound func_189515_b(NBTTagCompound tag) {
        super.func_189515_b(tag);
        if (speakerId != null) tag.func_74778_a("SpeakerId", speakerId);
        return tag;
    }

    // The client needs the id: it rides on the chunk's update tag and on block updates.
    @Override
    public NBTTagCompound func_189517_E_() { return func_189515_b(new NBTTagCompound()); }

    @Override
    public SPacketUpdateTileEntity func_189518_D_() { return new SPacketUpdateTileEntity(field_174879_c, 0, func_189517_E_()); }

    @Override
    public void onDataPacket(NetworkManager network, SPacketUpdateTileEntity packet) { func_145839_a(packet.func_148857_g()); }
}
