/*
 * Checks how NP turns into levels, and that level, NP, claimed rewards and statistic baselines
 * outlive a server restart. It also checks that ClientLevelData matches the server's
 * PlayerLevelData after joining and after a claim.
 */
package brivavik.yutenelevels;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import brivavik.yutenelevels.client.ClientLevelData;
import brivavik.yutenelevels.data.PlayerLevelData;
import launcher.Launcher;

class LevelDataTest {

    @Test
    void enoughNpForTwoLevelsGivesBothAndKeepsTheRemainder() {
        Launcher game = new Launcher();
        GameTestSupport.giveNp(game, 320);

        // 320 NP pays 100 for level 1 and 200 for level 2, which leaves 20 at level 3.
        assertEquals(3, GameTestSupport.serverData(game).getLevel());
        assertEquals(20, GameTestSupport.serverData(game).getNp());
        assertEquals("Level up! You are now level 3 (+2).", GameTestSupport.lastMessage(game));
    }

    @Test
    void restartKeepsLevelNpClaimedRewardsAndStatisticBaselines() {
        Launcher game = new Launcher();
        GameTestSupport.giveNp(game, 320);
        GameTestSupport.sendClaim(2);

        game.restart();
        // The mob-kill baseline of 160 from before the restart is kept. So 165 counts only 5
        // kills, worth 10 NP, which are added to the 20 left over to give 30.
        game.stat("mob_kills", 165);
        game.tick(20);

        PlayerLevelData data = GameTestSupport.serverData(game);
        assertEquals(3, data.getLevel());
        assertEquals(30, data.getNp());
        assertEquals(Set.of(2), data.getClaimedRewardLevels());
    }

    @Test
    void clientDataEqualsServerDataAfterJoinAndAfterClaim() {
        Launcher game = new Launcher();
        assertSynced(game);

        GameTestSupport.sendClaim(1);
        assertSynced(game);
    }

    private static void assertSynced(Launcher game) {
        PlayerLevelData data = GameTestSupport.serverData(game);
        assertEquals(data.getLevel(), ClientLevelData.getLevel());
        assertEquals(data.getNp(), ClientLevelData.getNp());
        assertEquals(data.getRequiredNpForNextLevel(), ClientLevelData.getRequiredNp());
        // ClientLevelData answers one level at a time, so its claimed set is rebuilt by asking
        // about every level from 1 to 100.
        assertEquals(data.getClaimedRewardLevels(), IntStream.rangeClosed(1, 100)
                .filter(ClientLevelData::hasClaimedReward).boxed().collect(Collectors.toSet()));
    }
}
