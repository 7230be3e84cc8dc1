/*
 * Test helpers that give NP through the mob-kill statistic, read the server's PlayerLevelData and
 * the last chat line, and send claim packets from the client side.
 */
package brivavik.yutenelevels;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;

import brivavik.yutenelevels.data.LevelPersistentState;
import brivavik.yutenelevels.data.PlayerLevelData;
import brivavik.yutenelevels.network.ModNetworking;
import launcher.Launcher;

final class GameTestSupport {
    private GameTestSupport() {
    }

    // Mob kills give 2 NP each; the first check only records the baseline
    static void giveNp(Launcher game, int np) {
        game.stat("mob_kills", 0);
        game.tick(20);
        // np / 2 rounds down, so an odd np gives one NP less.
        game.stat("mob_kills", np / 2);
        game.tick(20);
    }

    static void reachLevel(Launcher game, int level) {
        // Leaving level L costs 100·L NP, so reaching level L takes 50·L·(L−1) in total. Level 3,
        // for example, needs 100 + 200 = 300.
        giveNp(game, 50 * level * (level - 1));
    }

    static PlayerLevelData serverData(Launcher game) {
        return LevelPersistentState.get(game.player.method_51469()).getPlayerData(game.player.method_5667());
    }

    static String lastMessage(Launcher game) {
        return game.player.messages.isEmpty() ? "" : game.player.messages.get(game.player.messages.size() - 1).getString();
    }

    static void sendClaim(int rewardLevel) {
        ClientPlayNetworking.send(ModNetworking.CLAIM_REWARD_ID, PacketByteBufs.create().method_10804(rewardLevel));
    }
}
