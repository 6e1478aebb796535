/*
 * Tests how the ad configuration that the ContentServer serves lands in AdsUtils, its preferences
 * and the app-open manager. Each test edits server.data before it launches, to cover a full
 * answer, a blank banner id, an app-open id of "0", a missing ads object and the app-open ad
 * cycle.
 */
package zenratix.google.ads;

import android.app.Dialog;
import android.view.ViewGroup;

import com.milerex.relax.AppTest;
import com.milerex.relax.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AdConfigTest extends AppTest {

    @Test
    public void configurationLandsInAdsUtilsAndPreferences() throws Exception {
        launchHome();
        assertEquals("banner-1", AdsUtils.bannerId);
        assertEquals("fb-native-1", AdsUtils.nativeFbId);
        assertEquals(3, AdsUtils.adsMax);
        // The preference key differs from the field names, so the value is read back through the
        // preference store.
        assertEquals("fb-rewarded-interstitial-1", AdsUtils.getAdsIdFromPreference("facebook_rewarded_interstital"));
        assertNotNull(BaseApplication.appOpenManager);
    }

    @Test
    public void blankBannerIdKeepsTheStoredIds() throws Exception {
        // A value stored before launch must survive when the served banner id is blank.
        AdsUtils.saveAdsIdInReference("banner_ad_id", "stored-banner");
        server.data.getJSONObject("ads").put("banner_ad_id", " ");
        launchHome();
        assertEquals("stored-banner", AdsUtils.bannerId);
        // nativeId ends up "0", the preference store's default for a missing key.
        assertEquals("0", AdsUtils.nativeId);
    }

    @Test
    public void admobWithoutAppOpenIdTurnsAdsOff() throws Exception {
        // An app-open id of "0" is expected to switch both ad flags off and leave the manager
        // unset.
        server.data.getJSONObject("ads").put("app_open_id", "0");
        launchHome();
        assertEquals("0", AdsUtils.adsOnOff);
        assertEquals("0", AdsUtils.backAdsOnOff);
        assertNull(BaseApplication.appOpenManager);
        // nativeLay stays empty because addNative loads an ad only when adsOnOff is "1".
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.nativeLay)).getChildCount());
    }

    @Test
    public void answerThatIsNotJsonStillCompletes() throws Exception {
        // Removing the ads object makes parsing fail; a toast reports it and ads stay off, but the
        // home still loads.
        server.data.remove("ads");
        launchHome();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error: "));
        assertEquals("0", AdsUtils.adsOnOff);
    }

    @Test
    public void appOpenAdShowsWhenTheAppComesBackAndReloadsAfterClosing() throws Exception {
        launchHome();
        // Stopping and restarting the activity fires onActivityStarted, which shows the loaded ad.
        controller.pause().stop().start().resume();
        assertTrue(Host.waitUntil(() -> showing("App open ad app-open-1") != null));
        Dialog first = showing("App open ad app-open-1");
        // Closing dismisses the ad, which clears it and fetches a new one.
        close(first);
        assertTrue(Host.waitUntil(() -> !first.isShowing()));

        controller.pause().stop().start().resume();
        assertTrue(Host.waitUntil(() -> showing("App open ad app-open-1") != first));
    }
}
