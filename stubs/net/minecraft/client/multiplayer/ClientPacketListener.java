// Stand-in for Minecraft's ClientPacketListener: the channels the server registered.
package net.minecraft.client.multiplayer;

import java.util.Set;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPacketListener {
    private final Set<CustomPacketPayload.Type<?>> channels;

    public ClientPacketListener(Set<CustomPacketPayload.Type<?>> channels) { this.channels = channels; }

    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return channels.contains(type); }
}
