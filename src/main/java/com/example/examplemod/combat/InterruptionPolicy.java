package com.example.examplemod.combat;

public final class InterruptionPolicy {
    /** SMART interrupts committed attacks; EPIC_FIGHT keeps Epic Fight's default. */
    public enum Mode { SMART, EPIC_FIGHT }

    private InterruptionPolicy() {
    }
}
