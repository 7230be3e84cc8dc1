/*
 * Defines what each level from 1 to 100 grants and carries out claims. claimReward checks the
 * range, the player's level and any prior claim, then simulates fitting the item stacks into a
 * copy of the slot list. It then records the claim in LevelPersistentState, inserts the stacks and
 * recomputes the attribute modifiers. Health, attack and speed bonuses are not stored anywhere as
 * items. applyClaimedAttributeRewards recounts them from the claimed set and replaces one modifier
 * per attribute under a fixed UUID, so repeated calls do not stack them. Display text and icons
 * come from the same level predicates, checked in a fixed order.
 */
package brivavik.yutenelevels.reward;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5134;

import brivavik.yutenelevels.data.LevelPersistentState;
import brivavik.yutenelevels.data.PlayerLevelData;

public final class LevelRewardManager {

    /**
     * Inclusive bounds used by hasReward and by the claim-all loop in ModNetworking.
     */
    public static final int MIN_REWARD_LEVEL = 1;
    public static final int MAX_REWARD_LEVEL = 100;

    private static final UUID HEALTH_MODIFIER_UUID =
            UUID.fromString("b59e9451-3c46-4f9e-b355-e394328a52d1");

    private static final UUID ATTACK_MODIFIER_UUID =
            UUID.fromString("e4dd5405-a25c-4740-bb91-f8a1870e86b0");

    private static final UUID SPEED_MODIFIER_UUID =
            UUID.fromString("7c032061-18a7-4e68-93d3-04965d2779a7");

    private LevelRewardManager() {
    }

    /**
     * Levels outside 1 to 100, including 0 and negatives, have nothing configured; claimReward
     * turns them into NOT_CONFIGURED.
     */
    public static boolean hasReward(int rewardLevel) {
        return rewardLevel >= MIN_REWARD_LEVEL
                && rewardLevel <= MAX_REWARD_LEVEL;
    }

    public static boolean isWelcomeReward(int rewardLevel) {
        return rewardLevel == MIN_REWARD_LEVEL;
    }

    /**
     * Within this class the gold and silver tiers do not change what a level grants.
     */
    public static boolean isGoldReward(int rewardLevel) {
        return rewardLevel == 50 || rewardLevel == 100;
    }

    /**
     * Silver levels are 1 plus the multiples of 10 other than 50 and 100, for example 10, 20, 40
     * and 90.
     */
    public static boolean isSilverReward(int rewardLevel) {
        if (rewardLevel == MIN_REWARD_LEVEL) {
            return true;
        }

        return rewardLevel % 10 == 0 && !isGoldReward(rewardLevel);
    }

    /*
     * 5, 15, 25, 35, 45, 55, 65, 75, 85, 95 に配置。
     */
    public static boolean isHealthReward(int rewardLevel) {
        return rewardLevel >= 5
                && rewardLevel <= 95
                && rewardLevel % 10 == 5;
    }

    /*
     * 10, 30, 50, 70, 90 に配置。
     */
    public static boolean isAttackReward(int rewardLevel) {
        // Level 50 is both an attack level and a gold level; reward kind and tier are decided
        // separately.
        return rewardLevel >= 10
                && rewardLevel <= 90
                && rewardLevel % 20 == 10;
    }

    /*
     * 20, 40, 60, 80, 100 に配置。
     *
     * 100だけは速度報酬に加えてトーテムも渡す。
     */
    public static boolean isSpeedReward(int rewardLevel) {
        return rewardLevel >= 20
                && rewardLevel <= 100
                && rewardLevel % 20 == 0;
    }

    /**
     * The three sets never overlap: health levels end in 5, attack levels leave 10 when divided by
     * 20, and speed levels are multiples of 20.
     */
    public static boolean isAttributeReward(int rewardLevel) {
        return isHealthReward(rewardLevel)
                || isAttackReward(rewardLevel)
                || isSpeedReward(rewardLevel);
    }

    /**
     * The checks run in a fixed order, which decides the result: NOT_CONFIGURED before any state
     * lookup, then LOCKED, ALREADY_CLAIMED, INVENTORY_FULL, and finally SUCCESS. Only the last
     * path records the claim and changes the inventory.
     */
    public static ClaimResult claimReward(class_3222 player, int rewardLevel) {
        if (!hasReward(rewardLevel)) {
            return ClaimResult.NOT_CONFIGURED;
        }

        LevelPersistentState state =
                LevelPersistentState.get(player.method_51469());

        PlayerLevelData data = state.getPlayerData(player.method_5667());

        if (data.getLevel() < rewardLevel) {
            return ClaimResult.LOCKED;
        }

        if (data.hasClaimedReward(rewardLevel)) {
            return ClaimResult.ALREADY_CLAIMED;
        }

        List<class_1799> rewardStacks = getRewardItemStacks(rewardLevel);

        // Attribute-only levels have no stacks and skip the space check, so they can be claimed
        // with a full inventory.
        if (!rewardStacks.isEmpty()
                && !canFullyInsertAll(player, rewardStacks)) {
            return ClaimResult.INVENTORY_FULL;
        }

        // A false return also yields ALREADY_CLAIMED, and no items are given out in that case.
        boolean newlyClaimed =
                state.markRewardClaimed(player.method_5667(), rewardLevel);

        if (!newlyClaimed) {
            return ClaimResult.ALREADY_CLAIMED;
        }

        // The simulation above ran against the same slot contents, so these inserts follow a
        // successful fit check; the return value of method_7394 is not checked.
        for (class_1799 rewardStack : rewardStacks) {
            player.method_31548().method_7394(rewardStack.method_7972());
        }

        // Runs after every successful claim, including item-only levels; there the recount gives
        // the same totals and the modifiers are replaced with equal ones.
        applyClaimedAttributeRewards(player, data);

        return ClaimResult.SUCCESS;
    }

    /**
     * Levels 1 and 100 are checked before isAttributeReward, which is why level 100 gives an item
     * even though it is also a speed level. Every other attribute level returns an empty list.
     */
    public static List<class_1799> getRewardItemStacks(int rewardLevel) {
        if (!hasReward(rewardLevel)) {
            return List.of();
        }

        if (rewardLevel == MIN_REWARD_LEVEL) {
            return List.of(
                    new class_1799(class_1802.field_8583, 16),
                    new class_1799(class_1802.field_8229, 8),
                    new class_1799(class_1802.field_8810, 16)
            );
        }

        if (rewardLevel == MAX_REWARD_LEVEL) {
            return List.of(
                    new class_1799(class_1802.field_8288, 1)
            );
        }

        if (isAttributeReward(rewardLevel)) {
            return List.of();
        }

        // A null from the switch defaults also gives an empty list, which makes a claim skip the
        // space check and makes the display text fall back to the unknown key.
        RewardItem reward = getNormalReward(rewardLevel);

        if (reward == null) {
            return List.of();
        }

        return List.of(new class_1799(reward.item(), reward.count()));
    }

    /**
     * Only the first stack is used, so for level 1 the second and third welcome stacks are left
     * out; with no stacks, field_8037 is returned.
     */
    public static class_1799 getRewardItemStack(int rewardLevel) {
        List<class_1799> rewardStacks = getRewardItemStacks(rewardLevel);

        if (rewardStacks.isEmpty()) {
            return class_1799.field_8037;
        }

        return rewardStacks.get(0).method_7972();
    }

    /**
     * Fills a separate list built from method_7972 of each slot in field_7547. The reward stacks
     * are fed in order, so space taken by one stack is seen by the next.
     */
    private static boolean canFullyInsertAll(
            class_3222 player,
            List<class_1799> rewardStacks
    ) {
        List<class_1799> simulatedInventory = new ArrayList<>();

        for (class_1799 inventoryStack : player.method_31548().field_7547) {
            simulatedInventory.add(inventoryStack.method_7972());
        }

        for (class_1799 rewardStack : rewardStacks) {
            if (!simulateInsert(simulatedInventory, rewardStack)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Works in two passes. The first tops up non-empty slots that method_31577 accepts; the second
     * fills empty slots, at most one limit's worth each. Example: 40 items with a limit of 64,
     * next to a matching slot holding 50, move 14 (64 − 50) in the first pass, and the remaining
     * 26 go into the first empty slot.
     */
    private static boolean simulateInsert(
            List<class_1799> simulatedInventory,
            class_1799 originalStack
    ) {
        class_1799 remaining = originalStack.method_7972();

        for (class_1799 slotStack : simulatedInventory) {
            // Checked at the top of each iteration, so a stack that is already fully placed stops
            // the loop early.
            if (remaining.method_7960()) {
                return true;
            }

            if (slotStack.method_7960()) {
                continue;
            }

            if (!class_1799.method_31577(slotStack, remaining)) {
                continue;
            }

            // The smaller of the two stacks' method_7914 values, so the slot is never filled past
            // either limit.
            int maximumCount =
                    Math.min(
                            slotStack.method_7914(),
                            remaining.method_7914()
                    );

            int availableSpace = maximumCount - slotStack.method_7947();

            // Skipped when 0 or less; a negative value would make movedCount negative and grow
            // remaining.
            if (availableSpace <= 0) {
                continue;
            }

            int movedCount =
                    Math.min(availableSpace, remaining.method_7947());

            slotStack.method_7933(movedCount);
            remaining.method_7934(movedCount);
        }

        for (int slot = 0; slot < simulatedInventory.size(); slot++) {
            if (remaining.method_7960()) {
                return true;
            }

            class_1799 slotStack = simulatedInventory.get(slot);

            if (!slotStack.method_7960()) {
                continue;
            }

            // Each empty slot takes at most one limit's worth: 100 items with a limit of 64 fill
            // one slot with 64 and the next with 36.
            int movedCount =
                    Math.min(
                            remaining.method_7914(),
                            remaining.method_7947()
                    );

            class_1799 insertedStack = remaining.method_7972();
            insertedStack.method_7939(movedCount);

            simulatedInventory.set(slot, insertedStack);
            remaining.method_7934(movedCount);
        }

        // False means the slots ran out before the whole stack was placed.
        return remaining.method_7960();
    }

    /**
     * Called only for levels 2 to 99 that are not attribute levels; getRewardItemStacks filters
     * levels 1 and 100 and the attribute levels first. In the middle tiers the item is chosen by
     * the level modulo 7 or 6, so it cycles within each band.
     */
    private static RewardItem getNormalReward(int rewardLevel) {
        /*
         * 2-9: 序盤
         */
        if (rewardLevel <= 9) {
            return switch (rewardLevel) {
                case 2 -> new RewardItem(class_1802.field_8583, 16);
                case 3 -> new RewardItem(class_1802.field_8713, 16);
                case 4 -> new RewardItem(class_1802.field_8229, 8);
                case 6 -> new RewardItem(class_1802.field_33400, 8);
                case 7 -> new RewardItem(class_1802.field_8810, 32);
                case 8 -> new RewardItem(class_1802.field_8745, 8);
                case 9 -> new RewardItem(class_1802.field_8324, 16);
                default -> null;
            };
        }

        /*
         * 10-24: 中盤前半
         */
        if (rewardLevel <= 24) {
            // Example: level 16 gives 16 % 7 = 2, so 32 of field_8725. Levels 10, 15 and 20 also
            // have residues in this switch, but they never reach it.
            return switch (rewardLevel % 7) {
                case 0 -> new RewardItem(class_1802.field_8620, 16);
                case 1 -> new RewardItem(class_1802.field_8695, 8);
                case 2 -> new RewardItem(class_1802.field_8725, 32);
                case 3 -> new RewardItem(class_1802.field_8759, 24);
                case 4 -> new RewardItem(class_1802.field_8687, 4);
                case 5 -> new RewardItem(class_1802.field_8281, 8);
                default -> new RewardItem(class_1802.field_8287, 8);
            };
        }

        /*
         * 25-39: 中盤後半
         */
        if (rewardLevel <= 39) {
            return switch (rewardLevel % 7) {
                case 0 -> new RewardItem(class_1802.field_8477, 3);
                case 1 -> new RewardItem(class_1802.field_8634, 8);
                case 2 -> new RewardItem(class_1802.field_8894, 6);
                case 3 -> new RewardItem(class_1802.field_8463, 2);
                case 4 -> new RewardItem(class_1802.field_8536, 8);
                case 5 -> new RewardItem(class_1802.field_8448, 2);
                default -> new RewardItem(class_1802.field_8175, 1);
            };
        }

        /*
         * 40-59: 終盤前半
         */
        if (rewardLevel <= 59) {
            // Example: level 47 gives 47 % 6 = 5, which falls to the default branch.
            return switch (rewardLevel % 6) {
                case 0 -> new RewardItem(class_1802.field_8477, 6);
                case 1 -> new RewardItem(class_1802.field_8733, 2);
                case 2 -> new RewardItem(class_1802.field_8287, 24);
                case 3 -> new RewardItem(class_1802.field_8815, 2);
                case 4 -> new RewardItem(class_1802.field_8614, 6);
                default -> new RewardItem(class_1802.field_22021, 1);
            };
        }

        /*
         * 60-79: 終盤後半
         */
        if (rewardLevel <= 79) {
            return switch (rewardLevel % 6) {
                case 0 -> new RewardItem(class_1802.field_8603, 1);
                case 1 -> new RewardItem(class_1802.field_22021, 2);
                case 2 -> new RewardItem(class_1802.field_8815, 4);
                case 3 -> new RewardItem(class_1802.field_8367, 1);
                case 4 -> new RewardItem(class_1802.field_8288, 1);
                default -> new RewardItem(class_1802.field_8287, 48);
            };
        }

        /*
         * 80-99: ラストチャレンジ
         * 100は別処理。
         */
        return switch (rewardLevel) {
            // Only the levels from 81 to 99 that are not attribute levels are listed; every other
            // value returns null.
            case 81 -> new RewardItem(class_1802.field_8603, 2);
            case 82 -> new RewardItem(class_1802.field_22021, 4);
            case 83 -> new RewardItem(class_1802.field_8367, 1);
            case 84 -> new RewardItem(class_1802.field_8815, 6);
            case 86 -> new RewardItem(class_1802.field_22020, 1);
            case 87 -> new RewardItem(class_1802.field_8288, 1);
            case 88 -> new RewardItem(class_1802.field_8603, 3);
            case 89 -> new RewardItem(class_1802.field_8287, 64);
            case 91 -> new RewardItem(class_1802.field_22020, 1);
            case 92 -> new RewardItem(class_1802.field_8367, 2);
            case 93 -> new RewardItem(class_1802.field_8815, 8);
            case 94 -> new RewardItem(class_1802.field_8603, 4);
            case 96 -> new RewardItem(class_1802.field_22020, 2);
            case 97 -> new RewardItem(class_1802.field_8288, 2);
            case 98 -> new RewardItem(class_1802.field_8668, 1);
            case 99 -> new RewardItem(class_1802.field_22020, 2);
            default -> null;
        };
    }

    /**
     * Checked in this order so that an attribute level shows its bonus text rather than an item.
     * Level 100 gets the speed_and_totem key because it also hands out an item.
     */
    public static class_2561 getRewardDisplayText(int rewardLevel) {
        if (isWelcomeReward(rewardLevel)) {
            return class_2561.method_43471("reward.yutenelevels.welcome");
        }

        if (isHealthReward(rewardLevel)) {
            return class_2561.method_43471("reward.yutenelevels.health");
        }

        if (isAttackReward(rewardLevel)) {
            return class_2561.method_43471("reward.yutenelevels.attack");
        }

        if (isSpeedReward(rewardLevel)) {
            if (rewardLevel == MAX_REWARD_LEVEL) {
                return class_2561.method_43471(
                        "reward.yutenelevels.speed_and_totem"
                );
            }

            return class_2561.method_43471("reward.yutenelevels.speed");
        }

        // Only item levels reach this point; the text uses the first stack's method_7964 and its
        // count.
        class_1799 stack = getRewardItemStack(rewardLevel);

        if (stack.method_7960()) {
            return class_2561.method_43471("reward.yutenelevels.unknown");
        }

        return class_2561.method_43469(
                "reward.yutenelevels.item",
                stack.method_7964(),
                stack.method_7947()
        );
    }

    /**
     * When a level has no stack, the fallback is field_8106, the same icon as level 1.
     */
    public static class_1799 getRewardIcon(int rewardLevel) {
        if (isWelcomeReward(rewardLevel)) {
            return new class_1799(class_1802.field_8106);
        }

        if (isHealthReward(rewardLevel)) {
            return new class_1799(class_1802.field_8463);
        }

        if (isAttackReward(rewardLevel)) {
            return new class_1799(class_1802.field_8802);
        }

        if (isSpeedReward(rewardLevel)) {
            return new class_1799(class_1802.field_8479);
        }

        class_1799 rewardStack = getRewardItemStack(rewardLevel);

        if (!rewardStack.method_7960()) {
            class_1799 icon = rewardStack.method_7972();
            // Count forced to 1, so the icon does not show the reward amount.
            icon.method_7939(1);
            return icon;
        }

        return new class_1799(class_1802.field_8106);
    }

    /**
     * Counts are rebuilt from scratch on each call, so calling it on every join and every claim
     * gives the same result. Example: claims {5, 15, 20, 30} give 2 health levels (+4.0 with
     * field_6328), 1 attack level (+0.2 with field_6331) and 1 speed level (+0.2 with field_6331).
     */
    public static void applyClaimedAttributeRewards(
            class_3222 player,
            PlayerLevelData data
    ) {
        Set<Integer> claimedLevels = data.getClaimedRewardLevels();

        int healthRewardCount = 0;
        int attackRewardCount = 0;
        int speedRewardCount = 0;

        // The loop bounds and steps mirror isHealthReward, isAttackReward and isSpeedReward;
        // changing a predicate means changing the matching loop too.
        for (int level = 5; level <= 95; level += 10) {
            if (claimedLevels.contains(level)) {
                healthRewardCount++;
            }
        }

        for (int level = 10; level <= 90; level += 20) {
            if (claimedLevels.contains(level)) {
                attackRewardCount++;
            }
        }

        for (int level = 20; level <= 100; level += 20) {
            if (claimedLevels.contains(level)) {
                speedRewardCount++;
            }
        }

        updateModifier(
                player.method_5996(class_5134.field_23716),
                HEALTH_MODIFIER_UUID,
                "Brivavik Levels health reward",
                healthRewardCount * 2.0D,
                class_1322.class_1323.field_6328
        );

        updateModifier(
                player.method_5996(class_5134.field_23721),
                ATTACK_MODIFIER_UUID,
                "Brivavik Levels attack reward",
                attackRewardCount * 0.2D,
                class_1322.class_1323.field_6331
        );

        updateModifier(
                player.method_5996(class_5134.field_23719),
                SPEED_MODIFIER_UUID,
                "Brivavik Levels speed reward",
                speedRewardCount * 0.2D,
                class_1322.class_1323.field_6331
        );

        // Lowers method_6032 to method_6063 whenever it is above it, keeping the value within the
        // limit after the modifiers change.
        if (player.method_6032() > player.method_6063()) {
            player.method_6033(player.method_6063());
        }
    }

    /**
     * Removing and then adding by UUID keeps at most one modifier of each kind per attribute. A
     * zero or negative amount only removes the old one, and a null attribute is skipped.
     */
    private static void updateModifier(
            class_1324 attribute,
            UUID modifierUuid,
            String modifierName,
            double amount,
            class_1322.class_1323 operation
    ) {
        if (attribute == null) {
            return;
        }

        class_1322 oldModifier = attribute.method_6199(modifierUuid);

        if (oldModifier != null) {
            attribute.method_6202(oldModifier);
        }

        if (amount <= 0.0D) {
            return;
        }

        attribute.method_26837(new class_1322(modifierUuid, modifierName, amount, operation));
    }

    /**
     * Item and count pair from getNormalReward, turned into a stack by getRewardItemStacks.
     */
    private record RewardItem(class_1792 item, int count) {
    }

    public enum ClaimResult {
        SUCCESS,
        LOCKED,
        ALREADY_CLAIMED,
        INVENTORY_FULL,
        NOT_CONFIGURED
    }
}
