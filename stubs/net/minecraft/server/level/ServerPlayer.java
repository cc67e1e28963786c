// Stand-in for Minecraft's ServerPlayer: its server and permission level.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final int permissionLevel;

    public ServerPlayer(MinecraftServer server, Vec3 position, int permissionLevel) { super(position); this.server = server; this.permissionLevel = permissionLevel; }

    /**
     * Fixed level here; Minecraft asks the server each time.
     */
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
}
