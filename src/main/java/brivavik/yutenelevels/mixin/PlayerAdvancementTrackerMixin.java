/*
 * Grants NP on class_2985 right after method_12878 calls method_748. Only advancements in the
 * minecraft namespace that have display data and a non-null method_687 result qualify. The reward
 * is CHALLENGE_ADVANCEMENT_NP (100) when the display's method_815 equals class_189.field_1250, and
 * NORMAL_ADVANCEMENT_NP (50) otherwise. The NP goes into LevelPersistentState, ModNetworking.sync
 * pushes the new totals, and then a reward message is sent, followed by a level-up message if any
 * level was gained.
 */
package brivavik.yutenelevels.mixin;

import net.minecraft.class_161;
import net.minecraft.class_185;
import net.minecraft.class_189;
import net.minecraft.class_2561;
import net.minecraft.class_2985;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import brivavik.yutenelevels.data.LevelPersistentState;
import brivavik.yutenelevels.data.PlayerLevelData;
import brivavik.yutenelevels.network.ModNetworking;

@Mixin(class_2985.class)
public abstract class PlayerAdvancementTrackerMixin {

    private static final int NORMAL_ADVANCEMENT_NP = 50;
    private static final int CHALLENGE_ADVANCEMENT_NP = 100;
    @Shadow
    private class_3222 field_13391;


    /**
     * Shift.AFTER places this code right after the method_748 call returns, so it runs only on
     * paths through method_12878 that reach that call. The boolean result in cir is never read or
     * changed.
     */
    @Inject(method = "method_12878", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_170;method_748(Lnet/minecraft/class_3222;)V", shift = At.Shift.AFTER))
    private void yutenelevels$rewardAdvancementNp(class_161 advancement, String criterionName, CallbackInfoReturnable<Boolean> cir) {
        // Advancements from any other namespace return here, before any NP is granted.
        if (!advancement.method_688().method_12836().equals("minecraft")) {
            return;
        }

        class_185 display = advancement.method_686();
        if (display == null) {
            return;
        }

        // A null method_687 result also skips the reward, even when display data exists.
        if (advancement.method_687() == null) {
            return;
        }

        int rewardNp = display.method_815() == class_189.field_1250
                ? CHALLENGE_ADVANCEMENT_NP
                : NORMAL_ADVANCEMENT_NP;

        LevelPersistentState state = LevelPersistentState.get(field_13391.method_51469());
        // addNp returns the number of levels this grant crossed; 0 means the level-up message
        // below is not sent.
        int levelsGained = state.addNp(field_13391.method_5667(), rewardNp);

        // Read after addNp, so data.getLevel() in the level-up message is the level after this
        // grant.
        PlayerLevelData data = state.getPlayerData(field_13391.method_5667());
        ModNetworking.sync(field_13391);

        field_13391.method_7353(
                class_2561.method_43469(
                        "message.yutenelevels.advancement_reward",
                        display.method_811(),
                        rewardNp
                ),
                false
        );

        // Example: a player 30 NP short of the next level who earns 50 NP gets levelsGained 1 and
        // both messages.
        if (levelsGained > 0) {
            field_13391.method_7353(
                    class_2561.method_43469(
                            "message.yutenelevels.level_up_self",
                            data.getLevel(),
                            levelsGained
                    ),
                    false
            );
        }
    }
}
