/*
 * Checks, with the build's mixins applied, that StaticModelBuffer.bake captures a part tree once
 * and replays it under a later pose, that it rejects parts drawing one attribute at a time, that
 * TabulaModel's part lists are reused until a box is added, and that the invoker mixin draws one
 * box alone. JUnit builds a fresh instance per test, so every test starts with an empty recorder,
 * the same two boxes and the stack moved 10 on x.
 */
package com.github.alexthe666.iceandfire.client;

import static org.junit.jupiter.api.Assertions.*;

import com.github.alexthe666.citadel.client.model.AdvancedModelBox;
import com.github.alexthe666.citadel.client.model.TabulaModel;
import com.github.alexthe666.citadel.client.model.basic.BasicModelPart;
import com.github.alexthe666.iceandfire.client.render.model.StaticModelBuffer;
import com.github.alexthe666.iceandfire.mixin.client.AdvancedModelBoxRenderInvoker;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.lang.reflect.Proxy;
import java.util.*;

import org.junit.jupiter.api.Test;

// Runs under the build's Java agent, so the mixins are applied as in the game.
class ClientModelTest {

    /**
     * Arguments of each recorder call, one string per call in call order; starts empty for each
     * test.
     */
    private final List<String> out = new ArrayList<>();

    /**
     * Every call on this consumer adds its argument array as text to out, whatever the method, so
     * a whole-vertex call becomes one entry.
     */
    private final VertexConsumer recorder = (VertexConsumer) Proxy.newProxyInstance(VertexConsumer.class.getClassLoader(),
        new Class<?>[] {VertexConsumer.class}, (proxy, method, args) -> out.add(Arrays.toString(args)));

    private final TabulaModel model = new TabulaModel();

    /**
     * Root box with its rotation point at y 2; the constructor hangs the child under it.
     */
    private final AdvancedModelBox root = box("root", null, 2F);

    private final PoseStack stack = new PoseStack();

    /**
     * Child at y 4 under root, so its corners sit 2 + 4 = 6 above the root's origin, and the pose
     * is shifted 10 on x before any test runs.
     */
    ClientModelTest() {
        box("child", "root", 4F);
        stack.translate(10F, 0F, 0F);
    }

    private AdvancedModelBox box(String name, String parent, float rotationPointY) {
        AdvancedModelBox box = new AdvancedModelBox();
        box.rotationPoint.y = rotationPointY;
        box.addBox(0F, 0F, 0F, 1F, 1F, 1F);
        model.addBox(name, box, parent);
        return box;
    }

    @Test
    void staticBufferReplaysBakedTreeUnderPose() {
        StaticModelBuffer.bake(root).render(stack.last(), recorder, 15, 7, 0.1F, 0.2F, 0.3F, 0.4F);
        // Root's two corners come first, then the child's, so index 3 is the child's far corner;
        // overlay 7 is recorded before light 15, following m_5954_'s parameter order.
        assertEquals(4, out.size());
        // The child's far corner: (1, 7, 1) from the root, moved 10 on x.
        assertEquals("[11.0, 7.0, 1.0, 0.1, 0.2, 0.3, 0.4, 1.0, 1.0, 7, 15, 0.0, 1.0, 0.0]", out.get(3));
    }

    @Test
    void bakeRefusesPiecewiseVertices() {
        // Emits a position alone through m_5483_ rather than a whole vertex, the case bake must
        // refuse with UnsupportedOperationException.
        BasicModelPart piecewise = new BasicModelPart() {
            @Override
            public void render(PoseStack stack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
                consumer.m_5483_(0D, 0D, 0D);
            }
        };
        assertThrows(UnsupportedOperationException.class, () -> StaticModelBuffer.bake(piecewise));
    }

    @Test
    void partListsAreReusedUntilTheModelGrows() {
        // The TabulaModel used here copies its lists on every call, so these pass only with the
        // reused lists the mixins give it.
        assertSame(model.parts(), model.parts());
        assertSame(model.getAllParts(), model.getAllParts());
        // A third box, so the reused all-parts list must be rebuilt to hold 3.
        box("head", "child", 0F);
        assertEquals(3, ((List<?>) model.getAllParts()).size());
        // A second root, so parts() must now hold root and tail.
        box("tail", null, 0F);
        assertEquals(2, ((List<?>) model.parts()).size());
    }

    @Test
    void invokerRendersTheBoxAloneUnderThePose() {
        ((AdvancedModelBoxRenderInvoker) root).iceandfire$invokeDoRender(stack.last(), recorder, 15, 7, 1F, 1F, 1F, 1F);
        // The root's own two corners only, moved 10 on x and not by its rotation point.
        assertEquals(2, out.size());
        // Root's far corner (1, 1, 1) plus 10 on x gives 11; u and v are 1 because it is the
        // second corner.
        assertEquals("[11.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 1.0, 7, 15, 0.0, 1.0, 0.0]", out.get(1));
    }
}
