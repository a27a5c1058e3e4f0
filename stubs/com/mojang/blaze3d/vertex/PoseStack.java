/*
 * Push copies the top pose; translate moves only its position matrix.
 */
package com.mojang.blaze3d.vertex;

import java.util.*;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/**
 * Stand-in for the game's PoseStack: a stack of poses, starting at identity.
 */
public class PoseStack {

    private final Deque<Pose> poses = new ArrayDeque<>(List.of(new Pose(new Matrix4f(), new Matrix3f())));

    public void push() {
        poses.push(new Pose(new Matrix4f(last().m_252922_()), new Matrix3f(last().m_252943_())));
    }

    public void pop() {
        poses.pop();
    }

    public Pose last() {
        return poses.peek();
    }

    public void translate(float x, float y, float z) {
        last().m_252922_().translate(x, y, z);
    }

    public record Pose(Matrix4f m_252922_, Matrix3f m_252943_) {
    }
}
