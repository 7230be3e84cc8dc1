/*
 * Connects the server side of the level system to clients. On join it reapplies the attribute
 * rewards from the saved claims and sends a full snapshot. It receives single-claim and claim-all
 * requests and hands each to LevelRewardManager inside server.execute. Outcomes go back as text
 * built from message keys through method_7353. Every successful single claim, and every claim-all
 * run, ends with sync, which packs level, NP, required NP and the claimed levels into one
 * LEVEL_SYNC_ID packet. register must run before any of these handlers exist; the static
 * registered flag turns later calls into no-ops.
 */
package brivavik.yutenelevels.network;

import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import brivavik.yutenelevels.data.LevelPersistentState;
import brivavik.yutenelevels.data.PlayerLevelData;
import brivavik.yutenelevels.reward.LevelRewardManager;

public final class ModNetworking {

    /**
     * Packet channel ids; a packet is only handled by a receiver registered under the same id.
     */
    public static final class_2960 LEVEL_SYNC_ID =
            new class_2960("yutenelevels", "level_sync");

    public static final class_2960 CLAIM_REWARD_ID =
            new class_2960("yutenelevels", "claim_reward");

    public static final class_2960 CLAIM_ALL_REWARDS_ID =
            new class_2960("yutenelevels", "claim_all_rewards");

    /**
     * Set on the first register call, so a second call, for example through registerServer, does
     * not add duplicate listeners.
     */
    private static boolean registered = false;

    private ModNetworking() {
    }

    public static void register() {
        if (registered) {
            return;
        }

        registered = true;

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // The work is queued with server.execute, so it runs in the server's task loop.
            server.execute(() -> {
                class_3222 player = handler.field_14140;
                LevelPersistentState state =
                        LevelPersistentState.get(player.method_51469());

                PlayerLevelData data = state.getPlayerData(player.method_5667());

                // The bonuses are rebuilt from the saved claim set on every join, before the
                // snapshot is sent.
                LevelRewardManager.applyClaimedAttributeRewards(player, data);
                sync(player);
            });
        });

        ServerPlayNetworking.registerGlobalReceiver(
                CLAIM_REWARD_ID,
                (server, player, handler, buffer, responseSender) -> {
                    // The level is read before scheduling, because the packet buffer is only valid
                    // while the receiver callback runs.
                    int rewardLevel = buffer.method_10816();

                    server.execute(() -> {
                        claimSingleReward(player, rewardLevel);
                    });
                }
        );

        // Claim-all carries no payload; the server decides which levels to try.
        ServerPlayNetworking.registerGlobalReceiver(
                CLAIM_ALL_REWARDS_ID,
                (server, player, handler, buffer, responseSender) -> {
                    server.execute(() -> {
                        claimAllRewards(player);
                    });
                }
        );
    }

    /**
     * Alias for register; both share the registered guard.
     */
    public static void registerServer() {
        register();
    }

    /**
     * Maps each ClaimResult to a message. Only SUCCESS calls sync, because every other result
     * returns from claimReward before anything is recorded.
     */
    private static void claimSingleReward(class_3222 player, int rewardLevel) {
        LevelRewardManager.ClaimResult result =
                LevelRewardManager.claimReward(player, rewardLevel);

        switch (result) {
            case SUCCESS -> {
                player.method_7353(
                        class_2561.method_43469(
                                "message.yutenelevels.reward_claimed",
                                rewardLevel
                        ),
                        false
                );

                sync(player);
            }
            case LOCKED -> {
                player.method_7353(
                        class_2561.method_43469(
                                "message.yutenelevels.reward_locked",
                                rewardLevel
                        ),
                        false
                );
            }
            case ALREADY_CLAIMED -> {
                player.method_7353(
                        class_2561.method_43469(
                                "message.yutenelevels.reward_already_claimed",
                                rewardLevel
                        ),
                        false
                );
            }
            // Unlike the other outcomes, this message takes no level argument.
            case INVENTORY_FULL -> {
                player.method_7353(
                        class_2561.method_43471(
                                "message.yutenelevels.reward_inventory_full"
                        ),
                        false
                );
            }
            case NOT_CONFIGURED -> {
                player.method_7353(
                        class_2561.method_43469(
                                "message.yutenelevels.reward_not_configured",
                                rewardLevel
                        ),
                        false
                );
            }
        }
    }

    private static void claimAllRewards(class_3222 player) {
        LevelPersistentState state =
                LevelPersistentState.get(player.method_51469());

        PlayerLevelData data = state.getPlayerData(player.method_5667());

        // Upper bound of the loop: level 37 tries levels 1 to 37, while level 140 stops at
        // MAX_REWARD_LEVEL, 100.
        int maxClaimableLevel = Math.min(
                data.getLevel(),
                LevelRewardManager.MAX_REWARD_LEVEL
        );

        int claimedCount = 0;
        int inventoryFullCount = 0;

        for (int rewardLevel = LevelRewardManager.MIN_REWARD_LEVEL;
             rewardLevel <= maxClaimableLevel;
             rewardLevel++) {
            // Levels that are already claimed are skipped here, so they count toward neither
            // tally.
            if (data.hasClaimedReward(rewardLevel)) {
                continue;
            }

            // Each successful claim inserts its items immediately, so later levels are checked
            // against an inventory already filled by earlier ones. LOCKED and NOT_CONFIGURED
            // cannot come back here, because the loop stays within 1 and the player's level.
            LevelRewardManager.ClaimResult result =
                    LevelRewardManager.claimReward(player, rewardLevel);

            // Only SUCCESS and INVENTORY_FULL are counted; an ALREADY_CLAIMED result from
            // markRewardClaimed is ignored.
            if (result == LevelRewardManager.ClaimResult.SUCCESS) {
                claimedCount++;
            } else if (result == LevelRewardManager.ClaimResult.INVENTORY_FULL) {
                inventoryFullCount++;
            }
        }

        // Sync runs once after the loop, even when nothing was claimed.
        sync(player);

        // Choosing the message: 3 claimed and 2 blocked by space gives the partial message with 3
        // and 2; 0 claimed and 2 blocked gives the inventory-full message; 0 and 0 gives the none
        // message.
        if (claimedCount > 0 && inventoryFullCount > 0) {
            player.method_7353(
                    class_2561.method_43469(
                            "message.yutenelevels.bulk_claim_partial",
                            claimedCount,
                            inventoryFullCount
                    ),
                    false
            );
        } else if (claimedCount > 0) {
            player.method_7353(
                    class_2561.method_43469(
                            "message.yutenelevels.bulk_claim_success",
                            claimedCount
                    ),
                    false
            );
        } else if (inventoryFullCount > 0) {
            player.method_7353(
                    class_2561.method_43471(
                            "message.yutenelevels.bulk_claim_inventory_full"
                    ),
                    false
            );
        } else {
            player.method_7353(
                    class_2561.method_43471(
                            "message.yutenelevels.bulk_claim_none"
                    ),
                    false
            );
        }
    }

    /**
     * Writes the packet as level, NP, NP required for the next level, the count of claimed levels,
     * then each claimed level in the set's iteration order, all through method_10804. A reader
     * must consume the values in this order. Example: level 12 with claims {1, 5, 10} writes 12,
     * NP, required NP, 3, and then the three levels.
     */
    public static void sync(class_3222 player) {
        LevelPersistentState state =
                LevelPersistentState.get(player.method_51469());

        PlayerLevelData data = state.getPlayerData(player.method_5667());

        class_2540 buffer = PacketByteBufs.create();

        buffer.method_10804(data.getLevel());
        buffer.method_10804(data.getNp());
        buffer.method_10804(data.getRequiredNpForNextLevel());

        Set<Integer> claimedRewardLevels = data.getClaimedRewardLevels();
        // The count prefix tells the reader how many level entries follow.
        buffer.method_10804(claimedRewardLevels.size());

        for (int rewardLevel : claimedRewardLevels) {
            buffer.method_10804(rewardLevel);
        }

        ServerPlayNetworking.send(player, LEVEL_SYNC_ID, buffer);
    }
}
