// Stand-in for the host (Minecraft): collects what a frame draws; it keeps each model with its pose.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.Identifier;

public class SubmitNodeCollector {
    /** host: the models submitted, in order. */
    public final List<Submitted> models = new ArrayList<>();

    /** host */
    public void submitModel(Identifier model, PoseStack pose) {
        models.add(new Submitted(model, new Matrix4f(pose.last())));
    }

    public record Submitted(Identifier model, Matrix4f pose) {
    }
}
