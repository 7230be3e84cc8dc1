// Stand-in for Fabric Loader's API (Minecraft 1.20.1), so the mod compiles and runs here.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
