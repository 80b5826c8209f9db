/*
 * Supplies default accessors that fetch the speaker and proxy speaker items from their registry
 * holders on each call.
 */
package com.quavazo.simplyspeakers.platform.services;

import com.quavazo.simplyspeakers.items.ItemRegistries;

import net.minecraft.item.Item;

public interface IItemHelper {
    default Item getSpeakerItem() {
        return ItemRegistries.SPEAKER.get();
    }

    default Item getProxySpeakerItem() {
        return ItemRegistries.PROXY_SPEAKER.get();
    }
}
