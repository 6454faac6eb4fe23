/*
 * Drives the whole app under Robolectric: each test launches EntryEntryAbilityActivity, then
 * either calls BridgeAd as the ArkTS side would or asks the activity's platform view factory for
 * banner views as the host would. It then runs the main looper so the SDK's posted answers arrive,
 * and checks the status strings read back from the log under the BridgeAd tag. Offline cases clear
 * the shadow network, which makes each SDK start or load fail. The SDK's last served ad lets a
 * test play dislikes, skips and render errors by hand. Teardown destroys the activity, which also
 * clears AdManager's preloaded banners.
 */
package com.veltetia.materialsCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.veltetia.materialsCalculator.ad.AdManager;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import ohos.ace.adapter.capability.platformview.IPlatformView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Plays the ArkTS side through the bridge, and the host through the platform view factory. */
@RunWith(RobolectricTestRunner.class)
public class EntryEntryAbilityActivityTest {
    /**
     * Index i here matches index i of the ads from preloadForViews and of the rows of expected
     * codes in the dislike test.
     */
    private static final String[] VIEW_IDS = {"BannerAdView", "BannerAdView0", "BannerAdView1"};
    private ActivityController<EntryEntryAbilityActivity> controller;
    private EntryEntryAbilityActivity activity;

    /**
     * setup() runs create, start and resume, so onCreate has already built the bridge and started
     * the SDK; the bridge is then fetched from the bridge manager by the name onCreate gave it.
     */
    private BridgeAd launch() {
        controller = Robolectric.buildActivity(EntryEntryAbilityActivity.class).setup();
        activity = controller.get();
        return (BridgeAd) activity.getBridgeManager().getBridgePlugin("BridgeAd");
    }

    @After
    public void destroy() {
        // A test may tear down by hand, as the failed-preload test does; nulling the controller
        // keeps this from destroying the same activity twice, and a later launch sets a new one.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /** Lets the SDK's answers arrive, then gives every status string that reached the bridge. */
    private static List<String> messages() {
        // Both the SDK start and every ad load answer through a post to the main looper, so until
        // this idle runs, none of their status strings has arrived.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag("BridgeAd").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String lastMessage() {
        List<String> messages = messages();
        // Gives the newest string of all logged so far, not only those from the last step; it
        // throws if nothing has been logged.
        return messages.get(messages.size() - 1);
    }

    private static void goOffline() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the SDK's online check is false, so a start or load called from
        // now on is refused.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static TTNativeExpressAd preloaded(int index) {
        return AdManager.getInstance().getPreloadedAd(AdManager.BANNER_IDS[index]);
    }

    /** Launches and preloads, then gives the ad behind each of VIEW_IDS. */
    private TTNativeExpressAd[] preloadForViews() {
        launch().preloadAllBannerAds();
        messages();
        // BannerAdView and BannerAdView0 both show the first unit's ad, and BannerAdView1 shows
        // the second's.
        return new TTNativeExpressAd[] {preloaded(0), preloaded(0), preloaded(1)};
    }

    @Test
    public void startUpReportsTheSdkStarted() {
        launch();
        assertEquals(List.of("ad_init_0"), messages());
    }

    @Test
    public void offlineStartUpReportsTheSdkFailed() {
        goOffline();
        // The SDK start that onCreate runs sees no network, so its callback fails instead of
        // succeeding.
        launch();
        assertEquals(List.of("ad_init_1"), messages());
    }

    @Test
    public void personalTypeReachesTheSdk() {
        launch().updatePersonalType("1");
        // The personal type arrives in the config's data as a one-item JSON array under
        // personal_ads_type.
        assertEquals("[{\"name\":\"personal_ads_type\",\"value\":\"1\"}]", TTAdSdk.getAdConfig().getData());
    }

    @Test
    public void splashShowsOverTheContentAndReportsClickAndClose() {
        launch().loadSplashAd();
        // A served splash loads, shows and renders within one idle, and the strings arrive in that
        // order after the start.
        assertEquals(List.of("ad_init_0", "splashAd_load_0", "splashAd_show_0", "splashAd_render"), messages());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The splash container was added to content after the bannerContainer made in the bridge's
        // constructor, so it is the last child.
        ViewGroup splashContainer = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals(1, splashContainer.getChildCount());

        splashContainer.getChildAt(0).performClick();
        assertEquals("splashAd_show_3", lastMessage());
        CSJSplashAd ad = (CSJSplashAd) TTAdSdk.getAdManager().getLastAd();
        // The close is played by hand with close type 1, since nothing in the test closes the
        // splash by itself.
        ad.getSplashAdListener().onSplashAdClose(ad, 1);
        assertEquals("splashAd_show_2", lastMessage());
    }

    @Test
    public void splashRenderAndLoadFailuresAreToldApart() {
        BridgeAd bridge = launch();
        bridge.loadSplashAd();
        messages();
        CSJSplashAd ad = (CSJSplashAd) TTAdSdk.getAdManager().getLastAd();
        // A render failure after a successful load reports load_2, kept apart from the load_1 of
        // the refused load below.
        ad.getLoadListener().onSplashRenderFail(ad, new CSJAdError(1, "render"));
        assertEquals("splashAd_load_2", lastMessage());

        goOffline();
        bridge.loadSplashAd();
        assertEquals("splashAd_load_1", lastMessage());
    }

    @Test
    public void preloadCachesEveryBannerUnit() {
        BridgeAd bridge = launch();
        bridge.preloadAllBannerAds();
        // However many banner units there are, the whole preload is expected to report bannerAd_ok
        // exactly once.
        assertEquals(1, Collections.frequency(messages(), "bannerAd_ok"));
        for (String id : AdManager.BANNER_IDS) {
            assertNotNull(AdManager.getInstance().getPreloadedAd(id));
        }
        assertTrue(bridge.isAllAdsLoadedSuccessfully());
    }

    @Test
    public void failedPreloadOrLeavingTheActivityLeavesBannersNotLoaded() {
        BridgeAd bridge = launch();
        bridge.preloadAllBannerAds();
        messages();
        TTNativeExpressAd ad = preloaded(0);
        // Destroying the activity runs clearAllCache: the cached ad is destroyed, so its view is
        // null, and the unit no longer has a preloaded ad.
        destroy();
        assertNull(ad.getExpressAdView());
        assertNull(preloaded(0));
        assertFalse(bridge.isAllAdsLoadedSuccessfully());

        bridge = launch();
        // The start called during launch already succeeded while online, so only the loads fail,
        // each unit reporting bannerAd_load_err_1 once.
        goOffline();
        bridge.preloadAllBannerAds();
        assertEquals(AdManager.BANNER_IDS.length, Collections.frequency(messages(), "bannerAd_load_err_1"));
        assertFalse(bridge.isAllAdsLoadedSuccessfully());
    }

    @Test
    public void platformViewsShowThePreloadedBanners() {
        TTNativeExpressAd[] ads = preloadForViews();
        for (int i = 0; i < VIEW_IDS.length; i++) {
            IPlatformView view = activity.getPlatformViewFactory().getPlatformView(VIEW_IDS[i]);
            assertEquals(VIEW_IDS[i], view.getPlatformViewID());
            // The platform view hands out the preloaded ad's own view object.
            assertSame(ads[i].getExpressAdView(), view.getView());
            activity.addContentView(view.getView(), new ViewGroup.LayoutParams(100, 10));
            view.onDispose();
            // onDispose detaches the ad view from the parent the host gave it.
            assertNull(view.getView().getParent());
        }
        assertNull(activity.getPlatformViewFactory().getPlatformView("OtherView"));
    }

    @Test
    public void platformViewsReportDislikeCancelAndRenderFailure() {
        TTNativeExpressAd[] ads = preloadForViews();
        // Each row holds one view's codes for a dislike selection, a cancel and a render failure;
        // BannerAdView numbers them apart from the two numbered views.
        String[][] expected = {
                {"bannerAd_close_3", "bannerAd_close_4", "bannerAd_close_2"},
                {"bannerAd0_close_2", "bannerAd0_close_3", "bannerAd0_close_1"},
                {"bannerAd1_close_2", "bannerAd1_close_3", "bannerAd1_close_1"}};
        for (int i = 0; i < VIEW_IDS.length; i++) {
            View view = activity.getPlatformViewFactory().getPlatformView(VIEW_IDS[i]).getView();
            activity.addContentView(view, new ViewGroup.LayoutParams(100, 10));
            // Cancel and render failure are played first, because only a dislike selection removes
            // the view; the parent check in between shows that a render failure leaves it
            // attached.
            ads[i].getDislikeCallback().onCancel();
            assertEquals(expected[i][1], lastMessage());
            ads[i].getExpressInteractionListener().onRenderFail(view, "render", 1);
            assertEquals(expected[i][2], lastMessage());
            assertNotNull(view.getParent());
            ads[i].getDislikeCallback().onSelected(0, "not interested", false);
            assertEquals(expected[i][0], lastMessage());
            assertNull(view.getParent());
        }
    }

    @Test
    public void platformViewsBeforePreloadReportNoAd() {
        launch();
        for (String id : VIEW_IDS) {
            // Before any preload, each view has no ad view, and making each one reports its no-ad
            // code once.
            assertNull(activity.getPlatformViewFactory().getPlatformView(id).getView());
        }
        assertEquals(List.of("ad_init_0", "bannerAd_close_1", "bannerAd0_close_0", "bannerAd1_close_0"), messages());
    }

    @Test
    public void singleBannerShowsAndLeavesOnDislike() {
        BridgeAd bridge = launch();
        bridge.loadBannerAd();
        assertEquals("bannerAd_ok", lastMessage());
        bridge.showBannerAd();
        View view = AdManager.getInstance().getBannerAdView();
        assertNotNull(view.getParent());
        // Putting the view into bannerContainer attaches it to the window, and the status after
        // that is bannerAd_1.
        assertEquals("bannerAd_1", lastMessage());

        TTNativeExpressAd ad = (TTNativeExpressAd) TTAdSdk.getAdManager().getLastAd();
        ad.getDislikeCallback().onSelected(0, "not interested", false);
        assertEquals("bannerAd_close_4", lastMessage());
        assertNull(view.getParent());

        bridge.loadBannerAd();
        messages();
        // A second load destroys the banner before it, so the old ad's view is now null.
        assertNull(ad.getExpressAdView());
    }

    @Test
    public void singleBannerReportsCancelRenderFailureAndFailedLoad() {
        BridgeAd bridge = launch();
        bridge.loadBannerAd();
        messages();
        TTNativeExpressAd ad = (TTNativeExpressAd) TTAdSdk.getAdManager().getLastAd();
        ad.getDislikeCallback().onCancel();
        // For the single banner, cancel reports close_5, a render failure reports close_3 and a
        // refused load reports close_1.
        assertEquals("bannerAd_close_5", lastMessage());
        ad.getExpressInteractionListener().onRenderFail(ad.getExpressAdView(), "render", 1);
        assertEquals("bannerAd_close_3", lastMessage());

        goOffline();
        bridge.loadBannerAd();
        assertEquals("bannerAd_close_1", lastMessage());
    }

    @Test
    public void rewardVideoPlaysThroughToTheReward() {
        launch().loadRewardAd();
        // The ad plays show, completion, reward and close at once; the show adds no status string,
        // so three strings follow the start.
        assertEquals(List.of("ad_init_0", "rewardAd_complete_0", "rewardAd_ok_0", "rewardAd_close_0"), messages());
    }

    @Test
    public void rewardVideoReportsSkipNoRewardAndFailedLoad() {
        BridgeAd bridge = launch();
        bridge.loadRewardAd();
        messages();
        TTRewardVideoAd ad = (TTRewardVideoAd) TTAdSdk.getAdManager().getLastAd();
        ad.getRewardAdInteractionListener().onSkippedVideo();
        assertEquals("rewardAd_skip_0", lastMessage());
        // A reward that arrives invalid is reported as ok_1, unlike the ok_0 of a valid one.
        ad.getRewardAdInteractionListener().onRewardArrived(false, 0, new Bundle());
        assertEquals("rewardAd_ok_1", lastMessage());

        goOffline();
        bridge.loadRewardAd();
        assertEquals("rewardAd_err_1", lastMessage());
    }
}
