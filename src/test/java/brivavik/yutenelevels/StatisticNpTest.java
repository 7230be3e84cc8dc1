/*
 * Checks NP from statistics. The first check only records a baseline, later rises pay NP, and a
 * value that drops becomes the new baseline.
 */
package brivavik.yutenelevels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import launcher.Launcher;

class StatisticNpTest {

    @Test
    void firstCheckRecordsBaselineThenMobKillsGiveTwoNpEach() {
        Launcher game = new Launcher();
        game.stat("mob_kills", 40);
        game.tick(20);
        assertTrue(game.player.messages.isEmpty());

        game.stat("mob_kills", 43);
        game.tick(20);
        assertEquals(6, GameTestSupport.serverData(game).getNp());
        assertEquals("Statistics: +6 NP", GameTestSupport.lastMessage(game));
    }

    @Test
    void walkedSprintedAndCrouchedDistancesCountTogether() {
        Launcher game = new Launcher();
        // This first check sets the distance baselines at 0. Without it, the values below would
        // become the baseline and pay nothing.
        game.tick(20);
        game.stat("walk_one_cm", 40_000);
        game.stat("sprint_one_cm", 30_000);
        game.stat("crouch_one_cm", 30_000);
        game.tick(20);

        // 40,000 + 30,000 + 30,000 cm is 1,000 blocks in total, which pays 10 NP, or 1 NP per 100
        // blocks.
        assertEquals(10, GameTestSupport.serverData(game).getNp());
    }

    @Test
    void statisticThatWentDownIsRebasedWithoutNp() {
        Launcher game = new Launcher();
        game.stat("mob_kills", 50);
        game.tick(20);
        game.stat("mob_kills", 10);
        game.tick(20);
        assertEquals(0, GameTestSupport.serverData(game).getNp());

        // After 10 became the baseline, 12 counts 2 kills, worth 4 NP.
        game.stat("mob_kills", 12);
        game.tick(20);
        assertEquals(4, GameTestSupport.serverData(game).getNp());
    }
}
