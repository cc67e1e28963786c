/*
 * Holds the turn mode enum stored in Config.TURN_MODE.
 */
package com.example.examplemod;

public final class TurnMath {
    public enum Mode { FREE, LIMITED, LOCKED }

    private TurnMath() {
    }
}
