// Stand-in for Fabric API: lets mods change a creative tab's list.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
        return EVENTS.computeIfAbsent(tab,
                k -> new Event<ModifyOutput>(listeners -> output -> listeners.forEach(l -> l.modifyOutput(output))));
    }

    /** host: the tab's list, from what it held and what the listeners change. */
    public static List<Item> buildTab(ResourceKey<CreativeModeTab> tab, List<Item> held) {
        Output output = new Output(new ArrayList<>(held));
        modifyOutputEvent(tab).invoker().modifyOutput(output);
        return output.items();
    }

    public interface ModifyOutput {
        void modifyOutput(Output output);
    }

    public record Output(List<Item> items) {
        public void prepend(Item item) { items.add(0, item); }
    }
}
