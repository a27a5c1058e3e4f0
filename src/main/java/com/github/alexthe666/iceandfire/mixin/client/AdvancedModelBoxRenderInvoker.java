/*
 * Exposes AdvancedModelBox's doRender so other code can call it directly with a pose, consumer,
 * light, overlay and color.
 */
package com.github.alexthe666.iceandfire.mixin.client;

import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(value = AdvancedModelBox.class, remap = false)
public interface AdvancedModelBoxRenderInvoker {

    /**
     * Because remap is false, this name must match the target's name exactly.
     */
    @Invoker("doRender")
    void iceandfire$invokeDoRender(
        PoseStack.Pose pose,
        VertexConsumer consumer,
        int light,
        int overlay,
        float red,
        float green,
        float blue,
        float alpha
    );
}
