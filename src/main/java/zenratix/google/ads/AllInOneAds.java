package zenratix.google.ads;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The ads that the app's screens place, each shown only while ads are on.
 */
public class AllInOneAds {
    private static AllInOneAds instance;

    /**
     * synchronized so that two threads can never create separate instances.
     */
    public static synchronized AllInOneAds getInstance() {
        if (instance == null) {
            instance = new AllInOneAds();
        }
        return instance;
    }

    public void addNative(Activity activity, LinearLayout layout) {
        // Only the exact string "1" turns ads on. Null or "0" leaves the layout empty.
        if ("1".equals(AdsUtils.adsOnOff)) {
            FaceBookAds.getInstance().loadSmallNativeAd(activity, layout);
        }
    }
}
