// Stand-in for Fabric Loader: the entrypoint that the loader calls on the client.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
