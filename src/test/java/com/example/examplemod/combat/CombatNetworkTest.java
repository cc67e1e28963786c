/*
 * Checks that a player logging in receives the server's interruption mode and an editable flag,
 * and that a request from a guest leaves the server config unchanged while sending the current
 * state back. The test builds a single-player server with one guest player and sets the client
 * fields to other values so their overwrite can be observed.
 */
package com.example.examplemod.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CombatNetworkTest {
    @Test
    void loginSendsTheStateAndAGuestRequestChangesNothing(@TempDir Path dir) {
        // Loads the server config from the temp directory so MODE starts at its default, SMART.
        CombatConfig.SPEC.load(dir.resolve("server.toml"));
        CombatNetwork.register(new RegisterPayloadHandlersEvent());
        var server = new MinecraftServer();
        var guest = new ServerPlayer(server, new Vec3(0, 0, 0), 0);
        server.getPlayerList().getPlayers().add(guest);
        Minecraft.getInstance().setSingleplayerServer(server);
        Minecraft.getInstance().player = new LocalPlayer(null, new Vec3(0, 0, 0));
        // Starting values that differ from what login should set, so the assertions prove they
        // were overwritten.
        CombatNetwork.clientEditable = true;
        CombatNetwork.clientMode = null;
        CombatNetwork.onLogin(new PlayerEvent.PlayerLoggedInEvent(guest));
        assertEquals(InterruptionPolicy.Mode.SMART, CombatNetwork.clientMode);
        assertFalse(CombatNetwork.clientEditable);
        // Cleared again so the reply to the guest's request must set it.
        CombatNetwork.clientMode = null;
        CombatNetwork.onRequest(new CombatNetwork.Request(false), () -> guest);
        assertEquals(InterruptionPolicy.Mode.SMART, CombatConfig.MODE.get());
        assertEquals(InterruptionPolicy.Mode.SMART, CombatNetwork.clientMode);
    }
}
