// Stand-in for Epic Fight's EpicFightCapabilities: one PlayerPatch per player.
package yesman.epicfight.world.capabilities;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public final class EpicFightCapabilities {
    private static final Map<Entity, PlayerPatch> PATCHES = new WeakHashMap<>();

    public static <T> T getEntityPatch(Entity entity, Class<T> type) {
        // Only players get a patch, created on first call, unlike Epic Fight, which patches mobs
        // too.
        Object patch = entity instanceof Player ? PATCHES.computeIfAbsent(entity, e -> new PlayerPatch()) : null;
        return type.isInstance(patch) ? type.cast(patch) : null;
    }
}
