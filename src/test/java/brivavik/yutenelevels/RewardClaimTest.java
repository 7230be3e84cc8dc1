/*
 * Tests reward claiming from end to end: clicks on the rewards screen in a 427x320 window, claim
 * packets sent straight to the server, inventory room, and attribute rewards that must survive a
 * restart. Tests that click the screen reach their level first, so the rows are already unlocked
 * when it opens.
 */
package brivavik.yutenelevels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_5134;

import brivavik.yutenelevels.client.ClientLevelData;
import brivavik.yutenelevels.network.ModNetworking;
import launcher.Launcher;

class RewardClaimTest {
    // A 427x320 window fits the whole panel: the first row is at y 62, the buttons at y 276
    private static final int LEVEL_1_ROW_Y = 70;
    /**
     * Rows are 29 pixels apart, so level 3's row sits two rows below level 1's: 70 + 2 × 29 = 128.
     */
    private static final int LEVEL_3_ROW_Y = 128;

    private static Launcher openScreenAt(int level) {
        Launcher game = new Launcher();
        GameTestSupport.reachLevel(game, level);
        game.size(427, 320);
        game.key();
        return game;
    }

    @Test
    void clickingAnUnlockedRowClaimsItsItems() {
        Launcher game = openScreenAt(1);
        game.click(40, LEVEL_1_ROW_Y);

        assertEquals("Claimed the level 1 reward.", GameTestSupport.lastMessage(game));
        class_1799 firstSlot = game.player.method_31548().field_7547.get(0);
        assertEquals("Oak Log", firstSlot.method_7964().getString());
        assertEquals(16, firstSlot.method_7947());
        assertTrue(ClientLevelData.hasClaimedReward(1));
    }

    @Test
    void lockedRowSendsNothingAndFullInventoryKeepsTheRewardUnclaimed() {
        Launcher game = openScreenAt(1);
        // At level 1 the level 3 row is locked, so the click sends no packet and no chat line
        // appears.
        game.click(40, LEVEL_3_ROW_Y);
        assertTrue(game.player.messages.isEmpty());

        // Once every empty slot is filled, the server refuses the level 1 reward and leaves it
        // unclaimed.
        game.fill();
        game.click(40, LEVEL_1_ROW_Y);
        assertEquals("Your inventory is full: make room to claim this reward.", GameTestSupport.lastMessage(game));
        assertFalse(GameTestSupport.serverData(game).hasClaimedReward(1));
    }

    @Test
    void serverRefusesLockedClaimedAndUnknownLevels() {
        Launcher game = new Launcher();
        // A new player is level 1. So level 5 is locked, level 1 can be claimed only once, and 101
        // lies outside the rewards 1 to 100.
        GameTestSupport.sendClaim(5);
        assertEquals("The level 5 reward is still locked.", GameTestSupport.lastMessage(game));

        GameTestSupport.sendClaim(1);
        GameTestSupport.sendClaim(1);
        assertEquals("The level 1 reward is already claimed.", GameTestSupport.lastMessage(game));

        GameTestSupport.sendClaim(101);
        assertEquals("There is no reward for level 101.", GameTestSupport.lastMessage(game));
    }

    @Test
    void claimAllButtonClaimsEveryUnlockedRewardThenNoneAreLeft() {
        Launcher game = openScreenAt(4);
        // (213, 286) is the horizontal middle of the 427-pixel window, inside the button row that
        // starts at y 276.
        game.click(213, 286);
        assertEquals("Claimed 4 rewards.", GameTestSupport.lastMessage(game));
        assertEquals(Set.of(1, 2, 3, 4), GameTestSupport.serverData(game).getClaimedRewardLevels());

        // The screen's button is inactive now, so the packet is sent as it would be by a stale screen
        ClientPlayNetworking.send(ModNetworking.CLAIM_ALL_REWARDS_ID, PacketByteBufs.create());
        assertEquals("There are no rewards to claim.", GameTestSupport.lastMessage(game));
    }

    @Test
    void claimAllIsPartialWhenTheInventoryFillsAndNoneWhenItIsFull() {
        Launcher game = openScreenAt(4);
        game.fill();
        // Three free slots hold the welcome kit; levels 2 and 4 merge into it, level 3's coal has no room
        game.player.method_31548().field_7547.subList(0, 3).replaceAll(slot -> class_1799.field_8037);
        game.click(213, 286);
        assertEquals("Claimed 3 rewards; 1 did not fit in your inventory.", GameTestSupport.lastMessage(game));

        // Only level 3 is left and the inventory is still full, so the second press claims
        // nothing.
        game.click(213, 286);
        assertEquals("Your inventory is full: no reward was claimed.", GameTestSupport.lastMessage(game));
        assertEquals(Set.of(1, 2, 4), GameTestSupport.serverData(game).getClaimedRewardLevels());
    }

    @Test
    void attributeRewardsApplyAndComeBackAfterRestart() {
        // Level 20 unlocks all four attribute rewards, and a single press claims them.
        Launcher game = openScreenAt(20);
        game.click(213, 286);
        assertAttributes(game);

        game.restart();
        assertAttributes(game);
    }

    private static void assertAttributes(Launcher game) {
        // Levels 5 and 15 give health, 10 attack, 20 speed
        assertEquals(24.0F, game.player.method_6063());
        assertEquals(1.2D, game.player.method_5996(class_5134.field_23721).method_6194(), 1e-9);
        assertEquals(0.12D, game.player.method_5996(class_5134.field_23719).method_6194(), 1e-9);
    }
}
