package com.example.examplemod;

/** Marks the local body pass for the render hooks into Epic Fight's mesh. */
public final class BodyRenderScope implements AutoCloseable {
    private static boolean active;

    public static BodyRenderScope open() {
        active = true;
        return new BodyRenderScope();
    }

    public static boolean active() {
        return active;
    }

    @Override
    public void close() {
        active = false;
    }
}
