/*
 * Draws a scrollable panel of reward levels 1 to 100, ten per page in two columns of five, with
 * each row showing its level, icon, reward text and a claimed, available or locked state read from
 * ClientLevelData. Clicking an unlocked, unclaimed row sends CLAIM_REWARD_ID with that level, and
 * the bulk button sends an empty CLAIM_ALL_REWARDS_ID packet; the screen changes no claim state
 * itself and only reflects what ClientLevelData reports afterwards. Layout is recomputed from
 * field_22789, field_22790 and scrollOffset on every render, and the button positions, the drawn
 * rows and the click hit tests all derive from the same panel geometry. Hovering or clicking a row
 * fills a fixed preview box below the rows with stat-change or item details.
 */
package brivavik.yutenelevels.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_1799;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5250;

import org.lwjgl.glfw.GLFW;

import brivavik.yutenelevels.network.ModNetworking;
import brivavik.yutenelevels.reward.LevelRewardManager;

@Environment(EnvType.CLIENT)
public class LevelRewardsScreen extends class_437 {
    /**
     * Preferred panel width; getPanelWidth shrinks it to fit, while the height stays fixed and
     * scrolling covers any vertical shortfall.
     */
    private static final int PANEL_WIDTH = 600;
    /**
     * Fixed panel height; the hard-coded offsets used in rendering (rows from 48, preview 194 to
     * 248, page text at 251, buttons 262 to 282) all fit inside these 292 pixels.
     */
    private static final int PANEL_HEIGHT = 292;
    /**
     * Gap kept above and below the panel when it scrolls, and the inset of the side buttons from
     * the panel edges.
     */
    private static final int VIEW_MARGIN = 10;
    private static final int SCROLL_STEP = 24;
    /**
     * Must equal two columns of REWARDS_PER_COLUMN, since rows are placed by index /
     * REWARDS_PER_COLUMN and the column width is computed for exactly two columns.
     */
    private static final int REWARDS_PER_PAGE = 10;
    private static final int REWARDS_PER_COLUMN = 5;
    private static final int SCROLLBAR_TRACK_WIDTH = 2;
    private static final int SCROLLBAR_THUMB_WIDTH = 4;
    private static final int SCROLLBAR_MIN_THUMB_HEIGHT = 24;
    private static final int SCROLLBAR_TOP_MARGIN = 30;
    private static final int SCROLLBAR_BOTTOM_MARGIN = 10;
    /**
     * Inclusive range of reward levels; the page count and the loops over levels use these bounds,
     * while the getClaimed bonus sums step through their own fixed levels.
     */
    private static final int MIN_REWARD_LEVEL = 1;
    private static final int MAX_REWARD_LEVEL = 100;

    /**
     * Zero-based page index kept within 0..getMaxPage(); page p shows levels p * 10 + 1 to p * 10
     * + 10.
     */
    private int page = 0;
    /**
     * Vertical scroll, held between -getMaxScroll() and 0 by clampScroll; more negative values
     * move the panel further up.
     */
    private int scrollOffset = 0;
    /**
     * Level shown in the preview box, or -1 for none; it keeps the last hovered or clicked row
     * until a page change resets it.
     */
    private int previewRewardLevel = -1;
    /**
     * Lets the starting-page search run only on the first method_25426 call, so later calls keep
     * the page the player chose.
     */
    private boolean initialPageSelected = false;
    private boolean draggingScrollbar = false;
    /**
     * Distance from the thumb top to the cursor at press time, so a drag keeps the grab point
     * under the cursor instead of snapping the thumb top to it.
     */
    private double scrollbarDragOffsetY = 0;
    /**
     * While set, the bulk button is disabled and relabelled; bulkClaimStartCount and
     * bulkClaimStartedAt let updateButtons detect that the count changed or that two seconds
     * passed.
     */
    private boolean bulkClaimInProgress = false;
    private int bulkClaimStartCount = 0;
    private long bulkClaimStartedAt = 0L;

    private class_4185 previousButton;
    private class_4185 bulkClaimButton;
    private class_4185 nextButton;
    private class_4185 closeButton;

    public LevelRewardsScreen() {
        super(class_2561.method_43471("screen.yutenelevels.rewards.title"));
    }

    /**
     * Resets any drag, picks the starting page once, then builds and adds the previous,
     * bulk-claim, next and close buttons. Buttons are created at 0,0 with only their sizes set;
     * updateWidgetPositions places them afterwards and updateButtons sets their enabled state and
     * bulk label.
     */
    @Override
    protected void method_25426() {
        super.method_25426();
        draggingScrollbar = false;

        if (!initialPageSelected) {
            page = findFirstUnclaimedPage();
            initialPageSelected = true;
        }

        // Pulls an offset outside the range allowed by the current getMaxScroll() back before any
        // position is computed from it.
        clampScroll();

        int sideButtonWidth = getSideButtonWidth();
        int bulkButtonWidth = getBulkButtonWidth();
        // Page changes clear the preview, since the previewed level may not be on the new page.
        previousButton = class_4185.method_46430(class_2561.method_43471("screen.yutenelevels.rewards.previous"), button -> {
            if (page > 0) {
                page--;
                previewRewardLevel = -1;
                updateButtons();
            }
        }).method_46434(0, 0, sideButtonWidth, 20).method_46431();

        // The count in this label is only the starting value; updateButtons rewrites the label on
        // every call.
        bulkClaimButton = class_4185.method_46430(
                class_2561.method_43469("screen.yutenelevels.rewards.claim_all", getUnclaimedRewardCount()),
                button -> claimAllAvailableRewards())
                .method_46434(0, 0, bulkButtonWidth, 20)
                .method_46431();

        nextButton = class_4185.method_46430(class_2561.method_43471("screen.yutenelevels.rewards.next"), button -> {
            if (page < getMaxPage()) {
                page++;
                previewRewardLevel = -1;
                updateButtons();
            }
        }).method_46434(0, 0, sideButtonWidth, 20).method_46431();

        closeButton = class_4185.method_46430(class_2561.method_43471("screen.yutenelevels.rewards.close"), button -> method_25419())
                .method_46434(0, 0, 20, 20)
                .method_46431();

        method_37063(previousButton);
        method_37063(bulkClaimButton);
        method_37063(nextButton);
        method_37063(closeButton);

        updateWidgetPositions();
        updateButtons();
    }

    /**
     * Example: field_22789 = 400 gives min(600, 380) = 380; the max with 1 keeps the width
     * positive when field_22789 is 20 or less.
     */
    private int getPanelWidth() {
        return Math.min(PANEL_WIDTH, Math.max(1, field_22789 - 20));
    }

    private int getPanelLeft() {
        return (field_22789 - getPanelWidth()) / 2;
    }

    /**
     * A quarter of what is left after 120 pixels, held between 60 and 100; a 380-wide panel gives
     * (380 - 120) / 4 = 65.
     */
    private int getSideButtonWidth() {
        return Math.min(100, Math.max(60, (getPanelWidth() - 120) / 4));
    }

    /**
     * What remains after both side buttons and 40 pixels of spacing, held between 100 and 170; a
     * 380 panel with 65-wide side buttons gives 380 - 130 - 40 = 210, capped to 170.
     */
    private int getBulkButtonWidth() {
        int available = getPanelWidth() - getSideButtonWidth() * 2 - 40;
        return Math.min(170, Math.max(100, available));
    }

    /**
     * Centred vertically when the panel fits; otherwise it sits VIEW_MARGIN from the top, shifted
     * by the non-positive scrollOffset. Example: field_22790 = 240 gives getMaxScroll() = 72, so
     * the top moves from 10 at offset 0 to -62 at offset -72, where the bottom edge lands at 230,
     * ten pixels above 240.
     */
    private int getPanelTop() {
        if (getMaxScroll() <= 0) {
            return (field_22790 - PANEL_HEIGHT) / 2;
        }

        return VIEW_MARGIN + scrollOffset;
    }

    /**
     * How far the panel plus both margins exceeds field_22790, or 0 when it all fits; with 240 it
     * is 292 + 20 - 240 = 72.
     */
    private int getMaxScroll() {
        return Math.max(0, PANEL_HEIGHT + (VIEW_MARGIN * 2) - field_22790);
    }

    private void clampScroll() {
        int maxScroll = getMaxScroll();
        // Keeps scrollOffset within [-maxScroll, 0]; when maxScroll is 0 this forces it to 0.
        scrollOffset = Math.max(-maxScroll, Math.min(0, scrollOffset));
    }

    /**
     * Null checks allow calls before method_25426 has created the buttons. The three bottom
     * buttons follow the panel top at offset 262, so they scroll with it; the close button stays
     * fixed near the top right of field_22789 regardless of scrolling.
     */
    private void updateWidgetPositions() {
        int panelWidth = getPanelWidth();
        int left = getPanelLeft();
        int top = getPanelTop();

        if (previousButton != null) {
            previousButton.method_46421(left + VIEW_MARGIN);
            previousButton.method_46419(top + 262);
        }

        if (bulkClaimButton != null) {
            // Centred on the panel using the width the button itself reports.
            bulkClaimButton.method_46421(left + panelWidth / 2 - bulkClaimButton.method_25368() / 2);
            bulkClaimButton.method_46419(top + 262);
        }

        if (nextButton != null) {
            nextButton.method_46421(left + panelWidth - nextButton.method_25368() - VIEW_MARGIN);
            nextButton.method_46419(top + 262);
        }

        if (closeButton != null) {
            closeButton.method_46421(field_22789 - 25);
            closeButton.method_46419(5);
        }
    }

    /**
     * 100 levels at 10 per page give (100 - 1) / 10 = 9, so pages 0 to 9; subtracting one avoids
     * an empty extra page when the count divides evenly.
     */
    private int getMaxPage() {
        int rewardCount = MAX_REWARD_LEVEL - MIN_REWARD_LEVEL + 1;
        return (rewardCount - 1) / REWARDS_PER_PAGE;
    }

    /**
     * Runs on every render as well as after clicks, so the bulk-claim timeout is checked each
     * frame and button states follow ClientLevelData changes without any explicit notification.
     */
    private void updateButtons() {
        // A bulk claim ends once the unclaimed count changes or after two seconds
        if (bulkClaimInProgress) {
            int currentCount = getUnclaimedRewardCount();
            // The count change shows the claim has reached ClientLevelData; the 2000 ms fallback
            // re-enables the button if no change arrives.
            if (currentCount != bulkClaimStartCount || System.currentTimeMillis() - bulkClaimStartedAt > 2000L) {
                bulkClaimInProgress = false;
            }
        }

        if (previousButton != null) {
            previousButton.field_22763 = page > 0;
        }
        if (bulkClaimButton != null) {
            int unclaimedCount = getUnclaimedRewardCount();
            // The count is recomputed here, so the label falls as rewards are claimed.
            bulkClaimButton.method_25355(bulkClaimInProgress
                    ? class_2561.method_43471("screen.yutenelevels.rewards.claiming")
                    : class_2561.method_43469("screen.yutenelevels.rewards.claim_all", unclaimedCount));
            bulkClaimButton.field_22763 = !bulkClaimInProgress && unclaimedCount > 0;
        }
        if (nextButton != null) {
            nextButton.field_22763 = page < getMaxPage();
        }
    }

    /**
     * Counts levels from 1 up to the player level, capped at 100, that are not marked claimed; at
     * level 12 with levels 1 to 10 claimed it returns 2. Below level 1 the loop does not run and
     * the count is 0.
     */
    private int getUnclaimedRewardCount() {
        int currentLevel = Math.min(ClientLevelData.getLevel(), MAX_REWARD_LEVEL);
        int count = 0;

        for (int rewardLevel = MIN_REWARD_LEVEL; rewardLevel <= currentLevel; rewardLevel++) {
            if (!ClientLevelData.hasClaimedReward(rewardLevel)) {
                count++;
            }
        }

        return count;
    }

    /**
     * Returns early when nothing is claimable or a bulk claim is already pending, so repeated
     * clicks send one packet per pending claim. The count and time are recorded before sending so
     * updateButtons can tell when the claim has taken effect.
     */
    private void claimAllAvailableRewards() {
        int unclaimedCount = getUnclaimedRewardCount();
        if (unclaimedCount <= 0 || bulkClaimInProgress) {
            return;
        }

        bulkClaimInProgress = true;
        bulkClaimStartCount = unclaimedCount;
        bulkClaimStartedAt = System.currentTimeMillis();
        // The packet carries no payload; the updateButtons call that follows disables and relabels
        // the bulk button.
        ClientPlayNetworking.send(ModNetworking.CLAIM_ALL_REWARDS_ID, PacketByteBufs.create());
        updateButtons();
    }

    /**
     * Chooses the page of the lowest unlocked, unclaimed level; failing that, the page holding the
     * next level to unlock; failing that (level 100 or more with all claimed), the last page.
     * Example: at level 37 with 1 to 37 claimed the next level is 38, page (38 - 1) / 10 = 3; at
     * level 0 the loop stops at level 1 and max(1, 1) gives page 0.
     */
    private int findFirstUnclaimedPage() {
        for (int rewardLevel = MIN_REWARD_LEVEL; rewardLevel <= MAX_REWARD_LEVEL; rewardLevel++) {
            // Levels above the player level are locked, so the search ends at the first one.
            if (rewardLevel > ClientLevelData.getLevel()) {
                break;
            }

            if (!ClientLevelData.hasClaimedReward(rewardLevel)) {
                return clampPage((rewardLevel - MIN_REWARD_LEVEL) / REWARDS_PER_PAGE);
            }
        }

        if (ClientLevelData.getLevel() < MAX_REWARD_LEVEL) {
            int nextRewardLevel = Math.max(MIN_REWARD_LEVEL, ClientLevelData.getLevel() + 1);
            return clampPage((nextRewardLevel - MIN_REWARD_LEVEL) / REWARDS_PER_PAGE);
        }

        return getMaxPage();
    }

    private int clampPage(int pageNumber) {
        return Math.max(0, Math.min(pageNumber, getMaxPage()));
    }

    /**
     * Gold tier is levels 50 and 100 only.
     */
    private boolean isGoldReward(int rewardLevel) {
        return rewardLevel == 50 || rewardLevel == 100;
    }

    /**
     * Silver tier is level 1 plus every multiple of 10 that is not gold: 1, 10, 20, 30, 40, 60,
     * 70, 80, 90.
     */
    private boolean isSilverReward(int rewardLevel) {
        if (rewardLevel == MIN_REWARD_LEVEL) {
            return true;
        }

        return rewardLevel % 10 == 0 && !isGoldReward(rewardLevel);
    }

    /**
     * Maps a sine wave from [-1, 1] to [0, 1], so the glow cycles about every 2π × 450 ≈ 2827 ms;
     * each level is offset 0.35 radians so neighbouring rows pulse out of step.
     */
    private float getGlowStrength(int rewardLevel) {
        double time = System.currentTimeMillis() / 450.0D;
        double offset = rewardLevel * 0.35D;
        return (float) ((Math.sin(time + offset) + 1.0D) / 2.0D);
    }

    /**
     * Sits 5 pixels right of the panel, but no further right than the track width plus 3 pixels
     * from the right edge of field_22789, so it stays inside on narrow views.
     */
    private int getScrollbarTrackX() {
        int panelRight = getPanelLeft() + getPanelWidth();
        return Math.min(field_22789 - SCROLLBAR_TRACK_WIDTH - 3, panelRight + 5);
    }

    private int getScrollbarTrackTop() {
        return SCROLLBAR_TOP_MARGIN;
    }

    /**
     * Ends 10 pixels above the bottom of field_22790, but at least 20 below the track top so the
     * track never collapses.
     */
    private int getScrollbarTrackBottom() {
        return Math.max(getScrollbarTrackTop() + 20, field_22790 - SCROLLBAR_BOTTOM_MARGIN);
    }

    private int getScrollbarTrackHeight() {
        return Math.max(1, getScrollbarTrackBottom() - getScrollbarTrackTop());
    }

    /**
     * The track length scaled by the visible fraction of the panel, held between 24 and the full
     * track. Example: field_22790 = 240 gives a track from 30 to 230 (200 high), visible 220,
     * ratio 220 / 292 ≈ 0.753, thumb round(150.7) = 151.
     */
    private int getScrollbarThumbHeight() {
        int trackHeight = getScrollbarTrackHeight();
        int visibleHeight = Math.max(1, field_22790 - VIEW_MARGIN * 2);
        float visibleRatio = Math.min(1.0F, visibleHeight / (float) PANEL_HEIGHT);
        return Math.min(trackHeight, Math.max(SCROLLBAR_MIN_THUMB_HEIGHT, Math.round(trackHeight * visibleRatio)));
    }

    /**
     * Maps the progress -scrollOffset / maxScroll onto the travel left below the thumb. Continuing
     * the 240 example, the travel is 200 - 151 = 49, so at scrollOffset -36 the thumb top is 30 +
     * round(24.5) = 55.
     */
    private int getScrollbarThumbTop() {
        int maxScroll = getMaxScroll();
        int trackTop = getScrollbarTrackTop();
        if (maxScroll <= 0) {
            return trackTop;
        }

        int thumbTravel = getScrollbarTrackHeight() - getScrollbarThumbHeight();
        float progress = -scrollOffset / (float) maxScroll;
        return trackTop + Math.round(thumbTravel * progress);
    }

    private int getScrollbarThumbBottom() {
        return getScrollbarThumbTop() + getScrollbarThumbHeight();
    }

    /**
     * Both hit tests report false when nothing scrolls, matching renderScrollbar, which then draws
     * nothing. The 4-wide thumb is centred over the 2-wide track, so it starts one pixel left of
     * trackX.
     */
    private boolean isMouseOverScrollbarThumb(double mouseX, double mouseY) {
        if (getMaxScroll() <= 0) {
            return false;
        }

        int trackX = getScrollbarTrackX();
        int thumbLeft = trackX - (SCROLLBAR_THUMB_WIDTH - SCROLLBAR_TRACK_WIDTH) / 2;
        return mouseX >= thumbLeft
                && mouseX <= thumbLeft + SCROLLBAR_THUMB_WIDTH
                && mouseY >= getScrollbarThumbTop()
                && mouseY <= getScrollbarThumbBottom();
    }

    /**
     * The hit area is widened 3 pixels on each side so the thin track is easy to click.
     */
    private boolean isMouseOverScrollbarTrack(double mouseX, double mouseY) {
        if (getMaxScroll() <= 0) {
            return false;
        }

        int trackX = getScrollbarTrackX();
        return mouseX >= trackX - 3
                && mouseX <= trackX + SCROLLBAR_TRACK_WIDTH + 3
                && mouseY >= getScrollbarTrackTop()
                && mouseY <= getScrollbarTrackBottom();
    }

    /**
     * Inverse of getScrollbarThumbTop: clamps the requested thumb top into the travel range and
     * turns the fraction into an offset. With the 240 numbers, a requested top of 79 is the end of
     * the 49-pixel travel, progress 1, so scrollOffset becomes -72; anything at or above 30 on
     * screen gives 0.
     */
    private void setScrollFromThumbTop(double requestedThumbTop) {
        int maxScroll = getMaxScroll();
        if (maxScroll <= 0) {
            scrollOffset = 0;
            return;
        }

        int trackTop = getScrollbarTrackTop();
        int thumbTravel = getScrollbarTrackHeight() - getScrollbarThumbHeight();
        // Avoids dividing by zero when the thumb fills the whole track.
        if (thumbTravel <= 0) {
            scrollOffset = 0;
            return;
        }

        double clampedThumbTop = Math.max(trackTop, Math.min(trackTop + thumbTravel, requestedThumbTop));
        double progress = (clampedThumbTop - trackTop) / thumbTravel;
        scrollOffset = -(int) Math.round(progress * maxScroll);
        clampScroll();
        // Positions are refreshed immediately so the buttons move with the panel before the next
        // frame.
        updateWidgetPositions();
    }

    /**
     * A translucent track, then a thumb that is white while dragged, lighter when hovered and grey
     * otherwise.
     */
    private void renderScrollbar(class_332 context, int mouseX, int mouseY) {
        if (getMaxScroll() <= 0) {
            return;
        }

        int trackX = getScrollbarTrackX();
        int trackTop = getScrollbarTrackTop();
        int trackBottom = getScrollbarTrackBottom();
        context.method_25294(trackX, trackTop, trackX + SCROLLBAR_TRACK_WIDTH, trackBottom, 0x88444444);

        int thumbTop = getScrollbarThumbTop();
        int thumbBottom = getScrollbarThumbBottom();
        int thumbLeft = trackX - (SCROLLBAR_THUMB_WIDTH - SCROLLBAR_TRACK_WIDTH) / 2;
        boolean hovered = isMouseOverScrollbarThumb(mouseX, mouseY);
        int thumbColor = draggingScrollbar
                ? 0xFFFFFFFF
                : hovered ? 0xFFE0E0E0 : 0xFFAAAAAA;
        context.method_25294(thumbLeft, thumbTop, thumbLeft + SCROLLBAR_THUMB_WIDTH, thumbBottom, thumbColor);
    }

    /**
     * Each frame first re-clamps the scroll and refreshes button positions and states, then draws
     * the panel, title, a status line with level, NP values and unclaimed count, the reward rows,
     * the preview box and the page indicator. Rows come before the preview, so a hover found in
     * this frame shows in the preview at once. super.method_25394 runs after the panel fill so the
     * added buttons draw over it, and the scrollbar is drawn last.
     */
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0x33000000);

        clampScroll();
        updateWidgetPositions();
        updateButtons();

        int panelWidth = getPanelWidth();
        int left = getPanelLeft();
        int top = getPanelTop();
        int right = left + panelWidth;
        int bottom = top + PANEL_HEIGHT;

        context.method_25294(left, top, right, bottom, 0xE6101010);
        drawBorder(context, left, top, right, bottom, 0xFFFFFFFF);

        context.method_27534(field_22793, field_22785, field_22789 / 2, top + 10, 0xFFFFFF);
        class_2561 statusText = class_2561.method_43469(
                "screen.yutenelevels.rewards.status_with_unclaimed",
                ClientLevelData.getLevel(),
                ClientLevelData.getNp(),
                ClientLevelData.getRequiredNp(),
                getUnclaimedRewardCount());
        context.method_27534(field_22793, statusText, field_22789 / 2, top + 25, 0xCCCCCC);
        renderRewardRows(context, mouseX, mouseY, left, top, right);
        renderFixedPreview(context, left + 12, top + 194, right - 12, top + 248);

        // Page numbers are shown one-based.
        class_2561 pageText = class_2561.method_43469("screen.yutenelevels.rewards.page", page + 1, getMaxPage() + 1);
        context.method_27534(field_22793, pageText, field_22789 / 2, top + 251, 0xAAAAAA);

        super.method_25394(context, mouseX, mouseY, delta);
        renderScrollbar(context, mouseX, mouseY);
    }

    /**
     * Two columns split the content width minus an 8-pixel gap, with five 25-pixel rows at a
     * 29-pixel pitch starting 48 below the panel top. The click handler repeats this arithmetic,
     * so any change here must be mirrored there or clicks will hit the wrong rows. Example: a 600
     * panel gives content 576 and columns (576 - 8) / 2 = 284 wide; index 7 falls in column 1, row
     * 2, at top + 106.
     */
    private void renderRewardRows(class_332 context, int mouseX, int mouseY, int panelLeft, int panelTop,
            int panelRight) {
        int firstLevel = MIN_REWARD_LEVEL + page * REWARDS_PER_PAGE;
        int contentLeft = panelLeft + 12;
        int contentRight = panelRight - 12;
        int columnGap = 8;
        int columnWidth = (contentRight - contentLeft - columnGap) / 2;

        for (int index = 0; index < REWARDS_PER_PAGE; index++) {
            int rewardLevel = firstLevel + index;
            // Guards a last page that would run past the range; with 100 levels at 10 per page it
            // is not reached.
            if (rewardLevel > MAX_REWARD_LEVEL) {
                break;
            }

            int column = index / REWARDS_PER_COLUMN;
            int row = index % REWARDS_PER_COLUMN;
            int rowLeft = contentLeft + column * (columnWidth + columnGap);
            int rowRight = rowLeft + columnWidth;
            int rowTop = panelTop + 48 + row * 29;
            renderRewardRow(context, rowLeft, rowTop, rowRight, rewardLevel, mouseX, mouseY);
        }
    }

    /**
     * Claimed takes priority over unlocked in every colour and label choice; a hover detected here
     * replaces the preview level.
     */
    private void renderRewardRow(class_332 context, int left, int top, int right, int rewardLevel, int mouseX,
            int mouseY) {
        boolean unlocked = ClientLevelData.getLevel() >= rewardLevel;
        boolean claimed = ClientLevelData.hasClaimedReward(rewardLevel);
        boolean hovered = isMouseOverRewardRow(mouseX, mouseY, left, top, right);

        if (hovered) {
            previewRewardLevel = rewardLevel;
        }

        float glowStrength = getGlowStrength(rewardLevel);
        int backgroundColor = getRewardBackgroundColor(rewardLevel, unlocked, claimed, hovered, glowStrength);
        int borderColor = getRewardBorderColor(rewardLevel, unlocked, claimed, glowStrength);

        context.method_25294(left, top, right, top + 25, backgroundColor);
        drawBorder(context, left, top, right, top + 25, borderColor);

        // Sparkles appear on unclaimed gold and silver rows, locked or not.
        if (!claimed && (isGoldReward(rewardLevel) || isSilverReward(rewardLevel))) {
            drawMovingSparkles(context, left, top, right, top + 25, rewardLevel);
        }

        int levelTextColor = claimed ? 0x55FF55 : getLevelTextColor(rewardLevel, unlocked, glowStrength);
        context.method_27535(field_22793,
                class_2561.method_43469("screen.yutenelevels.rewards.level_short", rewardLevel), left + 5, top + 8,
                levelTextColor);

        class_1799 icon = LevelRewardManager.getRewardIcon(rewardLevel);
        context.method_51427(icon, left + 43, top + 4);

        class_2561 stateText;
        int stateColor;
        if (claimed) {
            stateText = class_2561.method_43471("screen.yutenelevels.rewards.claimed");
            stateColor = 0x55FF55;
        } else if (unlocked) {
            stateText = class_2561.method_43471("screen.yutenelevels.rewards.available");
            stateColor = 0xFFFF55;
        } else {
            stateText = class_2561.method_43471("screen.yutenelevels.rewards.locked");
            stateColor = 0x777777;
        }

        int stateWidth = field_22793.method_27525(stateText);

        class_2561 rewardText = LevelRewardManager.getRewardDisplayText(rewardLevel);
        int rewardTextLeft = left + 68;
        // The reward text box runs from 68 pixels in up to 12 pixels before the state label but is
        // at least 20 pixels wide; the box passed to method_44379 spans that width and the full
        // row height, and method_44380 follows once the text is drawn.
        int rewardTextRight = right - stateWidth - 12;
        int maximumRewardTextWidth = Math.max(20, rewardTextRight - rewardTextLeft);

        context.method_44379(rewardTextLeft, top, rewardTextLeft + maximumRewardTextWidth, top + 25);
        int rewardTextColor = claimed ? 0x55FF55 : getRewardTextColor(rewardLevel, unlocked, glowStrength);
        context.method_27535(field_22793, rewardText, rewardTextLeft, top + 8, rewardTextColor);
        context.method_44380();

        context.method_27535(field_22793, stateText, right - stateWidth - 6, top + 8, stateColor);
    }

    /**
     * With no preview level only a hint is drawn; otherwise a title, a detail line from
     * buildCompactDetailText and a status line. The border uses the same colouring as the
     * previewed row.
     */
    private void renderFixedPreview(class_332 context, int left, int top, int right, int bottom) {
        context.method_25294(left, top, right, bottom, 0xF0181818);

        int borderColor = 0xFF555555;
        if (previewRewardLevel >= MIN_REWARD_LEVEL) {
            boolean unlocked = ClientLevelData.getLevel() >= previewRewardLevel;
            boolean claimed = ClientLevelData.hasClaimedReward(previewRewardLevel);
            borderColor = getRewardBorderColor(previewRewardLevel, unlocked, claimed,
                    getGlowStrength(previewRewardLevel));
        }

        drawBorder(context, left, top, right, bottom, borderColor);

        if (previewRewardLevel < MIN_REWARD_LEVEL) {
            context.method_27534(field_22793, class_2561.method_43471("screen.yutenelevels.rewards.preview.hover_hint"),
                    (left + right) / 2, top + 22, 0x888888);
            return;
        }

        int rewardLevel = previewRewardLevel;
        boolean unlocked = ClientLevelData.getLevel() >= rewardLevel;
        boolean claimed = ClientLevelData.hasClaimedReward(rewardLevel);
        float glowStrength = getGlowStrength(rewardLevel);

        class_2561 titleText = class_2561.method_43469("screen.yutenelevels.rewards.preview.title", rewardLevel,
                LevelRewardManager.getRewardDisplayText(rewardLevel));
        // Passes unlocked as true, so a locked gold or silver reward still shows its tier-coloured
        // title instead of the grey used in the rows.
        int titleColor = claimed ? 0x55FF55 : getRewardTextColor(rewardLevel, true, glowStrength);
        context.method_27535(field_22793, titleText, left + 8, top + 7, titleColor);

        class_2561 detailText = buildCompactDetailText(rewardLevel, claimed);
        context.method_27535(field_22793, detailText, left + 8, top + 22, 0xDDDDDD);

        class_2561 previewStatus;
        int previewStatusColor;
        if (claimed) {
            previewStatus = class_2561.method_43471("screen.yutenelevels.rewards.preview.status_claimed");
            previewStatusColor = 0x55FF55;
        } else if (unlocked) {
            previewStatus = class_2561.method_43471("screen.yutenelevels.rewards.preview.status_available");
            previewStatusColor = 0xFFFF55;
        } else {
            previewStatus = class_2561.method_43469("screen.yutenelevels.rewards.preview.status_locked", rewardLevel);
            previewStatusColor = 0x777777;
        }

        context.method_27535(field_22793, previewStatus, left + 8, top + 37, previewStatusColor);
    }

    /**
     * Stat rewards show a before-and-after bonus: the current total summed from claimed levels,
     * and that total plus this reward's step unless it is already claimed. Health is tested before
     * attack and speed, so the first matching check decides. Other levels list their items as name
     * and count joined by the separator text, or a no-item text when the list is empty. Example:
     * an unclaimed attack reward with only level 10 claimed shows 20 to 40.
     */
    private class_2561 buildCompactDetailText(int rewardLevel, boolean claimed) {
        if (LevelRewardManager.isHealthReward(rewardLevel)) {
            int current = getClaimedHealthBonus();
            int after = claimed ? current : current + 2;
            return class_2561.method_43469("screen.yutenelevels.rewards.preview.health_change", current, after);
        }

        if (LevelRewardManager.isAttackReward(rewardLevel)) {
            int current = getClaimedAttackBonusPercent();
            int after = claimed ? current : current + 20;
            return class_2561.method_43469("screen.yutenelevels.rewards.preview.attack_change", current, after);
        }

        if (LevelRewardManager.isSpeedReward(rewardLevel)) {
            int current = getClaimedSpeedBonusPercent();
            int after = claimed ? current : current + 20;

            // Level 100 uses a separate text for its speed change.
            if (rewardLevel == MAX_REWARD_LEVEL) {
                return class_2561.method_43469("screen.yutenelevels.rewards.preview.speed_change_with_totem", current, after);
            }

            return class_2561.method_43469("screen.yutenelevels.rewards.preview.speed_change", current, after);
        }

        List<class_1799> rewardStacks = LevelRewardManager.getRewardItemStacks(rewardLevel);
        if (rewardStacks.isEmpty()) {
            return class_2561.method_43471("screen.yutenelevels.rewards.preview.no_item");
        }

        class_5250 contents = class_2561.method_43471("screen.yutenelevels.rewards.preview.items_prefix");
        for (int index = 0; index < rewardStacks.size(); index++) {
            class_1799 stack = rewardStacks.get(index);
            if (index > 0) {
                contents.method_10852(class_2561.method_43471("screen.yutenelevels.rewards.preview.item_separator"));
            }
            contents.method_10852(class_2561.method_43469("screen.yutenelevels.rewards.preview.item_entry", stack.method_7964(),
                    stack.method_7947()));
        }

        return contents;
    }

    /**
     * Health levels are 5, 15, …, 95: ten levels at 2 each, up to 20.
     */
    private int getClaimedHealthBonus() {
        int bonus = 0;
        for (int rewardLevel = 5; rewardLevel <= 95; rewardLevel += 10) {
            if (ClientLevelData.hasClaimedReward(rewardLevel)) {
                bonus += 2;
            }
        }
        return bonus;
    }

    /**
     * Attack levels are 10, 30, 50, 70, 90 at 20 percent each, up to 100.
     */
    private int getClaimedAttackBonusPercent() {
        int bonus = 0;
        for (int rewardLevel = 10; rewardLevel <= 90; rewardLevel += 20) {
            if (ClientLevelData.hasClaimedReward(rewardLevel)) {
                bonus += 20;
            }
        }
        return bonus;
    }

    /**
     * Speed levels are 20, 40, 60, 80, 100 at 20 percent each, up to 100.
     */
    private int getClaimedSpeedBonusPercent() {
        int bonus = 0;
        for (int rewardLevel = 20; rewardLevel <= 100; rewardLevel += 20) {
            if (ClientLevelData.hasClaimedReward(rewardLevel)) {
                bonus += 20;
            }
        }
        return bonus;
    }

    /**
     * Claimed rows are green whatever their tier; unlocked gold and silver rows pulse between two
     * shades by glowStrength, while locked and plain rows use fixed shades, each one step lighter
     * when hovered.
     */
    private int getRewardBackgroundColor(int rewardLevel, boolean unlocked, boolean claimed, boolean hovered,
            float glowStrength) {
        if (claimed) {
            return hovered ? 0xFF285228 : 0xFF203D20;
        }

        if (isGoldReward(rewardLevel)) {
            if (!unlocked) {
                return hovered ? 0xFF30290D : 0xFF211C0A;
            }

            return mixColor(hovered ? 0xFF51430C : 0xFF3B310A, hovered ? 0xFF65520E : 0xFF4A3D0C, glowStrength);
        }

        if (isSilverReward(rewardLevel)) {
            if (!unlocked) {
                return hovered ? 0xFF2D2D2D : 0xFF202020;
            }

            return mixColor(hovered ? 0xFF505050 : 0xFF383838, hovered ? 0xFF626262 : 0xFF484848, glowStrength);
        }

        if (unlocked) {
            return hovered ? 0xFF4A4A30 : 0xFF343428;
        }

        return hovered ? 0xFF242424 : 0xFF181818;
    }

    /**
     * Checks cases in the same order as the background: claimed green, then gold, silver, plain.
     * Tier borders pulse even when locked, only between dimmer shades.
     */
    private int getRewardBorderColor(int rewardLevel, boolean unlocked, boolean claimed, float glowStrength) {
        if (claimed) {
            return 0xFF55FF55;
        }

        if (isGoldReward(rewardLevel)) {
            if (!unlocked) {
                return mixColor(0xFF5A4B12, 0xFF88721C, glowStrength);
            }

            return mixColor(0xFFD39A00, 0xFFFFF2A0, glowStrength);
        }

        if (isSilverReward(rewardLevel)) {
            if (!unlocked) {
                return mixColor(0xFF494949, 0xFF737373, glowStrength);
            }

            return mixColor(0xFF969696, 0xFFFFFFFF, glowStrength);
        }

        if (unlocked) {
            return 0xFFFFFF55;
        }

        return 0xFF555555;
    }

    /**
     * Locked levels are grey in every tier. The plain and locked cases here and in
     * getRewardTextColor return 0xRRGGBB with no alpha byte, while the tier cases return full ARGB
     * from mixColor.
     */
    private int getLevelTextColor(int rewardLevel, boolean unlocked, float glowStrength) {
        if (!unlocked) {
            return 0x777777;
        }

        if (isGoldReward(rewardLevel)) {
            return mixColor(0xFFFFC400, 0xFFFFFFBB, glowStrength);
        }

        if (isSilverReward(rewardLevel)) {
            return mixColor(0xFFD0D0D0, 0xFFFFFFFF, glowStrength);
        }

        return 0xFFFFFF;
    }

    private int getRewardTextColor(int rewardLevel, boolean unlocked, float glowStrength) {
        if (!unlocked) {
            return 0x777777;
        }

        if (isGoldReward(rewardLevel)) {
            return mixColor(0xFFFFD752, 0xFFFFFFC2, glowStrength);
        }

        if (isSilverReward(rewardLevel)) {
            return mixColor(0xFFD8D8D8, 0xFFFFFFFF, glowStrength);
        }

        return 0xFFFFFF;
    }

    /**
     * Two 2-pixel sparkles: one along the top edge moving right one pixel per 12 ms, one along the
     * bottom moving left one pixel per 17 ms, each wrapping within travelWidth. The level-based
     * start spreads them across rows; a 284-wide row gives a travelWidth of 276.
     */
    private void drawMovingSparkles(class_332 context, int left, int top, int right, int bottom, int rewardLevel) {
        int travelWidth = right - left - 8;
        if (travelWidth <= 0) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        int topOffset = (int) ((currentTime / 12L + rewardLevel * 19L) % travelWidth);
        int bottomOffset = (int) ((currentTime / 17L + rewardLevel * 31L) % travelWidth);
        int topSparkleX = left + 4 + topOffset;
        int bottomSparkleX = right - 4 - bottomOffset;
        int sparkleColor = isGoldReward(rewardLevel) ? 0xFFFFFFCC : 0xFFFFFFFF;

        // The far ends are clamped inside the row's side borders.
        context.method_25294(topSparkleX, top, Math.min(topSparkleX + 2, right - 1), top + 1, sparkleColor);
        context.method_25294(Math.max(left + 1, bottomSparkleX - 2), bottom - 1, bottomSparkleX, bottom, sparkleColor);
    }

    /**
     * Blends each ARGB channel linearly, with the amount clamped to [0, 1] and results truncated
     * toward zero. Example: 0xFF969696 and 0xFFFFFFFF at 0.5 give 150 + 105 × 0.5 = 202.5,
     * truncated to 202, per colour channel, so 0xFFCACACA.
     */
    private int mixColor(int firstColor, int secondColor, float amount) {
        float safeAmount = Math.max(0.0F, Math.min(1.0F, amount));

        // Unsigned shifts keep an alpha byte above 0x7F from sign-extending into the extracted
        // value.
        int firstAlpha = (firstColor >>> 24) & 0xFF;
        int firstRed = (firstColor >>> 16) & 0xFF;
        int firstGreen = (firstColor >>> 8) & 0xFF;
        int firstBlue = firstColor & 0xFF;

        int secondAlpha = (secondColor >>> 24) & 0xFF;
        int secondRed = (secondColor >>> 16) & 0xFF;
        int secondGreen = (secondColor >>> 8) & 0xFF;
        int secondBlue = secondColor & 0xFF;

        int alpha = (int) (firstAlpha + (secondAlpha - firstAlpha) * safeAmount);
        int red = (int) (firstRed + (secondRed - firstRed) * safeAmount);
        int green = (int) (firstGreen + (secondGreen - firstGreen) * safeAmount);
        int blue = (int) (firstBlue + (secondBlue - firstBlue) * safeAmount);

        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    /**
     * Inclusive on every edge, so the row counts as hovered from top to top + 25.
     */
    private boolean isMouseOverRewardRow(double mouseX, double mouseY, int left, int top, int right) {
        int bottom = top + 25;
        return mouseX >= left && mouseX <= right && mouseY >= top && mouseY <= bottom;
    }

    /**
     * Other elements get the click first, and only button 0 is handled further. A press on the
     * thumb starts a drag; elsewhere on the track the thumb jumps so its centre lies under the
     * cursor. Otherwise the row under the cursor becomes the preview, and a claim packet carrying
     * its level is sent only if it is unlocked and unclaimed; any row hit consumes the click.
     */
    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (super.method_25402(mouseX, mouseY, button)) {
            return true;
        }

        if (button != 0) {
            return false;
        }

        if (isMouseOverScrollbarTrack(mouseX, mouseY)) {
            if (isMouseOverScrollbarThumb(mouseX, mouseY)) {
                draggingScrollbar = true;
                scrollbarDragOffsetY = mouseY - getScrollbarThumbTop();
            } else {
                setScrollFromThumbTop(mouseY - getScrollbarThumbHeight() / 2.0D);
            }
            return true;
        }

        int panelWidth = getPanelWidth();
        int left = getPanelLeft();
        int top = getPanelTop();
        int right = left + panelWidth;
        int contentLeft = left + 12;
        int contentRight = right - 12;
        int columnGap = 8;
        int columnWidth = (contentRight - contentLeft - columnGap) / 2;
        // Same geometry as renderRewardRows; both must change together.
        int firstLevel = MIN_REWARD_LEVEL + page * REWARDS_PER_PAGE;

        for (int index = 0; index < REWARDS_PER_PAGE; index++) {
            int rewardLevel = firstLevel + index;
            if (rewardLevel > MAX_REWARD_LEVEL) {
                break;
            }

            int column = index / REWARDS_PER_COLUMN;
            int row = index % REWARDS_PER_COLUMN;
            int rowLeft = contentLeft + column * (columnWidth + columnGap);
            int rowRight = rowLeft + columnWidth;
            int rowTop = top + 48 + row * 29;
            if (!isMouseOverRewardRow(mouseX, mouseY, rowLeft, rowTop, rowRight)) {
                continue;
            }

            previewRewardLevel = rewardLevel;

            if (ClientLevelData.getLevel() < rewardLevel) {
                return true;
            }

            if (ClientLevelData.hasClaimedReward(rewardLevel)) {
                return true;
            }

            // Only the level is written into the buffer; nothing changes locally, and the row
            // updates once ClientLevelData reports the claim.
            class_2540 buffer = PacketByteBufs.create();
            buffer.method_10804(rewardLevel);

            ClientPlayNetworking.send(ModNetworking.CLAIM_REWARD_ID, buffer);
            return true;
        }

        return false;
    }

    /**
     * While dragging, the thumb top follows the cursor minus the grab offset; the release handler
     * below ends the drag.
     */
    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (draggingScrollbar && button == 0) {
            setScrollFromThumbTop(mouseY - scrollbarDragOffsetY);
            return true;
        }

        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && draggingScrollbar) {
            draggingScrollbar = false;
            return true;
        }

        return super.method_25406(mouseX, mouseY, button);
    }

    /**
     * A positive amount raises scrollOffset toward 0 and moves the panel down, 24 pixels per unit
     * of amount; when nothing scrolls the event passes to super.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double amount) {
        int maxScroll = getMaxScroll();
        if (maxScroll <= 0) {
            return super.method_25401(mouseX, mouseY, amount);
        }

        scrollOffset += (int) Math.round(amount * SCROLL_STEP);
        clampScroll();
        updateWidgetPositions();
        return true;
    }

    /**
     * Escape calls method_25419, the same call the close button makes.
     */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }

        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25422() {
        return true;
    }

    /**
     * Four 1-pixel strips drawn inside the given bounds, so the border never enlarges the filled
     * area.
     */
    private void drawBorder(class_332 context, int left, int top, int right, int bottom, int color) {
        context.method_25294(left, top, right, top + 1, color);
        context.method_25294(left, bottom - 1, right, bottom, color);
        context.method_25294(left, top, left + 1, bottom, color);
        context.method_25294(right - 1, top, right, bottom, color);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
