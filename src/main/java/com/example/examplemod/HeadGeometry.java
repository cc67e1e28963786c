package com.example.examplemod;

import org.joml.Matrix4f;

/** The head pose that the render hooks capture during one body pass. */
public final class HeadGeometry {
    static Matrix4f headPose;

    public static void clearFrame() {
        headPose = null;
    }

    private HeadGeometry() {
    }
}
