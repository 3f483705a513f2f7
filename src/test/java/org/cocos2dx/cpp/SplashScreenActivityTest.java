/*
 * Drives the splash screen under Robolectric and checks what it shows, stores and logs as work
 * posted to the main looper runs. Each test launches the activity through an ActivityController
 * and advances the paused looper's clock so that delayed callbacks fire. Results are read from
 * views, preferences, the files folder, started intents and the log. The splash's views are static
 * members reached through the static import, so they always refer to the most recently created
 * activity. Static ad and analytics fields are reset before each test, and the pack-folder
 * property is cleared after each test.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.SplashScreenActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.dratera.puppycaresalon.R;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private ActivityController<SplashScreenActivity> controller;

    @Before
    public void freshProcess() {
        // These static fields outlive any one activity, so they are cleared here to make each test
        // start as a fresh process would.
        InterstitialAd.mInterstitialAd = null;
        CountrySelectionActivity.countrySelectionNativeAd = null;
        AppActivity.mFirebaseAnalytics = null;
    }

    @After
    public void clearPackFolder() {
        // Some tests point the pack folder at another directory through this property. Clearing it
        // gives the next test the default folder again.
        System.clearProperty("assetpacks.dir");
    }

    private SplashScreenActivity launch() {
        // setup() takes the activity through create, start and resume and makes it visible. The
        // controller is kept so that leave() tears down this same instance.
        controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        return controller.get();
    }

    private static void runPostedWork() {
        // Advances the paused main looper's clock by nine seconds. Every task due by then runs,
        // including tasks that those tasks post with short delays, such as ad answers and download
        // steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
    }

    private static void setOnline(boolean online) {
        // Changes the state of the active network that the shadow connectivity service reports,
        // which is what both Utils and the ad answers read. This assumes an active network exists,
        // which is Robolectric's default.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo())
                .setConnectionStatus(online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    private static List<String> log(String tag) {
        // Keeps only the message text, so checks compare exact log lines for one tag.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private void leave() {
        // Finishes the lifecycle so that the activity's teardown code runs, as it would when the
        // user leaves the screen.
        controller.pause().stop().destroy();
    }

    private static String nextScreen(SplashScreenActivity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call gives null unless
        // another start happened. The tests rely on this to prove that a screen opened only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launchShowsSplashAndStartsItsWork() {
        SplashScreenActivity activity = launch();
        // The mask checks that all three flags are set while ignoring any other flags the decor
        // view holds.
        int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(hidden, activity.getWindow().getDecorView().getSystemUiVisibility() & hidden);
        assertNotNull(loadinggif.getDrawable());
        // Ads initialisation, the SDK version log line and the analytics instance all happen
        // during launch, before any posted work runs.
        assertTrue(log("NolanSplash").contains("Google Mobile Ads SDK Version: stand-in"));
        assertNotNull(AppActivity.mFirebaseAnalytics);
        runPostedWork();

        FrameLayout container = activity.findViewById(R.id.adViewContainer);
        AdView banner = (AdView) container.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner width must be the container width converted from pixels to dp and truncated.
        // For example, a 480 px container at density 1.5 gives 320.
        assertEquals((int) (container.getWidth() / density), banner.getAdSize().getWidth());
        // Guards against both widths being zero, which would make the equality above pass
        // trivially.
        assertTrue(container.getWidth() > 0);
        assertTrue(log("NolanSplash").contains("Splash Banner Loaded"));
        assertNotNull(CountrySelectionActivity.countrySelectionNativeAd);
        // The presence of this file shows that the common pack was copied into the app's files
        // folder.
        assertTrue(new File(activity.getFilesDir(), "common/c.txt").isFile());
    }

    @Test
    public void firstLaunchClearsFlagAndShowsPlayWhenBannerLoads() {
        SplashScreenActivity activity = launch();
        // The first-launch flag is already stored as false during setup, before any ad answers
        // arrive.
        assertFalse(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("firstTimesplashbynolan", true));
        assertEquals(View.GONE, playbutton.getVisibility());
        // Runs one task at a time and stops as soon as the banner reports it has loaded, so the
        // checks below see the state right after that callback rather than after the download.
        while (!log("NolanSplash").contains("Splash Banner Loaded")) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }

        assertEquals(View.VISIBLE, playbutton.getVisibility());
        assertEquals(View.GONE, loadinggif.getVisibility());
        assertNotNull(playbutton.getAnimation());
        // On a first launch no interstitial has been kept by the time the banner has loaded.
        assertNull(InterstitialAd.mInterstitialAd);
    }

    @Test
    public void laterLaunchPreloadsInterstitialAndDownloadShowsPlay() {
        // A first launch followed by teardown stores the cleared first-launch flag, so the second
        // launch takes the later-launch path.
        launch();
        leave();
        launch();
        runPostedWork();

        assertNotNull(InterstitialAd.mInterstitialAd);
        assertEquals(View.VISIBLE, playbutton.getVisibility());
        // Unlike a first launch, where play is shown when the banner loads, here play is shown
        // after the download and carries no animation.
        assertNull(playbutton.getAnimation());
    }

    @Test
    public void offlineShowsOnlyNoInternetUntilTapFindsNetwork() {
        setOnline(false);
        launch();
        View[] splashViews = {iconsplash, playbutton, loadinggif, app_title};
        // With no network at launch, only the no-internet image is shown and every other splash
        // view is hidden.
        assertEquals(View.VISIBLE, nointernetimage.getVisibility());
        for (View view : splashViews) {
            assertEquals(View.GONE, view.getVisibility());
        }

        // A tap while still offline changes nothing.
        nointernetimage.performClick();
        assertEquals(View.VISIBLE, nointernetimage.getVisibility());
        assertEquals(View.GONE, playbutton.getVisibility());

        setOnline(true);
        // Once the network is back, a tap hides the image and brings back the splash views.
        nointernetimage.performClick();
        assertEquals(View.GONE, nointernetimage.getVisibility());
        for (View view : splashViews) {
            assertEquals(View.VISIBLE, view.getVisibility());
        }
    }

    @Test
    public void downloadShowsProgressAndStoresThePack() {
        SplashScreenActivity activity = launch();
        runPostedWork();

        assertEquals("100%", tvPercentage.getText().toString());
        assertEquals(100, progressBar.getProgress());
        // The expected percentages depend on the sizes of the files in the common pack, because
        // each copied file produces one progress update.
        assertTrue(log("NolanSplash").containsAll(List.of("Downloading: 20.00%", "Downloading: 50.00%",
                "Asset pack download completed.")));
        assertTrue(activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getBoolean("isAssetPackDownloaded", false));
        List<String> events = log("FirebaseAnalytics");
        // The first two analytics events must be the start and then the completion of the common
        // pack, in that order.
        assertTrue(events.get(0).startsWith("Logging event: Asset_Common_Downloading "));
        assertTrue(events.get(1).startsWith("Logging event: Asset_Common_Download_Complete "));
    }

    @Test
    public void networkLostDuringDownloadShowsNoInternet() {
        launch();
        // The connection drops after launch but before the delayed ad and download work runs.
        setOnline(false);
        runPostedWork();

        assertEquals(View.VISIBLE, nointernetimage.getVisibility());
        assertEquals(View.GONE, playbutton.getVisibility());
    }

    @Test
    public void failedDownloadIsLoggedAndPlayAsksAgain() throws Exception {
        // A plain file where the pack's folder must go makes creating that folder fail, so the
        // copy step reports FAILED with code -1.
        File blocked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "common");
        assertTrue(blocked.createNewFile());
        SplashScreenActivity activity = launch();
        playbutton.performClick();
        runPostedWork();
        assertTrue(log("NolanSplash").contains("Asset pack download failed: -1"));
        assertEquals(View.GONE, downloadpopup.getVisibility());
        assertEquals(View.VISIBLE, playbutton.getVisibility());

        assertTrue(blocked.delete());
        // With the blocking file gone and packs pointed at an empty temporary folder, fetch fails
        // because no common folder is served, so the task's exception is logged instead.
        System.setProperty("assetpacks.dir", Files.createTempDirectory("nopacks").toString());
        playbutton.performClick();
        runPostedWork();
        assertTrue(log("NolanSplash").contains("Failed to start asset pack download: java.io.IOException: Asset pack not served: common"));
        // The label stays empty because no progress update ever arrived.
        assertEquals("", tvPercentage.getText().toString());
        assertEquals(View.GONE, downloadpopup.getVisibility());
        assertNull(nextScreen(activity));

        // With the default pack folder back, the third tap downloads the pack and opens the next
        // screen exactly once.
        System.clearProperty("assetpacks.dir");
        playbutton.performClick();
        runPostedWork();
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen(activity));
        assertNull(nextScreen(activity));
    }

    @Test
    public void playWithStoredPackOpensNextScreenOnce() {
        SplashScreenActivity activity = launch();
        playbutton.performClick();
        runPostedWork();
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen(activity));
        leave();

        // On this second launch the pack is already stored, so a tap opens the next screen at
        // once, without any posted work being run. The repeated tap must not start a second
        // screen.
        activity = launch();
        playbutton.performClick();
        playbutton.performClick();
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen(activity));
        assertNull(nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playBeforePackIsStoredWaitsForDownload() {
        SplashScreenActivity activity = launch();
        // Before the pack is stored, a tap shows the download popup and opens nothing until the
        // download completes.
        playbutton.performClick();
        assertEquals(View.VISIBLE, downloadpopup.getVisibility());
        assertNull(nextScreen(activity));

        runPostedWork();
        assertEquals(View.GONE, downloadpopup.getVisibility());
        assertEquals(CountrySelectionActivity.class.getName(), nextScreen(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDoesNothing() {
        SplashScreenActivity activity = launch();
        // Back must neither finish the splash nor move its task behind other apps.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void leavingDestroysTheBanner() {
        launch();
        assertTrue(log("NolanSplash").contains("Splash loadBanner"));
        // Leaving before the banner's delayed answer arrives destroys the banner, so its loaded
        // callback must never fire afterwards.
        leave();
        runPostedWork();
        assertFalse(log("NolanSplash").contains("Splash Banner Loaded"));
    }
}
