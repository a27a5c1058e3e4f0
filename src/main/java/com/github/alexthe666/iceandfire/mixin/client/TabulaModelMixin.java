/*
 * Replaces TabulaModel's parts() and getAllParts() with cached immutable lists instead of building
 * them on each call. Each list is rebuilt only when the size of rootBoxes or cubes differs from
 * the size recorded at the last build. A change that keeps the size the same keeps returning the
 * earlier list.
 */
package com.github.alexthe666.iceandfire.mixin.client;

import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.github.alexthe666.citadel.client.model.TabulaModel;
import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;

import java.util.List;
import java.util.Map;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TabulaModel.class, remap = false)
public abstract class TabulaModelMixin {

    @Shadow
    protected Map<String, AdvancedModelBox> cubes;

    @Shadow
    protected List<AdvancedModelBox> rootBoxes;

    @Unique
    private List<BasicModelPart> iceandfire$cachedRootParts;

    /**
     * -1 together with the null check marks the cache as never built, so the first call always
     * copies.
     */
    @Unique
    private int iceandfire$cachedRootCount = -1;

    @Unique
    private List<AdvancedModelBox> iceandfire$cachedAllParts;

    @Unique
    private int iceandfire$cachedPartCount = -1;

    /**
     * Setting a return value at HEAD cancels the original body.
     */
    @Inject(method = "parts()Ljava/lang/Iterable;", at = @At("HEAD"), cancellable = true)
    private void iceandfire$reuseRootParts(CallbackInfoReturnable<Iterable<BasicModelPart>> cir) {
        int size = this.rootBoxes.size();
        if (this.iceandfire$cachedRootParts == null || this.iceandfire$cachedRootCount != size) {
            // List.copyOf takes a snapshot and throws NullPointerException on a null element.
            this.iceandfire$cachedRootParts = List.copyOf(this.rootBoxes);
            this.iceandfire$cachedRootCount = size;
        }
        cir.setReturnValue(this.iceandfire$cachedRootParts);
    }

    @Inject(method = "getAllParts()Ljava/lang/Iterable;", at = @At("HEAD"), cancellable = true)
    private void iceandfire$reuseAllParts(CallbackInfoReturnable<Iterable<AdvancedModelBox>> cir) {
        int size = this.cubes.size();
        if (this.iceandfire$cachedAllParts == null || this.iceandfire$cachedPartCount != size) {
            // The snapshot follows the map's value iteration order at copy time.
            this.iceandfire$cachedAllParts = List.copyOf(this.cubes.values());
            this.iceandfire$cachedPartCount = size;
        }
        cir.setReturnValue(this.iceandfire$cachedAllParts);
    }
}
