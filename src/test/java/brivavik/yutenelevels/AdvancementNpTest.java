/*
 * Checks NP from advancements granted through Launcher.advancement. Minecraft tasks and challenges
 * pay NP, while other namespaces, root and hidden advancements pay nothing and send no chat line.
 */
package brivavik.yutenelevels;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import launcher.Launcher;

class AdvancementNpTest {

    @Test
    void vanillaTaskGivesFiftyNpAndItsChatLine() {
        Launcher game = new Launcher();
        game.advancement("minecraft:story/mine_stone", "task");

        assertEquals(50, GameTestSupport.serverData(game).getNp());
        assertEquals("Advancement [story/mine_stone]: +50 NP", GameTestSupport.lastMessage(game));
    }

    @Test
    void challengeGivesOneHundredNp() {
        Launcher game = new Launcher();
        game.advancement("minecraft:adventure/kill_all_mobs", "challenge");

        // A challenge's 100 NP is exactly the cost of leaving level 1, so the player reaches level
        // 2 and the level-up line is the last chat message.
        assertEquals(2, GameTestSupport.serverData(game).getLevel());
        assertEquals("Level up! You are now level 2 (+1).", GameTestSupport.lastMessage(game));
    }

    @Test
    void otherNamespaceRootAndHiddenGiveNothing() {
        Launcher game = new Launcher();
        game.advancement("othermod:story/anything", "task");
        game.advancement("minecraft:story/root", "root");
        game.advancement("minecraft:recipes/misc/bread", "hidden");

        assertEquals(0, GameTestSupport.serverData(game).getNp());
        assertTrue(game.player.messages.isEmpty());
    }
}
