/*
 * Mod entry point that, on initialisation, calls ModNetworking.registerServer and then
 * StatisticNpManager.register, in that order.
 */
package brivavik.yutenelevels;

import net.fabricmc.api.ModInitializer;

import brivavik.yutenelevels.network.ModNetworking;
import brivavik.yutenelevels.stat.StatisticNpManager;

public class YuteneLevels implements ModInitializer {

    @Override
    public void onInitialize() {
        ModNetworking.registerServer();
        StatisticNpManager.register();
    }
}
