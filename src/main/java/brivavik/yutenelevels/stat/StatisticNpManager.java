/*
 * Every 20 server ticks, each online player's custom statistics are compared with the values last
 * recorded in LevelPersistentState, and NP is awarded for each whole step of a required amount
 * crossed since then. The first sighting of a statistic only records a baseline, and a drop
 * rebases it without reward. Per-statistic rewards are summed, added through one addNp call,
 * synced to the client, and announced with chat messages.
 */
package brivavik.yutenelevels.stat;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3468;

import brivavik.yutenelevels.data.LevelPersistentState;
import brivavik.yutenelevels.data.PlayerLevelData;
import brivavik.yutenelevels.network.ModNetworking;

public final class StatisticNpManager {
    private static final int CHECK_INTERVAL_TICKS = 20;
    /**
     * Counts end-of-tick callbacks since the last check; shared static state, reset to zero each
     * time a check runs.
     */
    private static int tickCounter = 0;

    private StatisticNpManager() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            tickCounter++;
            // The counter reaches 20 on the 20th tick, so players are checked on every 20th tick.
            if (tickCounter < CHECK_INTERVAL_TICKS) {
                return;
            }

            tickCounter = 0;

            for (class_3222 player : server.method_3760().method_14571()) {
                checkPlayerStatistics(player);
            }
        });
    }

    private static void checkPlayerStatistics(class_3222 player) {
        LevelPersistentState state = LevelPersistentState.get(player.method_51469());
        PlayerLevelData data = state.getPlayerData(player.method_5667());

        int totalRewardNp = 0;

        totalRewardNp += checkCustomStatistic(player, state, data, "mob_kills", class_3468.field_15414, 1, 2);
        totalRewardNp += checkCustomStatistic(player, state, data, "fish_caught", class_3468.field_15391, 1, 5);
        totalRewardNp += checkCustomStatistic(player, state, data, "animals_bred", class_3468.field_15410, 1, 5);
        totalRewardNp += checkCustomStatistic(player, state, data, "villager_trades", class_3468.field_15378, 1, 1);
        totalRewardNp += checkCustomStatistic(player, state, data, "raid_wins", class_3468.field_19257, 1, 50);

        // Three statistics are summed and tracked under one key, so only their combined total
        // counts toward each 100,000 step.
        int groundDistanceCm = getCustomStatistic(player, class_3468.field_15377)
                + getCustomStatistic(player, class_3468.field_15364)
                + getCustomStatistic(player, class_3468.field_15376);

        totalRewardNp += calculateReward(player, state, data, "ground_distance_cm", groundDistanceCm, 100_000, 10);
        totalRewardNp += checkCustomStatistic(player, state, data, "swim_distance_cm", class_3468.field_15423, 50_000, 10);

        // Nothing is synced and no message is sent when no statistic crossed a step.
        if (totalRewardNp <= 0) {
            return;
        }

        // addNp returns how many levels the added NP produced, which decides whether the level-up
        // message follows.
        int levelsGained = state.addNp(player.method_5667(), totalRewardNp);
        ModNetworking.sync(player);

        player.method_7353(
                class_2561.method_43469("message.yutenelevels.stat_reward", totalRewardNp),
                false
        );

        if (levelsGained > 0) {
            player.method_7353(
                    class_2561.method_43469("message.yutenelevels.level_up_self", data.getLevel(), levelsGained),
                    false
            );
        }
    }

    private static int getCustomStatistic(class_3222 player, class_2960 statisticId) {
        return player.method_14248().method_15024(class_3468.field_15419, statisticId);
    }

    private static int checkCustomStatistic(
            class_3222 player,
            LevelPersistentState state,
            PlayerLevelData data,
            String statisticKey,
            class_2960 statisticId,
            int requiredAmount,
            int rewardNp
    ) {
        int currentValue = getCustomStatistic(player, statisticId);
        return calculateReward(player, state, data, statisticKey, currentValue, requiredAmount, rewardNp);
    }

    private static int calculateReward(
            class_3222 player,
            LevelPersistentState state,
            PlayerLevelData data,
            String statisticKey,
            int currentValue,
            int requiredAmount,
            int rewardNp
    ) {
        // A key seen for the first time records the current value as baseline and pays nothing, so
        // progress made before tracking began is never rewarded.
        if (!data.hasTrackedStatistic(statisticKey)) {
            state.setTrackedStatistic(player.method_5667(), statisticKey, currentValue);
            return 0;
        }

        int previousValue = data.getTrackedStatistic(statisticKey);

        // The statistic went down (e.g. stats were reset), so only rebase the tracked value
        if (currentValue < previousValue) {
            state.setTrackedStatistic(player.method_5667(), statisticKey, currentValue);
            return 0;
        }

        if (currentValue == previousValue) {
            return 0;
        }

        // Steps are counted on absolute values, so leftover progress below a step carries over:
        // with 50,000 required, going from 120,000 to 160,000 gives 2 then 3 completed, 1 new
        // step, 10 NP.
        int previousCompleted = previousValue / requiredAmount;
        int currentCompleted = currentValue / requiredAmount;
        int newlyCompleted = currentCompleted - previousCompleted;

        // The raw current value is stored, not a rounded one, so the partial remainder is kept for
        // later checks.
        state.setTrackedStatistic(player.method_5667(), statisticKey, currentValue);

        // Zero when the value rose but stayed within the same step.
        if (newlyCompleted <= 0) {
            return 0;
        }

        return newlyCompleted * rewardNp;
    }
}
