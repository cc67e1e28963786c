// Stand-in for Minecraft's EntityRenderDispatcher: one player renderer, full-bright light.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntityRenderDispatcher {
    private final PlayerRenderer playerRenderer = new PlayerRenderer();

    public Object getRenderer(Entity entity) { return entity instanceof Player ? playerRenderer : null; }
    /**
     * Fixed here; Minecraft computes light at the entity.
     */
    public int getPackedLightCoords(Entity entity, float partialTick) { return 0xF000F0; }
}
