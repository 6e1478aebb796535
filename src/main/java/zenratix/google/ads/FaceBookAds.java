/*
 * Loads and shows Audience Network ads through one lazily created shared instance: banners added
 * to a given LinearLayout, interstitials that show themselves as soon as they load, and native or
 * native banner ads rendered into a container. Placement ids are read from static AdsUtils fields
 * at each call, and several of them, such as bannerFbId, nativeFbId and interstitialFbId, are
 * filled by GetSmartAdmob.setAdsIdFromPreferences, so that must run before any load. Three loaders
 * retry once with an optional placement when the first request errors. The two interstitial
 * methods share the interstitialAd field and one loading Dialog, which showLoading opens before
 * the request and the listener callbacks close.
 */
package zenratix.google.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class FaceBookAds {

    public static final String TAG = "FaceBookAds";
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static FaceBookAds instance;

    /**
     * Only the most recent loading dialog is tracked, because showLoading overwrites this field
     * after hiding the previous one.
     */
    Dialog dialog;
    AdsListener adsListener;
    /**
     * Holds the ad from the NativeAdLayout overload of loadBigNativeAd, and each call of that
     * overload replaces it.
     */
    private NativeAd nativeAd;
    /**
     * Current interstitial, shared by both interstitial methods; dismiss callbacks destroy and
     * null it, and the fallback path replaces it.
     */
    private InterstitialAd interstitialAd;
    /**
     * Root of the layout most recently inflated by inflateAd.
     */
    private LinearLayout adView;

    /**
     * Private, so instances come only from getInstance.
     */
    private FaceBookAds() {
    }

    /**
     * Returns true only when there is an active network and its type is Wi-Fi or mobile data; no
     * active network, or any other type such as Ethernet, gives false.
     */
    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
            return true;
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static FaceBookAds getInstance() {
        if (instance == null) {
            synchronized (FaceBookAds.class) {
                if (instance == null) {
                    instance = new FaceBookAds();
                }
            }
        }
        return instance;
    }

    /**
     * Offline, nothing is added and the layout's visibility is left as it was. Online, the banner
     * is added and the layout made visible right away, before the load finishes, since no listener
     * is attached. Each call appends another AdView rather than replacing the last.
     */
    public void addBanner(Context context, LinearLayout layout) {
        if (isNetworkConnected(context)) {
            AdView adView = new AdView(context, AdsUtils.bannerFbId, AdSize.BANNER_HEIGHT_50);
            adView.loadAd();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Same as addBanner, with the same placement id but the 90 dp tall banner size.
     */
    public void addBanner90(Context context, LinearLayout layout) {
        if (isNetworkConnected(context)) {
            AdView adView = new AdView(context, AdsUtils.bannerFbId, AdSize.BANNER_HEIGHT_90);
            adView.loadAd();
            layout.addView(adView);
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a non-cancelable loading dialog, requests an interstitial with video assets cached,
     * and shows it as soon as it loads; there is no connectivity check. The caller gets
     * onDismissClick after either the primary or the fallback ad is closed, and never receives
     * onAdLoaded, onAdClicked or notConnectedInternet from this method.
     */
    public void showInterstitialAd(Activity context, AdsListener adsListener) {
        showLoading(context,false);
        Log.e(TAG, "showInterstitialAd: AdsUtils.interstitialFbId: "+AdsUtils.interstitialFbId );
        interstitialAd = new InterstitialAd(context, AdsUtils.interstitialFbId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                hideLoading();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                interstitialAd.destroy();
                // Nulled after destroy so the loaded checks in onAdLoaded and the next request
                // never use a destroyed ad.
                interstitialAd = null;
                adsListener.onDismissClick();
                hideLoading();
            }

            // On the first failure the failed interstitial is destroyed and a second one is
            // requested from the optional placement, reusing the same field. The loading dialog
            // stays up until that second request ends, and only a failure of the second one
            // reaches onAdFailure.
            @Override
            public void onError(Ad ad, AdError adError) {

                // Fall back to the optional placement
                interstitialAd.destroy();
                interstitialAd = new InterstitialAd(context, AdsUtils.interstitialIdOptional);
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {


                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    // Unlike the primary listener, display does not close the dialog here, because
                    // the fallback onAdLoaded has already closed it before calling show.
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        interstitialAd.destroy();
                        interstitialAd = null;
                        adsListener.onDismissClick();
                        hideLoading();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        adsListener.onAdFailure(adError);
                        hideLoading();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        hideLoading();
                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad
                        if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                            interstitialAd.show();
                        }

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }
                };
                // Built the same way as the first request, with video caching, so the fallback
                // differs only in placement and callbacks.
                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .build();
                interstitialAd.loadAd(loadAdConfig);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                hideLoading();
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                if (interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback

            }
        };


        // The listener travels in the load config, so the method returns right away and everything
        // after this happens in the callbacks above.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .build());
    }

    /**
     * Interstitial for the back action. It stores adsListener in the field, checks connectivity
     * first, and when offline reports notConnectedInternet and hides the loading dialog shown just
     * above. There is no fallback placement and no video cache flag.
     */
    public void showBackInterstitialAd(Activity activity, AdsListener adsListener) {
        showLoading(activity,false);
        this.adsListener = adsListener;

        if (isNetworkConnected(activity)) {
            // Uses the back-action placement, stored in the shared field where it replaces
            // whatever showInterstitialAd left there.
            interstitialAd = new InterstitialAd(activity, AdsUtils.backInterstitialId);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    interstitialAd.destroy();
                    interstitialAd = null;
                    // Called after the field is cleared, and the dialog is closed after the
                    // caller's callback returns.
                    adsListener.onDismissClick();
                    hideLoading();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // The caller hears of the error before the loading dialog closes.
                    adsListener.onAdFailure(adError);
                    Log.e(TAG, "onError: "+ adError.getErrorMessage() );
                    hideLoading();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad
                    interstitialAd.show();
                    // The caller's onAdLoaded comes right after show, and the dialog closes after
                    // both.
                    adsListener.onAdLoaded();
                    hideLoading();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    adsListener.onAdClicked(ad);
                    // A click also closes the loading dialog and is passed to the caller with the
                    // clicked ad.
                    hideLoading();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else {
            // Offline, no ad object is created and the interstitialAd field keeps its previous
            // value.
            adsListener.notConnectedInternet();
            hideLoading();
        }
    }

    /**
     * Requests a native ad and renders it with the SDK's NativeAdView template into
     * nativeAdLayout. On error it requests once from bigNativeIdOptional; if that also fails the
     * layout is emptied and set to GONE. The primary ad is a local captured by the listener,
     * unlike the NativeAdLayout overload that keeps it in a field. No loading dialog or
     * connectivity check is used.
     */
    public void loadBigNativeAd(Activity activity, LinearLayout nativeAdLayout) {


        NativeAd nativeAd = new NativeAd(activity, AdsUtils.bigNativeId);
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                View nativeAdView = NativeAdView.render(activity, nativeAd);
                nativeAdLayout.setVisibility(View.VISIBLE);
                // Clearing before adding means a repeated load replaces the previous ad instead of
                // stacking a second one.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(nativeAdView);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                NativeAd   optionalNativeAd = new NativeAd(activity, AdsUtils.bigNativeIdOptional);
                NativeAdListener  optionalNativeAdListener = new NativeAdListener() {

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Renders the fallback ad, not the failed primary captured from the outer
                        // scope.
                        View nativeAdView = NativeAdView.render(activity, optionalNativeAd);
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        nativeAdLayout.removeAllViews();
                        nativeAdLayout.addView(nativeAdView);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Both requests failed, so the container is removed from the layout flow
                        // entirely rather than left as an empty space.
                        nativeAdLayout.removeAllViews();
                        nativeAdLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                optionalNativeAd.loadAd(
                        optionalNativeAd.buildLoadAdConfig()
                                .withAdListener(optionalNativeAdListener)
                                .build());



            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());


    }

    /**
     * Same primary-then-fallback flow as the LinearLayout loadBigNativeAd, but with NativeBannerAd
     * and the 120 dp tall NativeBannerAdView template, requesting nativeFbId first and
     * nativeIdOptional second. Every callback in both listeners logs at error level.
     */
    public void loadSmallNativeAd(Activity activity, LinearLayout nativeAdLayout) {

        NativeBannerAd   nativeBannerAd = new NativeBannerAd(activity, AdsUtils.nativeFbId);
        NativeAdListener  nativeAdListener = new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {


                Log.e(TAG, "onError: "+ adError.getErrorMessage() );
                NativeBannerAd   optionalNativeBannerAd = new NativeBannerAd(activity, AdsUtils.nativeIdOptional);
                NativeAdListener  optionalNativeAdListener = new NativeAdListener() {

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e(TAG, "onAdLoaded: " );
                        View nativeAdView = NativeBannerAdView.render(activity, optionalNativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                        nativeAdLayout.setVisibility(View.VISIBLE);
                        nativeAdLayout.removeAllViews();
                        nativeAdLayout.addView(nativeAdView);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e(TAG, "onError: "+ adError.getErrorMessage() );
                        nativeAdLayout.removeAllViews();
                        nativeAdLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        Log.e(TAG, "onAdClicked: " );
                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        Log.e(TAG, "onMediaDownloaded: " );
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        Log.e(TAG, "onLoggingImpression: " );
                    }
                };

                optionalNativeBannerAd.loadAd(
                        optionalNativeBannerAd.buildLoadAdConfig()
                                .withAdListener(optionalNativeAdListener)
                                .build());


            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e(TAG, "onLoggingImpression: " );
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "onMediaDownloaded: " );
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "onAdLoaded: " );
                // Renders the primary ad into the container, replacing any earlier children.
                View nativeAdView = NativeBannerAdView.render(activity, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_120);
                nativeAdLayout.setVisibility(View.VISIBLE);
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(nativeAdView);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.e(TAG, "onAdClicked: " );
            }
        };




// load the ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Overload for NativeAdLayout that inflates a custom layout through inflateAd. The request
     * uses AdsUtils.nativeFbId. Errors are only logged and the layout is left unchanged. The ad
     * is kept in a field so it stays referenced while registered.
     */
    public void loadBigNativeAd(Activity activity, NativeAdLayout nativeAdLayout) {


        Log.e(TAG, "loadNativeAd: AdsUtils.nativeId: "+ AdsUtils.nativeFbId );
        // Stored in the field before loading; the listener below reads this field rather than a
        // local.
        nativeAd = new NativeAd(activity, AdsUtils.nativeFbId);

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Inflate Native Ad into Container
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Binds whatever nativeAd holds when this callback runs, so if a second call has
                // replaced the field, the newer ad is inflated.
                inflateAd(activity, nativeAd, nativeAdLayout);
                nativeAdLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

    }

    /**
     * Binds a loaded native ad into R.layout.fb_ad_small_unified. nativeAdLayout is emptied before
     * the view is added, so a repeated load replaces the old ad. Only the title and the
     * call-to-action button are registered as clickable.
     */
    private void inflateAd(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(context);

        // attachToRoot is false so the view gets layout params from nativeAdLayout without being
        // attached yet; it is added explicitly after the container is cleared.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_ad_small_unified, nativeAdLayout, false);
        nativeAdLayout.removeAllViews();
        nativeAdLayout.addView(adView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and to nativeAdLayout as its container.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
        // Cleared first so repeated binding keeps one AdChoices icon, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // The whole adView is registered, with the media and icon views passed separately so the
        // SDK fills them with the ad's media and icon.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

    }


    /**
     * Each call first hides a dialog still showing from an earlier call, then creates a new one in
     * the field. The dialog is not shown when the activity is finishing, which avoids a window on a
     * dead activity.
     */
    public void showLoading(Activity activity, boolean isCancelable) {
        hideLoading();
        dialog = new Dialog(activity);
        // Transparent window background so only the contents of R.layout.loading_dialog appear,
        // without the dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature has to be called before setContentView, which is why it precedes
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.loading_dialog);
        // Both interstitial methods pass false, so back presses and outside taps do not close the
        // dialog.
        dialog.setCancelable(isCancelable);
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Does nothing before the first showLoading or when the tracked dialog is already closed;
     * otherwise it cancels the dialog, and the field keeps a reference to it.
     */
    public void hideLoading() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

    /**
     * Callbacks for the interstitial methods: showInterstitialAd uses only onDismissClick and
     * onAdFailure, while showBackInterstitialAd uses all five.
     */
    public interface AdsListener {
        void onDismissClick();
        void onAdLoaded();
        void notConnectedInternet();
        void onAdFailure(AdError code);
        void onAdClicked(Ad ad);
    }
}
