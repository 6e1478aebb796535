package zenratix.google.ads;

import android.content.Context;

/**
 * The ad ids in use, and their store in the app's preferences.
 */
public class AdsUtils {
    /**
     * Every id shares this one preferences file.
     */
    private static final String PREFERENCES = "ads_ids";

    public static String PUBLISHER_ID, ADS_TYPE;
    public static String bannerId, nativeId, interstitialId, rewardedInterstitial, rewarded, openAds;
    public static String adsOnOff, backAdsOnOff;
    public static int adsMax;
    public static String bannerFbId, nativeFbId, interstitialFbId, bannerFbNativeId, bannerFbRectangle,
            rewardedFbVideo, rewardedInterstitialFbId;
    /**
     * Not part of the configuration: a caller of FaceBookAds sets them.
     */
    public static String interstitialIdOptional, backInterstitialId, bigNativeId, bigNativeIdOptional, nativeIdOptional;

    /**
     * apply writes in the background, but a read right after already sees the new value.
     */
    public static void saveAdsIdInReference(String key, String value) {
        BaseApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(key, value).apply();
    }

    /**
     * The stored value, or "0" when there is none.
     */
    public static String getAdsIdFromPreference(String key) {
        // Needs BaseApplication.onCreate to have run, since getInstance is null before then.
        return BaseApplication.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getString(key, "0");
    }
}
