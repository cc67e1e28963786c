// Stand-in for NeoForge's PacketDistributor: sends a payload through its codec to the registered handler, as the integrated server would.
package net.neoforged.neoforge.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        var server = Minecraft.getInstance().getSingleplayerServer();
        if (server == null) throw new IllegalStateException("Not connected to a server");
        deliver(PayloadRegistrar.TO_SERVER, payload, server.getPlayerList().getPlayers().getFirst());
    }

    /** Only the local client is connected here, so a payload for another player goes nowhere. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var server = Minecraft.getInstance().getSingleplayerServer();
        if (server != null && server.getPlayerList().getPlayers().getFirst() == player) deliver(PayloadRegistrar.TO_CLIENT, payload, Minecraft.getInstance().player);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(Map<CustomPacketPayload.Type<?>, PayloadRegistrar.Registration<?>> channels, CustomPacketPayload payload, Player receiver) {
        var registration = (PayloadRegistrar.Registration<T>) channels.get(payload.type());
        if (registration == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        ByteBuf buffer = Unpooled.buffer();
        registration.codec().encode(buffer, (T) payload);
        // Runs the handler at once inside the send call; NeoForge sends through the connection and
        // handles the packet on the receiving side later.
        registration.handler().handle(registration.codec().decode(buffer), () -> receiver);
    }
}
