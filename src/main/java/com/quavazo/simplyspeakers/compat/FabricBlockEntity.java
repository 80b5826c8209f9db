/*
 * Abstract block entity base that joins the legacy base class to Fabric's client sync interface,
 * sending received tags to applyClientUpdate and building outgoing ones in toClientTag.
 */
package com.quavazo.simplyspeakers.compat;

import net.fabricmc.fabric.api.block.entity.BlockEntityClientSerializable;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2591;
import net.minecraft.class_2680;

public abstract class FabricBlockEntity extends LegacyBlockEntity implements BlockEntityClientSerializable {
    protected FabricBlockEntity(class_2591<?> type, class_2338 pos, class_2680 state) {
        super(type, pos, state);
    }

    @Override
    public void fromClientTag(class_2487 tag) {
        // No parsing happens here; the received tag goes unchanged to the base class hook.
        applyClientUpdate(tag);
    }

    @Override
    public class_2487 toClientTag(class_2487 tag) {
        return tag.method_10543(method_16887());
    }
}
