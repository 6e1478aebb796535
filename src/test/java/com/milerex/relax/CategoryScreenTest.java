/*
 * Tests the category screen reached from the home: a banner tap, a slider page tap and a button
 * tap each open it with the matching toolbar title and the rows served by the ContentServer. It
 * also checks the return to the home with Back, the reload after coming back from the back stack,
 * which must not double the rows, and the snackbar retry while the server is down. The last test
 * checks that RecyclerTouchListener reports the position of the tapped row.
 */
package com.milerex.relax;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milerex.relax.Utility.RecyclerTouchListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.ContentServer;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CategoryScreenTest extends AppTest {

    @Test
    public void bannerOpensItsSubtypesAndBackRestoresTheTitle() throws Exception {
        launchHome();
        // The banner list fills separately from the home list, so it needs its own wait.
        assertTrue(Host.waitUntil(() -> count(R.id.home_below_data) == 3));
        row(R.id.home_below_data, 0).performClick();
        assertTrue(Host.waitUntil(() -> count(R.id.categoryRecyclerView) == 3));
        // The toolbar takes the name of the tapped banner.
        assertEquals("Breathing", MainHVD.toolbarText.getText().toString());
        assertEquals("Box Breathing", text(row(R.id.categoryRecyclerView, 0), R.id.item_name));
        assertEquals("4 min", text(row(R.id.categoryRecyclerView, 0), R.id.item_time));

        // Back pops the category transaction that openCategory added to the back stack, and the
        // home's title has to come back.
        activity.onBackPressed();
        assertTrue(Host.waitUntil(() -> count(R.id.home_list) == 4));
        assertEquals("Relax", MainHVD.toolbarText.getText().toString());
    }

    @Test
    public void returningFromTheBackStackReloadsTheListWithoutDoublingIt() throws Exception {
        launchHome();
        row(R.id.home_below_data, 0).performClick();
        assertTrue(Host.waitUntil(() -> count(R.id.categoryRecyclerView) == 3));
        FragmentManager fragments = activity.getSupportFragmentManager();
        // An empty fragment on the back stack replaces the category screen and destroys its view;
        // popping it rebuilds the view, which triggers the reload.
        fragments.beginTransaction().replace(R.id.container, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();

        // The reload's background work runs at once; the list must not change until it is told.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        fragments.popBackStackImmediate();
        // Three rows right after the pop, and again once the main looper is idle, show that the
        // posted result replaced the rows instead of adding a second copy.
        assertEquals(3, count(R.id.categoryRecyclerView));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, count(R.id.categoryRecyclerView));
    }

    @Test
    public void sliderPageListsItsItems() throws Exception {
        // Child 1 of the slider row is its second shown page; the tap passes a null tagid, so the
        // screen lists that page's items.
        launchHome();
        ((ViewGroup) row(R.id.home_list, 0)).getChildAt(1).performClick();
        assertTrue(Host.waitUntil(() -> count(R.id.categoryRecyclerView) == 2));
        assertEquals("Deep Sleep", MainHVD.toolbarText.getText().toString());
        assertEquals("Night Release", text(row(R.id.categoryRecyclerView, 0), R.id.item_name));
    }

    @Test
    public void offlineOffersRetryThatLoadsTheList() throws Exception {
        launchHome();
        // With the server stopped, the category fetch fails while the device still reports a
        // network.
        server.stop();
        // Position 1 of the home list is the first button row.
        row(R.id.home_list, 1).performClick();
        assertTrue(Host.waitUntil(() -> snackbar() != null));
        // The title is set from the tapped button even though the list failed to load.
        assertEquals("Sleep Stories", MainHVD.toolbarText.getText().toString());

        // A new server answers again, so the snackbar's action loads the list.
        server = new ContentServer();
        activity.findViewById(R.id.snackbar_action).performClick();
        assertTrue(Host.waitUntil(() -> count(R.id.categoryRecyclerView) == 2));
    }

    @Test
    public void tapOnARowReportsItsPosition() throws Exception {
        launchHome();
        row(R.id.home_below_data, 0).performClick();
        assertTrue(Host.waitUntil(() -> count(R.id.categoryRecyclerView) == 3));
        RecyclerView list = activity.findViewById(R.id.categoryRecyclerView);
        int[] tapped = {-1};
        list.addOnItemTouchListener(new RecyclerTouchListener(activity, list, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                tapped[0] = position;
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        View second = row(R.id.categoryRecyclerView, 1);
        // The centre of the second row in the list's coordinates, since getX and getY are relative
        // to the parent.
        float x = second.getX() + second.getWidth() / 2f, y = second.getY() + second.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point form a single tap for the
        // GestureDetector.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(1, tapped[0]);
    }
}
