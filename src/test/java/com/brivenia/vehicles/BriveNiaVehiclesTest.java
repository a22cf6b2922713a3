/*
 * Loads the mod's entrypoints and checks what it registers under brivenia_vehicles:vireo: the
 * entity type with a 2.4 by 1.3 hitbox, and an epic item that does not stack. It also checks that
 * the item is added to the tools and utilities tab ahead of any existing entry.
 */
package com.brivenia.vehicles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brivenia.vehicles.example.VireoExample;

import java.util.List;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;

import org.junit.jupiter.api.Test;

class BriveNiaVehiclesTest {
    @Test
    void loadingRegistersTheVireoAndListsItFirstInTheToolsTab() throws ReflectiveOperationException {
        VireoExample.loadMod();
        Identifier id = Identifier.fromNamespaceAndPath("brivenia_vehicles", "vireo");
        assertSame(BriveNiaVehicles.VIREO, BuiltInRegistries.ENTITY_TYPE.getValue(id));
        assertEquals(2.4f, BriveNiaVehicles.VIREO.getDimensions().width());
        assertEquals(1.3f, BriveNiaVehicles.VIREO.getDimensions().height());
        Item item = BuiltInRegistries.ITEM.getValue(id);
        assertSame(BriveNiaVehicles.VIREO_ITEM, item);
        assertEquals(1, item.maxStackSize);
        assertEquals(Rarity.EPIC, item.rarity);
        ResourceKey<CreativeModeTab> tools = ResourceKey.create(
                Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("tools_and_utilities"));
        // Given only paper as the existing content, the built tab puts the Vireo item first and
        // keeps the paper after it.
        assertEquals(List.of(item, Items.PAPER), CreativeModeTabEvents.buildTab(tools, List.of(Items.PAPER)));
    }
}
