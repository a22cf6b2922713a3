/*
 * Registers the Vireo entity type and its item as static fields, so both exist once the class is
 * loaded, and on initialisation puts the item at the front of the vanilla tools and utilities
 * creative tab. Static fields are initialised in declaration order, so the two keys must stay
 * above the registrations that use them. id() places every path in the mod's own namespace.
 */
package com.brivenia.vehicles;

import com.brivenia.vehicles.entity.VireoEntity;
import com.brivenia.vehicles.item.VireoItem;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public final class BriveNiaVehicles implements ModInitializer {
    public static final String MOD_ID = "brivenia_vehicles";

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    private static final ResourceKey<EntityType<?>> VIREO_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, id("vireo"));
    private static final ResourceKey<Item> VIREO_ITEM_KEY =
            ResourceKey.create(Registries.ITEM, id("vireo"));

    /**
     * A hitbox 2.4 wide and 1.3 tall; updateInterval(1) sends the vehicle's movement to clients
     * every tick.
     */
    public static final EntityType<VireoEntity> VIREO = Registry.register(BuiltInRegistries.ENTITY_TYPE, VIREO_KEY,
            EntityType.Builder.of(VireoEntity::new, MobCategory.MISC)
                    .sized(2.4F, 1.3F)
                    .clientTrackingRange(10)
                    .updateInterval(1)
                    .build(VIREO_KEY));

    /**
     * One item per stack.
     */
    public static final Item VIREO_ITEM = Registry.register(BuiltInRegistries.ITEM, VIREO_ITEM_KEY,
            new VireoItem(new Item.Properties().setId(VIREO_ITEM_KEY).stacksTo(1).rarity(Rarity.EPIC)));

    @Override
    public void onInitialize() {
        CreativeModeTabEvents.modifyOutputEvent(
                ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("tools_and_utilities")))
                .register(output -> output.prepend(VIREO_ITEM));
    }
}
