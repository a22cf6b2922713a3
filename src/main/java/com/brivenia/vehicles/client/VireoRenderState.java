/*
 * Per-frame snapshot of a Vireo's interpolated angles, rotor spin and bob plus its resolved body
 * and rotor models, filled during extraction and read when drawing.
 */
package com.brivenia.vehicles.client;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;

/** What the renderer needs, resolved once per frame. */
public class VireoRenderState extends EntityRenderState {
    public float yaw;
    public float roll;
    public float pitch;
    public float spin;
    public float bob;

    public final ItemStackRenderState body = new ItemStackRenderState();
    public final ItemStackRenderState rotor = new ItemStackRenderState();
}
