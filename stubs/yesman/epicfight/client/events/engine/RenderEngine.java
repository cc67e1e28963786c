// Stand-in for Epic Fight's RenderEngine: a patched renderer for players.
package yesman.epicfight.client.events.engine;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import yesman.epicfight.client.renderer.patched.entity.PatchedEntityRenderer;

public final class RenderEngine {
    private static final RenderEngine INSTANCE = new RenderEngine();
    private final PatchedEntityRenderer playerRenderer = new PatchedEntityRenderer();

    public static RenderEngine getInstance() { return INSTANCE; }

    /**
     * Only players have a renderer in this stub, whereas Epic Fight also patches other living
     * entities.
     */
    public boolean hasRendererFor(Entity entity) { return entity instanceof Player; }
    public PatchedEntityRenderer getEntityRenderer(Entity entity) { return hasRendererFor(entity) ? playerRenderer : null; }
}
