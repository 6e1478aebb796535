/*
 * Tests the home screen: the first load fills the slider, the banners and the buttons, sets the
 * title and hides the progress overlay. It also checks that leaving before the ad configuration
 * arrives does not crash, and that with the server down a snackbar's retry fails again while
 * offline and loads once the network and server are back.
 */
package com.milerex.relax;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import standin.ContentServer;
import standin.Host;
import zenratix.google.ads.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeScreenTest extends AppTest {

    @Test
    public void startLoadsSliderBannersAndButtons() throws Exception {
        launchHome();
        assertTrue(Host.waitUntil(() -> count(R.id.home_below_data) == 3));
        assertEquals("Relax", MainHVD.toolbarText.getText().toString());
        assertEquals(View.GONE, MainHVD.relProgress.getVisibility());
        // Five pages are served; the slider keeps four.
        assertEquals(4, ((ViewGroup) row(R.id.home_list, 0)).getChildCount());
        assertEquals("Sleep Stories", text(row(R.id.home_list, 1), R.id.item_name));
        assertEquals("Walking", text(row(R.id.home_below_data, 2), R.id.item_name));
    }

    @Test
    public void leavingBeforeTheAdConfigurationArrivesDoesNotCrash() throws Exception {
        List<Runnable> held = new ArrayList<>();
        // Background tasks are collected instead of run, so the ad configuration cannot arrive
        // while the activity is in front.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        launch();
        // The activity is stopped first, so the held tasks finish while it is in the background.
        controller.pause().stop();
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // The real pool is restored and the held tasks are run on it, so the configuration can
        // complete.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        // A non-null appOpenManager shows that the configuration has been handled.
        assertTrue(Host.waitUntil(() -> BaseApplication.appOpenManager != null));
        controller.start().resume();
        // Once the activity is back in front, the home must still load even though its fragment
        // was committed while it was stopped.
        assertTrue(Host.waitUntil(() -> count(R.id.home_list) == 4));
    }

    @Test
    public void offlineOffersRetryThatReloadsOnceBack() throws Exception {
        // The server is stopped before launch, so the first load fails.
        server.stop();
        launch();
        assertTrue(Host.waitUntil(() -> snackbar() != null));
        assertEquals("No Internet Connection", snackbar().getText().toString());
        assertEquals(View.GONE, MainHVD.relProgress.getVisibility());

        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // With no active network isNetworkAvailable reports offline, so the retry only shows a new
        // snackbar.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The first snackbar is kept so that the wait can tell a new one apart from it.
        View firstSnackbar = snackbar();
        activity.findViewById(R.id.snackbar_action).performClick();
        assertTrue(Host.waitUntil(() -> snackbar() != null && snackbar() != firstSnackbar));

        // A connected Wi-Fi network and a new server let the next retry fill both lists.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        server = new ContentServer();
        activity.findViewById(R.id.snackbar_action).performClick();
        assertTrue(Host.waitUntil(() -> count(R.id.home_list) == 4 && count(R.id.home_below_data) == 3));
    }
}
