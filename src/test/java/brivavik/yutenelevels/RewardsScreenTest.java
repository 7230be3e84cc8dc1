/*
 * Checks that the key opens the rewards screen on the page of the first unclaimed level, that the
 * page buttons move between pages of ten levels, and that escape closes the screen.
 */
package brivavik.yutenelevels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import launcher.Launcher;

class RewardsScreenTest {

    @Test
    void keyOpensOnFirstUnclaimedPageAndButtonsTurnPagesUntilEscape() {
        Launcher game = new Launcher();
        GameTestSupport.reachLevel(game, 22);
        IntStream.rangeClosed(1, 10).forEach(GameTestSupport::sendClaim);
        GameTestSupport.sendClaim(21);
        game.size(427, 320);

        game.key();
        game.click(40, 70);
        assertEquals("Claimed the level 11 reward.", GameTestSupport.lastMessage(game));

        // The next page shows levels 21 to 30. y 99 is the second row, 29 pixels below the first,
        // so the click claims level 22.
        game.click(370, 286);
        game.click(40, 99);
        assertEquals("Claimed the level 22 reward.", GameTestSupport.lastMessage(game));

        game.click(50, 286);
        game.click(40, 99);
        assertEquals("Claimed the level 12 reward.", GameTestSupport.lastMessage(game));

        game.esc();
        assertNull(game.client.field_1755);
    }
}
