/*
 * Base of the Robolectric tests, which start MainHVD against a fresh ContentServer in each test
 * and read the screen through small helpers. Before each test the shared app-open manager is
 * reset, and after each test the server stops. launch builds and sets up the activity, and
 * launchHome also waits until the home list is filled. The other helpers read row counts and rows
 * by list id, find the snackbar and the latest dialog, and close full-screen ads.
 */
package com.milerex.relax;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.ContentServer;
import standin.Host;
import zenratix.google.ads.BaseApplication;

import static org.junit.Assert.assertTrue;

/**
 * Runs the app from its start against the content server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ContentServer server;
    protected ActivityController<MainHVD> controller;
    protected MainHVD activity;

    @Before
    public void startServer() throws Exception {
        // The static field outlives a test, so without this reset a manager from an earlier test
        // would still be set.
        BaseApplication.appOpenManager = null;
        server = new ContentServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void launch() {
        // setup drives the activity through create, start and resume, so onCreate's ad
        // configuration request starts here.
        controller = Robolectric.buildActivity(MainHVD.class).setup();
        activity = controller.get();
    }

    /** Launches the app and waits until the home holds its slider and its three buttons. */
    protected void launchHome() throws InterruptedException {
        launch();
        // Four rows are one slider row followed by three button rows in HomeAdapter.
        assertTrue(Host.waitUntil(() -> count(R.id.home_list) == 4));
    }

    protected int count(int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A missing list or adapter counts as zero, so waits can poll before the screen exists.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected View row(int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Throws when the position is not laid out, so callers wait on count first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The snackbar's text view, or null when none shows. */
    protected TextView snackbar() {
        TextView text = activity.findViewById(R.id.snackbar_text);
        // isShown also requires every ancestor to be visible, so a snackbar that is no longer
        // displayed does not count.
        return text != null && text.isShown() ? text : null;
    }

    /** The latest dialog if it shows the text, else null. */
    protected Dialog showing(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
            dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        }
        // A showing dialog that lacks the text also yields null.
        return views.isEmpty() ? null : dialog;
    }

    /** Taps the Close button of a full-screen ad. */
    protected void close(Dialog ad) {
        ArrayList<View> close = new ArrayList<>();
        ad.getWindow().getDecorView().findViewsWithText(close, "Close", View.FIND_VIEWS_WITH_TEXT);
        // Throws IndexOutOfBoundsException when the dialog has no view with the text Close.
        close.get(0).performClick();
    }
}
