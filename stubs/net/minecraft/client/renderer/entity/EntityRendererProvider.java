// Stand-in for Minecraft: makes the renderer of an entity type.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T, ?> create(Context context);

    /**
     * This Context carries only the item model resolver; Minecraft's holds many more renderer
     * services.
     */
    final class Context {
        private final ItemModelResolver itemModelResolver;

        public Context(ItemModelResolver itemModelResolver) { this.itemModelResolver = itemModelResolver; }
        public ItemModelResolver getItemModelResolver() { return itemModelResolver; }
    }
}
