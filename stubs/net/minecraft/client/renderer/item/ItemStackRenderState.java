// Stand-in for the host (Minecraft): the model of a stack, resolved for one frame.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;

public class ItemStackRenderState {
    /** host: the model to draw. */
    public Identifier model;

    public void submit(PoseStack pose, SubmitNodeCollector collector, int light, int overlay, int outlineColor) {
        collector.submitModel(model, pose);
    }
}
