/*
 * Plays a short scripted session through VireoExample and checks the printed log: placing a Vireo
 * on stone, riding it, holding forward for 11 ticks, rendering, and a last command, fly, that is
 * answered with the usage text.
 */
package com.brivenia.vehicles.example;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class VireoExampleTest {
    @Test
    void playsActionsThroughTheServerAndTheClientWorlds() throws Exception {
        VireoExample.loadMod();
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The PrintStream flushes on every line, so all output is in the byte buffer when it is
        // read back below.
        new VireoExample(new PrintStream(printed, true, StandardCharsets.UTF_8)).play(new BufferedReader(new StringReader(
                String.join("\n", "use 0 -1 0 up", "ride", "keys forward", "tick 11", "render", "fly"))));
        String out = printed.toString(StandardCharsets.UTF_8);
        assertTrue(out.contains("vireo at (0.50, 0.00, 0.50) yaw 0.0 speed 0.000 powered true flying false riders [player 1]"), out);
        // After the ticks of forward the speed shows 0.200 while the rider is still player 1.
        assertTrue(out.contains("speed 0.200 powered true flying false riders [player 1]"), out);
        assertTrue(out.contains("brivenia_vehicles:item/vireo_lit at"), out);
        // endsWith checks that fly was the final line and that the usage text is printed straight
        // after its echo.
        assertTrue(out.endsWith("> fly\n" + VireoExample.USAGE + "\n"), out);
    }
}
