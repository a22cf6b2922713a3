// Stand-in for Minecraft: finds a stack's model from the item model definitions.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.util.GsonHelper;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public class ItemModelResolver {
    public static final Identifier MISSING = Identifier.withDefaultNamespace("missing");
    /** Each model id looked up once, not every frame. */
    private final Map<Identifier, Identifier> resolved = new HashMap<>();

    /**
     * The display context and the entity are ignored here; Minecraft's resolver uses them when it
     * updates the model.
     */
    public void updateForNonLiving(ItemStackRenderState state, ItemStack stack, ItemDisplayContext context,
                                   Entity entity) {
        state.model = resolved.computeIfAbsent(stack.get(DataComponents.ITEM_MODEL), ItemModelResolver::resolve);
    }

    private static Identifier resolve(Identifier id) {
        JsonObject definition = GsonHelper.readResource("assets/" + id.namespace() + "/items/" + id.path() + ".json");
        if (definition == null) return MISSING;
        Identifier model = Identifier.parse(definition.getAsJsonObject("model").get("model").getAsString());
        boolean found = GsonHelper.readResource("assets/" + model.namespace() + "/models/" + model.path() + ".json") != null;
        return found ? model : MISSING;
    }
}
