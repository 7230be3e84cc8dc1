/*
 * Per-player progress record: a level starting at 1, the NP carried toward the next level, the
 * reward levels already claimed, and tracked statistic values by key. LevelPersistentState changes
 * the package-private fields directly and saves each record through writeNbt and fromNbt, using
 * the keys level, np, claimedRewards and trackedStatistics.
 */
package brivavik.yutenelevels.data;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.class_2487;

public class PlayerLevelData {
    int level = 1;
    int np = 0;
    /**
     * A TreeSet keeps the claimed levels in ascending order, so writeNbt stores them sorted.
     */
    final Set<Integer> claimedRewardLevels = new TreeSet<>();
    final Map<String, Integer> trackedStatistics = new HashMap<>();

    public int getLevel() {
        return level;
    }

    public int getNp() {
        return np;
    }

    /**
     * The cost grows linearly: 100 NP to leave level 1, 200 to leave level 2 and 500 to leave
     * level 5.
     */
    public int getRequiredNpForNextLevel() {
        return level * 100;
    }

    public Set<Integer> getClaimedRewardLevels() {
        // A live read-only view rather than a copy: later claims show through it, and callers
        // cannot add to it.
        return Collections.unmodifiableSet(claimedRewardLevels);
    }

    public boolean hasClaimedReward(int rewardLevel) {
        return claimedRewardLevels.contains(rewardLevel);
    }

    public boolean hasTrackedStatistic(String statisticKey) {
        return trackedStatistics.containsKey(statisticKey);
    }

    public int getTrackedStatistic(String statisticKey) {
        // An untracked key reads as 0, and hasTrackedStatistic tells that case apart from a stored
        // 0.
        return trackedStatistics.getOrDefault(statisticKey, 0);
    }

    class_2487 writeNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10569("level", level);
        nbt.method_10569("np", np);
        nbt.method_10539("claimedRewards", claimedRewardLevels.stream().mapToInt(Integer::intValue).toArray());

        class_2487 statistics = new class_2487();
        // Each statistic becomes an int entry, named by its key, inside a nested compound.
        trackedStatistics.forEach(statistics::method_10569);
        nbt.method_10566("trackedStatistics", statistics);
        return nbt;
    }

    static PlayerLevelData fromNbt(class_2487 nbt) {
        PlayerLevelData data = new PlayerLevelData();
        // A compound without a level key loads as level 0, not the default of 1; addNp then moves
        // it to level 1 without charging any NP.
        data.level = nbt.method_10550("level");
        data.np = nbt.method_10550("np");

        for (int rewardLevel : nbt.method_10561("claimedRewards")) {
            data.claimedRewardLevels.add(rewardLevel);
        }

        class_2487 statistics = nbt.method_10562("trackedStatistics");
        for (String statisticKey : statistics.method_10541()) {
            data.trackedStatistics.put(statisticKey, statistics.method_10550(statisticKey));
        }
        return data;
    }
}
