package zenratix.google.ads;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.milerex.relax.AppTest;
import com.milerex.relax.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FaceBookAdsTest extends AppTest {
    /**
     * Callback names in the order they fired; compared with equals, so any extra or missing
     * callback fails the test.
     */
    private final List<String> reported = new ArrayList<>();
    private final FaceBookAds.AdsListener listener = new FaceBookAds.AdsListener() {
        @Override
        public void onDismissClick() {
            reported.add("dismissed");
        }

        @Override
        public void onAdLoaded() {
            reported.add("loaded");
        }

        @Override
        public void notConnectedInternet() {
            reported.add("not connected");
        }

        @Override
        public void onAdFailure(AdError code) {
            reported.add("failed");
        }

        @Override
        public void onAdClicked(Ad ad) {
            reported.add("clicked");
        }
    };

    @Test
    public void homeNativeSlotFillsWhenAdsAreOn() throws Exception {
        launchHome();
        LinearLayout slot = activity.findViewById(R.id.nativeLay);
        // The slot fills only after a posted load is answered, so this waits for exactly one child
        // rather than checking at once.
        assertTrue(Host.waitUntil(() -> slot.getChildCount() == 1));
        assertEquals(View.VISIBLE, slot.getVisibility());
    }

    @Test
    public void nativeLoadFallsBackThenHidesTheLayout() throws Exception {
        launchHome();
        LinearLayout layout = new LinearLayout(activity);
        AdsUtils.bigNativeId = "";
        AdsUtils.bigNativeIdOptional = "big-native-2";
        FaceBookAds.getInstance().loadBigNativeAd(activity, layout);
        assertTrue(Host.waitUntil(() -> layout.getChildCount() == 1 && layout.getVisibility() == View.VISIBLE));

        // With both ids empty both loads fail, and the layout, which still holds the earlier ad,
        // must end up empty and GONE.
        AdsUtils.bigNativeIdOptional = "";
        FaceBookAds.getInstance().loadBigNativeAd(activity, layout);
        assertTrue(Host.waitUntil(() -> layout.getChildCount() == 0 && layout.getVisibility() == View.GONE));
    }

    @Test
    public void interstitialFallsBackShowsAndReportsItsDismissal() throws Exception {
        launchHome();
        AdsUtils.interstitialFbId = "";
        AdsUtils.interstitialIdOptional = "interstitial-2";
        FaceBookAds.getInstance().showInterstitialAd(activity, listener);
        // The dialog label carries the placement id, so finding this label shows the interstitial
        // came from the optional id.
        assertTrue(Host.waitUntil(() -> showing("Interstitial ad interstitial-2") != null));
        close(showing("Interstitial ad interstitial-2"));
        assertTrue(Host.waitUntil(() -> reported.equals(List.of("dismissed"))));
    }

    @Test
    public void backInterstitialOfflineReportsNotConnectedAndFreesTheScreen() throws Exception {
        launchHome();
        // A null active network info is how the test puts the device offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FaceBookAds.getInstance().showBackInterstitialAd(activity, listener);
        // Checked without waiting, so "not connected" must be reported before
        // showBackInterstitialAd returns.
        assertEquals(List.of("not connected"), reported);
        // Whatever dialog was shown last must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void inflateAdBindsTheAdIntoItsLayout() throws Exception {
        launchHome();
        NativeAdLayout layout = new NativeAdLayout(activity);
        FaceBookAds.getInstance().loadBigNativeAd(activity, layout);
        assertTrue(Host.waitUntil(() -> layout.findViewById(R.id.native_ad_title) != null));
        // The stub builds every text from the placement id alone, so a fresh NativeAd for
        // fb-native-1 gives the texts expected in the layout.
        NativeAd expected = new NativeAd(activity, "fb-native-1");
        assertEquals(expected.getAdvertiserName(), text(layout, R.id.native_ad_title));
        assertEquals(expected.getAdBodyText(), text(layout, R.id.native_ad_body));
        assertEquals(expected.getAdSocialContext(), text(layout, R.id.native_ad_social_context));
        assertEquals(expected.getSponsoredTranslation(), text(layout, R.id.native_ad_sponsored_label));
        assertEquals(expected.getAdCallToAction(), text(layout, R.id.native_ad_call_to_action));
        assertEquals(1, ((LinearLayout) layout.findViewById(R.id.ad_choices_container)).getChildCount());
    }
}
