// Stand-in for Minecraft: keeps each model a frame draws, with its pose.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.Identifier;

public class SubmitNodeCollector {
    public final List<Submitted> models = new ArrayList<>();

    public void submitModel(Identifier model, PoseStack pose) {
        models.add(new Submitted(model, new Matrix4f(pose.last())));
    }

    public record Submitted(Identifier model, Matrix4f pose) {}
}
