/*
 * Runs the splash screen: it sets up analytics and Google Mobile Ads, fills a bottom banner, and
 * starts fetching the "common" Play asset pack as soon as the activity is created. The Play button
 * and the asset-pack listener coordinate through three instance flags: isPlayButtonTapped,
 * isAssetPackDownloaded and isAssetPackDownloadFailed. Whichever comes second, the Play tap or the
 * pack's COMPLETED update, opens CountrySelectionActivity and finishes the splash. A failed fetch
 * or download sets the failure flag, so the next Play tap requests the pack again. In onCreate,
 * sharedPreferences and sharedEditor must be set before isItFirestTime runs, and assetPackManager
 * must be set before downloadAssetPack.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dratera.puppycaresalon.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxReflectionHelper;

public class SplashScreenActivity extends Activity {

    private static final String TAG = "NolanSplash";
    private FrameLayout bannerContainerView;
    private static final String BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";
    private AdView adView;
    private boolean initialLayoutComplete = false;
    /**
     * These static view references are reassigned in each onCreate, so they point at the views of
     * the most recently created splash instance.
     */
    public static ImageView loadinggif,playbutton,nointernetimage,iconsplash;
    public static TextView app_title;

    private ConsentInformation consentInformation;
    /**
     * Cached result of isItFirestTime. It is read later by the banner's onAdLoaded to decide
     * whether the banner reveals Play.
     */
    private static boolean isitfirsttime;
    private static final String PREF_NAME = "MySharedPref";
    private static final String LAST_ACTIVITY_KEY = "last_activity";

    private static final int SPLASH_SCREEN_TIME_OUT = 10000;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor sharedEditor;
    public static boolean getSeconTime;
    private static final String Interstitial_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String GameAdZone_ID = "YOUR_GAMEADZONE_ID";
    /**
     * Starts as false, and showdownload copies this value when the class is initialised.
     */
    private static Boolean GameADzoneOneTimeCall = false;

    private static final String NativeLanguage_ID = "YOUR_NATIVE_AD_UNIT_ID";
    public static final String GameAdZoneNative_ID = "YOUR_GAMEADZONE_NATIVE_AD_UNIT_ID";

    public static final String rewardInterID = "YOUR_REWARDED_INTERSTITIAL_AD_UNIT_ID";
    public static final String Colapsiblebannerid = "YOUR_COLLAPSIBLE_BANNER_AD_UNIT_ID";

    public static boolean isplaybuttontap;
    public static Activity activity_splash;
    private static final String ASSET_PACK_NAME = "common";
    private static AssetPackManager assetPackManager;
    public static RelativeLayout downloadpopup;  // Loading screen layout
    public static ProgressBar progressBar;        // Download progress bar
    public static TextView tvPercentage;
    /**
     * Public static flag that the Play tap sets to true when it has to show the download popup.
     */
    public static Boolean showdownload = GameADzoneOneTimeCall;
    private boolean isPlayButtonTapped = false;   // Flag to track Play button tap
    private boolean isAssetPackDownloaded = false; // Flag to track asset pack download state
    private boolean isAssetPackDownloadFailed = false; // The next Play tap asks again
    private AssetPackStateUpdateListener assetPackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        hideVirtualButton();

        activity_splash=SplashScreenActivity.this;

        AppActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(SplashScreenActivity.this);

        sharedPreferences= getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Reads the persisted download flag from the "MyPrefs" file that the COMPLETED handler
        // writes. If the pack finished on an earlier launch, a Play tap goes straight to the next
        // activity.
        isAssetPackDownloaded = sharedPreferences.getBoolean("isAssetPackDownloaded", false);

        AppActivity.mFirebaseAnalytics = FirebaseAnalytics.getInstance(SplashScreenActivity.this);
        // From here sharedPreferences points at this activity's own preferences file, which is the
        // file isItFirestTime reads and writes through sharedEditor.
        sharedPreferences = getPreferences(Context.MODE_PRIVATE);
        sharedEditor = sharedPreferences.edit();
        loadinggif = findViewById(R.id.imageViewGif);
        playbutton = findViewById(R.id.playbutton);
        nointernetimage = findViewById(R.id.nointernetimage);
        iconsplash = findViewById(R.id.iconsplash);
        app_title = findViewById(R.id.app_title);

        downloadpopup = findViewById(R.id.downloadpopup);
        progressBar = findViewById(R.id.progressBar);
        tvPercentage = findViewById(R.id.tvPercentage);

        Glide.with(this).asGif().load(R.drawable.loading_gif).into(loadinggif);

        // Log the Mobile Ads SDK version.
        Log.d(TAG, "Google Mobile Ads SDK Version: " + MobileAds.getVersion());

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        isitfirsttime=isItFirestTime();
        Log.d(TAG,"Splash bool is "+isitfirsttime);
        // The interstitial is requested only on launches after the first. The first launch still
        // runs isItFirestTime, which records that the first launch has happened.
        if(isitfirsttime==false){
            InterstitialAd.loadInterstitialAd(Interstitial_ID,SplashScreenActivity.this);
        }

        Log.d(TAG,"Splash bool 1 ");
        bannerContainerView = findViewById(R.id.adViewContainer);
        adView= new AdView(this);

        bannerContainerView.addView(adView);

        // A global layout listener runs on every layout pass, not just once.
        ViewTreeObserver viewTreeObserver = bannerContainerView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The flag makes loadBanner run once, after the container has been laid
                        // out, so getAdSize can use the container's real width instead of falling
                        // back to the screen width.
                        if (!initialLayoutComplete) {
                            Log.d(TAG,"Splash bool 2");
                            initialLayoutComplete = true;
                            loadBanner();
                        }
                    }
                });
        // Passes the native ad unit id to CountrySelectionActivity's static loader before that
        // activity is started.
        CountrySelectionActivity.countrySelectionnativeadload(this, NativeLanguage_ID);


        // With no network, only the no-internet image stays visible. Tapping it runs the check
        // again and restores the normal views once a connection exists.
        if(!Utils.isNetworkAvailable(SplashScreenActivity.this))
        {
            nointernetimage.setVisibility(View.VISIBLE);
            iconsplash.setVisibility(View.GONE);
            playbutton.setVisibility(View.GONE);
            loadinggif.setVisibility(View.GONE);
            app_title.setVisibility(View.GONE);
        }

        playbutton.setOnClickListener(v -> {
            // Only this instance's first tap counts, so a splash opened again in the same process takes Play.
            if(!isPlayButtonTapped) {
                isPlayButtonTapped = true;
                isplaybuttontap = true;

                // Hide Play button and show loading screen
                playbutton.setVisibility(View.GONE);

                // If the pack is not on the device yet, the popup stays up. The COMPLETED handler
                // then starts the next activity, because isPlayButtonTapped is already true. A failure
                // closes it and shows Play again.
                if(!isAssetPackDownloaded)
                {
                    // The popup covers the splash while the pack is still downloading. Its
                    // progress bar and percentage are updated by the DOWNLOADING branch of the
                    // state listener.
                    downloadpopup.setVisibility(View.VISIBLE);  // Show loading screen
                    iconsplash.setVisibility(View.GONE);
                    playbutton.setVisibility(View.GONE);
                    loadinggif.setVisibility(View.GONE);
                    app_title.setVisibility(View.GONE);
                    showdownload=true;
                    // A new fetch is made only when the last attempt failed. Otherwise the fetch
                    // started in onCreate is still running, and its COMPLETED update opens the
                    // next activity.
                    if(isAssetPackDownloadFailed) {
                        isAssetPackDownloadFailed = false;
                        downloadAssetPack();
                    }
                } else
                {
                    startNextActivity();
                }

            }
        });
        nointernetimage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The check runs on each tap, so a tap without a connection keeps the no-internet
                // screen unchanged.
                if(!Utils.isNetworkAvailable(getApplicationContext())) {
                    nointernetimage.setVisibility(View.VISIBLE);
                    iconsplash.setVisibility(View.GONE);
                    playbutton.setVisibility(View.GONE);
                    loadinggif.setVisibility(View.GONE);
                    app_title.setVisibility(View.GONE);
                }
                else
                {
                    nointernetimage.setVisibility(View.GONE);
                    iconsplash.setVisibility(View.VISIBLE);
                    playbutton.setVisibility(View.VISIBLE);
                    loadinggif.setVisibility(View.VISIBLE);
                    app_title.setVisibility(View.VISIBLE);
                }
            }
        });

        // Must be assigned before downloadAssetPack, which calls fetch on it. onDestroy also uses
        // it to unregister the listener.
        assetPackManager = AssetPackManagerFactory.getInstance(this);

        // Start downloading the asset pack
        downloadAssetPack();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {

        /*not performed intentionally*/

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // assetPackListener holds only the most recently registered listener. Unregistering it
        // stops later pack updates from reaching this instance's views after it is destroyed.
        if (assetPackListener != null) {
            assetPackManager.unregisterListener(assetPackListener);
        }
        super.onDestroy();
    }

    private void loadBanner() {

        Log.d(TAG,"Splash loadBanner");
        adView.setAdUnitId(BANNER_ID);
        // The ad size is set here, not in onCreate, because loadBanner only runs from the first
        // global layout, when the container width is known.
        adView.setAdSize(getAdSize());

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.setAdListener(new AdListener() {


            @Override
            public void onAdLoaded() {
                Log.d(TAG,"Splash Banner Loaded");

                // On the first launch the banner load reveals Play, but only if Play has not
                // already been tapped. This stops a late banner from bringing back a button the
                // tap hid.
                if(isitfirsttime && !isPlayButtonTapped){
                    loadinggif.setVisibility(View.GONE);
                    playbutton.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_animation2);
                    playbutton.startAnimation(animation);
                }



            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG,"Splash Banner Failed");
            }
        });

        adView.loadAd(adRequest);
    }
    private AdSize getAdSize() {
        // Get Display object.
        Display display = getWindowManager().getDefaultDisplay();
        // The display metrics supply both the fallback width in pixels and the density used to
        // convert pixels to dp.
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        // If the ad hasn't been laid out, default to the full screen width.

        float adWidthPixels = bannerContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // The adaptive size API takes a width in dp. For example, a 1080 px container at density
        // 2.75 gives (int) 392.7, which is 392 dp.
        int adWidth = (int) (adWidthPixels/density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    // Method to start the next activity
    public void startNextActivity() {
        // finish() removes the splash from the back stack, so Back from the next screen does not
        // return here.
        Intent intent = new Intent(this, CountrySelectionActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Returns true only the first time it reads the key from this activity's preferences file, and
     * writes false back at once. Every later call, in this process or after a restart, returns
     * false. It needs sharedPreferences and sharedEditor to be assigned first.
     */
    private static boolean isItFirestTime() {
        boolean firstTime = sharedPreferences.getBoolean("firstTimesplashbynolan", true);
        if (firstTime) {
            sharedEditor.putBoolean("firstTimesplashbynolan", false);
            sharedEditor.commit();
            sharedEditor.apply();
            // Public static flag set only on the first launch.
            getSeconTime=true;
            System.out.println("Nolan1isItFirestTime");
            return true;
        }
        else
        {
            return false;
        }

    }

    protected void hideVirtualButton() {
        try {
            // Each SYSTEM_UI flag is looked up on View by name through reflection and ORed into
            // one mask. The mask hides the navigation and status bars, keeps the layout stable and
            // uses sticky immersive mode.
            int uiOptions = (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION");
            uiOptions |= (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN");
            uiOptions |= (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_HIDE_NAVIGATION");
            uiOptions |= (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_FULLSCREEN");
            uiOptions |= (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_IMMERSIVE_STICKY");
            uiOptions |= (int) Cocos2dxReflectionHelper.getConstantValue(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE");

            Object param[] = new Object[1];
            param[0] = uiOptions;
            // setSystemUiVisibility is invoked on the window's decor view with the combined mask
            // passed as a single int argument.
            Cocos2dxReflectionHelper.invokeInstanceMethod(
                    getWindow().getDecorView(),
                    "setSystemUiVisibility",
                    new Class[] { Integer.TYPE },
                    param);
        } catch (NullPointerException e) {
            // Only a NullPointerException is caught and logged. Any other exception from the
            // reflection calls propagates to onCreate.
            Log.e("Nolan", "hideVirtualButton", e);
        }
    }
    /**
     * The fetch task only reports whether the request was accepted. Download progress and the
     * final result arrive later through the listener that a successful request registers.
     */
    private void downloadAssetPack() {
        List<String> packNames = new ArrayList<>();
        packNames.add(ASSET_PACK_NAME);

        assetPackManager.fetch(packNames)
                .addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        Log.i(TAG, "Asset pack download started.");
                        AppActivity.firebaseEventForUninstall("Asset_Common_Downloading");
                        // Register a listener to monitor the download state
                        registerListener();
                    } else {
                        Log.e(TAG, "Failed to start asset pack download: " + task.getException());
                        // A request that is refused never registers a listener, so the failure
                        // path is taken directly from here.
                        assetPackDownloadFailed();
                    }
                });
    }

    private void registerListener() {
        // Each accepted fetch registers a new listener and stores it in assetPackListener,
        // replacing the earlier reference.
        assetPackManager.registerListener(assetPackListener = new AssetPackStateUpdateListener() {
            @Override
            public void onStateUpdate(AssetPackState state) {
                switch (state.status()) {
                    case AssetPackStatus.PENDING:
                        Log.i(TAG, "Asset pack is pending.");
                        break;

                    case AssetPackStatus.DOWNLOADING:

                        // Losing the connection mid-download switches the screen to the
                        // no-internet image. That hides the loading gif, so the else-branch below
                        // cannot reveal Play again until the image is tapped.
                        if(!Utils.isNetworkAvailable(getApplicationContext())) {
                            nointernetimage.setVisibility(View.VISIBLE);
                            iconsplash.setVisibility(View.GONE);
                            playbutton.setVisibility(View.GONE);
                            loadinggif.setVisibility(View.GONE);
                            app_title.setVisibility(View.GONE);
                        }
                        else if(playbutton.getVisibility() == View.GONE && !isPlayButtonTapped && loadinggif.getVisibility() == View.VISIBLE)
                        {
                            nointernetimage.setVisibility(View.GONE);
                            iconsplash.setVisibility(View.VISIBLE);
                            playbutton.setVisibility(View.VISIBLE);
                            loadinggif.setVisibility(View.GONE);
                            app_title.setVisibility(View.VISIBLE);
                        }
                        // For example, 25,000,000 of 100,000,000 bytes gives 25.0, shown as "25%".
                        // If the total is 0, the double division yields NaN, and the int cast
                        // turns it into 0.
                        double progress = state.bytesDownloaded() * 100.0 / state.totalBytesToDownload();
                        tvPercentage.setText((int)progress+"%");
                        progressBar.setProgress((int)progress);
                        Log.i(TAG, "Downloading: " + String.format("%.2f", progress) + "%");
                        break;

                    case AssetPackStatus.TRANSFERRING:
                        Log.i(TAG, "Assets are being transferred.");
                        break;

                    case AssetPackStatus.COMPLETED:
                        Log.i(TAG, "Asset pack download completed.");
                        isAssetPackDownloaded = true;  // Set flag to true
                        downloadpopup.setVisibility(View.GONE);  // Hide loading screen

                        // Save the download state in shared preferences
                        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                        editor.putBoolean("isAssetPackDownloaded", true);
                        editor.apply();

                        AppActivity.firebaseEventForUninstall("Asset_Common_Download_Complete");
                        // Proceed to next activity if Play was tapped
                        if (isPlayButtonTapped && !isFinishing()) {
                            startNextActivity();
                        }
                        break;

                    case AssetPackStatus.FAILED:
                        Log.e(TAG, "Asset pack download failed: " + state.errorCode());
                        // A new request registers a new listener.
                        assetPackManager.unregisterListener(this);
                        assetPackDownloadFailed();
                        break;
                }
            }
        });
    }

    // If Play was tapped, the popup closes and Play shows again, so that a tap can ask once more.
    private void assetPackDownloadFailed() {
        // The flag is always set, so the next Play tap issues a new fetch. If Play has not been
        // tapped, nothing on screen changes.
        isAssetPackDownloadFailed = true;
        if (isPlayButtonTapped) {
            // Clearing the tap flag lets the click listener accept another tap, and the views are
            // restored so Play can be tapped. The loading gif stays hidden.
            isPlayButtonTapped = false;
            downloadpopup.setVisibility(View.GONE);
            iconsplash.setVisibility(View.VISIBLE);
            playbutton.setVisibility(View.VISIBLE);
            app_title.setVisibility(View.VISIBLE);
        }
    }
}
