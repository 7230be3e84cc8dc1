/*
 * Static, client-only holder of a level, NP, required NP and the claimed reward levels: set
 * replaces all four together, and the getters read them back.
 */
package brivavik.yutenelevels.client;

import java.util.Set;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ClientLevelData {
    /**
     * Zero until set is first called, unlike the server-side record, which starts at level 1;
     * until then no reward counts as claimed.
     */
    private static int level = 0;
    private static int np = 0;
    private static int requiredNp = 0;
    private static Set<Integer> claimedRewardLevels = Set.of();

    private ClientLevelData() {
    }

    public static int getLevel() {
        return level;
    }

    public static int getNp() {
        return np;
    }

    public static int getRequiredNp() {
        return requiredNp;
    }

    public static boolean hasClaimedReward(int rewardLevel) {
        return claimedRewardLevels.contains(rewardLevel);
    }

    public static void set(int newLevel, int newNp, int newRequiredNp, Set<Integer> newClaimedRewardLevels) {
        level = newLevel;
        np = newNp;
        requiredNp = newRequiredNp;
        // Set.copyOf makes an immutable copy, so later changes to the caller's set never show
        // here; it throws on a null set or a null element.
        claimedRewardLevels = Set.copyOf(newClaimedRewardLevels);
    }
}
