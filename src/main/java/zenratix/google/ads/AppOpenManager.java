/*
 * Registers itself for activity lifecycle callbacks and starts loading an app-open ad for
 * AdsUtils.openAds as soon as it is built. A loaded ad waits in appOpenAd, and each
 * onActivityStarted tries to show it; showAdIfAvailable skips while an ad is showing or when none
 * is loaded. Dismissal clears the ad and the flag and fetches a new one, so at most one ad is held
 * at a time. A failed load only logs, which leaves appOpenAd null until fetchAd runs again.
 */
package zenratix.google.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Keeps an app-open ad for AdsUtils.openAds loaded and shows it when an activity of the app
 * starts, one at a time. Closing it loads the next.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    private static final String TAG = "AppOpenManager";
    private final Application application;
    private AppOpenAd appOpenAd;
    private boolean isShowingAd;

    public AppOpenManager(Application application) {
        this.application = application;
        // Registering in the constructor means that only activities started after the manager
        // exists can show an ad.
        application.registerActivityLifecycleCallbacks(this);
        fetchAd();
    }

    public void fetchAd() {
        // The id is read at each load, so AdsUtils.openAds has to be set before construction and
        // stay set for the reloads.
        AppOpenAd.load(application, AdsUtils.openAds, new AdRequest.Builder().build(), new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
            }
        });
    }

    public void showAdIfAvailable(Activity activity) {
        // isShowingAd stops a second show when another activity starts while the ad is up; a null
        // ad means that the load has not finished or has failed.
        if (isShowingAd || appOpenAd == null) {
            return;
        }
        // The callback is set before show so that the events of this showing update the state.
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                isShowingAd = true;
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Clearing the ad before fetchAd means that no ad shows until the new load
                // finishes.
                appOpenAd = null;
                isShowingAd = false;
                fetchAd();
            }
        });
        appOpenAd.show(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        showAdIfAvailable(activity);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
