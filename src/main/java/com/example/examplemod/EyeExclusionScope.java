package com.example.examplemod;

/** Marks the pass in which the render hooks leave out the geometry around the eyes. */
public final class EyeExclusionScope implements AutoCloseable {
    private static boolean active;

    public static EyeExclusionScope open() {
        active = true;
        return new EyeExclusionScope();
    }

    public static boolean active() {
        return active;
    }

    @Override
    public void close() {
        active = false;
    }
}
