/*
 * Syncs the server's interruption mode to clients. A client sends a Request with one boolean. The
 * server applies it only for a player with permission level 2, then sends a State to every online
 * player. Players without that permission get just the current State back. Each login also gets a
 * State, and the client copies it into the two static fields.
 */
package com.example.examplemod.combat;

import com.example.examplemod.ExampleMod;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** The client asks the server for a mode; the server answers every player with the mode and whether they may edit it. */
public final class CombatNetwork {
    /**
     * The client's copy; it stays SMART and not editable until the first State arrives.
     */
    public static InterruptionPolicy.Mode clientMode = InterruptionPolicy.Mode.SMART;
    public static boolean clientEditable;

    public record Request(boolean smart) implements CustomPacketPayload {
        public static final Type<Request> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "combat_request"));
        /**
         * Encodes the request as a single boolean, true meaning SMART.
         */
        public static final StreamCodec<ByteBuf, Request> STREAM_CODEC = ByteBufCodecs.BOOL.map(Request::new, Request::smart);

        @Override public Type<Request> type() { return TYPE; }
    }

    public record State(InterruptionPolicy.Mode mode, boolean editable) implements CustomPacketPayload {
        public static final Type<State> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "combat_state"));
        public static final StreamCodec<ByteBuf, State> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.BOOL.map(smart -> smart ? InterruptionPolicy.Mode.SMART : InterruptionPolicy.Mode.EPIC_FIGHT, mode -> mode == InterruptionPolicy.Mode.SMART),
                State::mode, ByteBufCodecs.BOOL, State::editable, State::new);

        @Override public Type<State> type() { return TYPE; }
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Both sides register under version "1", the request toward the server and the state
        // toward the client.
        event.registrar("1")
                .playToServer(Request.TYPE, Request.STREAM_CODEC, CombatNetwork::onRequest)
                .playToClient(State.TYPE, State.STREAM_CODEC, (state, context) -> {
                    clientMode = state.mode();
                    clientEditable = state.editable();
                });
    }

    /** Only a player with permission level 2 changes the mode; anyone else is just told the current state. */
    static void onRequest(Request request, IPayloadContext context) {
        // Ignores contexts whose player is not a ServerPlayer.
        if (!(context.player() instanceof ServerPlayer player)) return;
        if (!player.hasPermissions(2)) {
            send(player);
            return;
        }
        // Sets and saves the config, then tells every online player, so each client's copy changes
        // at once.
        CombatConfig.MODE.set(request.smart() ? InterruptionPolicy.Mode.SMART : InterruptionPolicy.Mode.EPIC_FIGHT);
        CombatConfig.SPEC.save();
        player.server.getPlayerList().getPlayers().forEach(CombatNetwork::send);
    }

    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) send(player);
    }

    private static void send(ServerPlayer player) {
        // The editable flag is computed for each recipient from their own permission level.
        PacketDistributor.sendToPlayer(player, new State(CombatConfig.MODE.get(), player.hasPermissions(2)));
    }

    private CombatNetwork() {
    }
}
