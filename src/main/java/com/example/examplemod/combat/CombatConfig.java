/*
 * Defines the single server-side interruption mode setting that CombatNetwork reads and writes.
 */
package com.example.examplemod.combat;

import net.neoforged.neoforge.common.ModConfigSpec;

/** The server config; only the server writes it. */
public final class CombatConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    /**
     * Defaults to SMART; CombatNetwork sets and saves it when a permitted player asks.
     */
    public static final ModConfigSpec.EnumValue<InterruptionPolicy.Mode> MODE = BUILDER
            .comment("SMART lets a hit interrupt a committed attack; EPIC_FIGHT keeps Epic Fight's default behaviour.")
            .defineEnum("interruption_mode", InterruptionPolicy.Mode.SMART);
    public static final ModConfigSpec SPEC = BUILDER.build();

    private CombatConfig() {
    }
}
