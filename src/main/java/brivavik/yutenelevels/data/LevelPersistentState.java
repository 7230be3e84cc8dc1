/*
 * Server-side saved state that maps each player UUID to a PlayerLevelData under the save id
 * yutenelevels. method_75 writes one child compound per UUID string, and fromNbt reads them back.
 * Every mutating method, and every first lookup of a player, calls method_80 so that the change is
 * marked dirty.
 */
package brivavik.yutenelevels.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;

public class LevelPersistentState extends class_18 {
    private static final String SAVE_ID = "yutenelevels";

    private final Map<UUID, PlayerLevelData> players = new HashMap<>();

    // Always the overworld's state, so the Nether and the End see the same data
    public static LevelPersistentState get(class_3218 world) {
        return world.method_8503().method_30002().method_17983()
                .method_17924(LevelPersistentState::fromNbt, LevelPersistentState::new, SAVE_ID);
    }

    public PlayerLevelData getPlayerData(UUID playerUuid) {
        // A first lookup creates a level-1 record and marks the state dirty, so even a read-only
        // call for a new player adds that player to the save.
        return players.computeIfAbsent(playerUuid, uuid -> {
            method_80();
            return new PlayerLevelData();
        });
    }

    public int addNp(UUID playerUuid, int amount) {
        PlayerLevelData data = getPlayerData(playerUuid);
        data.np += amount;

        int levelsGained = 0;
        // Each level costs level*100 NP, paid in turn: at level 1 with 0 NP, adding 350 gives 350,
        // then 100 is paid (level 2, 250 left), then 200 (level 3, 50 left), and the loop stops
        // because 50 < 300, returning 2. A negative amount only lowers np and never levels down.
        while (data.np >= data.getRequiredNpForNextLevel()) {
            data.np -= data.getRequiredNpForNextLevel();
            data.level++;
            levelsGained++;
        }

        method_80();
        return levelsGained;
    }

    public void setTrackedStatistic(UUID playerUuid, String statisticKey, int value) {
        getPlayerData(playerUuid).trackedStatistics.put(statisticKey, value);
        method_80();
    }

    public boolean markRewardClaimed(UUID playerUuid, int rewardLevel) {
        // Set.add reports whether the level was new, so a repeat claim returns false; the state is
        // marked dirty either way.
        boolean newlyClaimed = getPlayerData(playerUuid).claimedRewardLevels.add(rewardLevel);
        method_80();
        return newlyClaimed;
    }

    @Override
    public class_2487 method_75(class_2487 nbt) {
        players.forEach((uuid, data) -> nbt.method_10566(uuid.toString(), data.writeNbt()));
        return nbt;
    }

    public static LevelPersistentState fromNbt(class_2487 nbt) {
        LevelPersistentState state = new LevelPersistentState();
        for (String key : nbt.method_10541()) {
            // UUID.fromString throws on a key that is not a UUID, so the compound must hold only
            // the player entries that method_75 wrote.
            state.players.put(UUID.fromString(key), PlayerLevelData.fromNbt(nbt.method_10562(key)));
        }
        return state;
    }
}
