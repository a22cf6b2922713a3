// Stand-in for Minecraft: the sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;

/**
 * Sounds here are bare named records, not registered or keyed by an Identifier as in Minecraft.
 */
public final class SoundEvents {
    public static final SoundEvent BEACON_ACTIVATE = new SoundEvent("beacon_activate");
    public static final SoundEvent BEACON_DEACTIVATE = new SoundEvent("beacon_deactivate");
    public static final SoundEvent ITEM_FRAME_PLACE = new SoundEvent("item_frame_place");
    public static final SoundEvent CONDUIT_ACTIVATE = new SoundEvent("conduit_activate");
    public static final SoundEvent ANVIL_LAND = new SoundEvent("anvil_land");
    public static final SoundEvent FIRE_EXTINGUISH = new SoundEvent("fire_extinguish");
    public static final SoundEvent GENERIC_SMALL_FALL = new SoundEvent("generic_small_fall");
    public static final SoundEvent FIREWORK_ROCKET_LAUNCH = new SoundEvent("firework_rocket_launch");
    public static final Holder<SoundEvent> WIND_CHARGE_BURST = new Holder<>(new SoundEvent("wind_charge_burst"));
    public static final Holder<SoundEvent> BREEZE_WIND_CHARGE_BURST = new Holder<>(new SoundEvent("breeze_wind_charge_burst"));
}
