/*
 * Builds a model of a body with a head child plus another root, compares repeated part lists by
 * identity, then renders the body baked and by the invoker, printing each vertex call's arguments.
 */
package net.minecraftforge.fml.loading;

import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.github.alexthe666.citadel.client.model.TabulaModel;
import com.github.alexthe666.iceandfire.client.render.model.StaticModelBuffer;
import com.github.alexthe666.iceandfire.mixin.client.AdvancedModelBoxRenderInvoker;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Stand-in for the game's part, run with MixinAgent as its Java agent.
 */
public final class ClientStart {

    public static void main(String[] args) {
        TabulaModel model = new TabulaModel();
        AdvancedModelBox body = add(model, "body", null);
        add(model, "head", "body");
        System.out.println("same lists twice: " + (model.parts() == model.parts()) + ", " + (model.getAllParts() == model.getAllParts()));
        add(model, "tail", null);
        System.out.println("with a new root: " + model.parts() + ", " + model.getAllParts());

        PoseStack stack = new PoseStack();
        stack.translate(10F, 0F, 0F);
        VertexConsumer printer = (VertexConsumer) Proxy.newProxyInstance(VertexConsumer.class.getClassLoader(), new Class<?>[] {VertexConsumer.class}, (proxy, method, vertex) -> System.out.printf("  %s%n", Arrays.toString(vertex)));
        System.out.println("body and head baked, moved 10 on x:");
        StaticModelBuffer.bake(body).render(stack.last(), printer, 15, 0, 1F, 1F, 1F, 1F);
        System.out.println("body by the invoker, moved 10 on x:");
        ((AdvancedModelBoxRenderInvoker) body).iceandfire$invokeDoRender(stack.last(), printer, 15, 0, 1F, 1F, 1F, 1F);
    }

    private static AdvancedModelBox add(TabulaModel model, String name, String parent) {
        AdvancedModelBox box = new AdvancedModelBox() {
            @Override
            public String toString() {
                return name;
            }
        };
        box.rotationPoint.y = 4F;
        box.addBox(0F, 0F, 0F, 1F, 1F, 1F);
        model.addBox(name, box, parent);
        return box;
    }
}
