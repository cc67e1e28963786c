package com.example.examplemod;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class RotationPath {
    /** A rotation vector (axis times angle in radians) as a quaternion; zero gives the identity. */
    public static Quaternionf rotation(Vector3f vector) {
        float angle = vector.length();
        return angle == 0 ? new Quaternionf() : new Quaternionf().rotationAxis(angle, vector.x / angle, vector.y / angle, vector.z / angle);
    }

    private RotationPath() {
    }
}
