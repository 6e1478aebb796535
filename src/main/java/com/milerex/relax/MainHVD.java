package com.milerex.relax;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.milerex.relax.Fragment.HomeCategoryFragment;
import com.milerex.relax.Fragment.HomeFragment;

import zenratix.google.ads.GetSmartAdmob;

/**
 * The start: a drawer around the toolbar, the fragment container and the progress overlay. The
 * fragments reach these views through the static fields.
 */
public class MainHVD extends AppCompatActivity {

    /**
     * Static so the fragments can reach them. Each onCreate replaces them with the new activity's
     * views.
     */
    public static ActionBarDrawerToggle actionBarDrawerToggle;
    public static TextView toolbarText;
    public static RelativeLayout relProgress;
    /**
     * The meditation type the category screen lists, or null for the items of a slider page.
     */
    public static String tagid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title shows in toolbarText instead, which the screens set.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbarText = findViewById(R.id.toolbar_text);
        relProgress = findViewById(R.id.rel_progress);

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Synced after registering, so the drawer icon matches the drawer's current state.
        actionBarDrawerToggle.syncState();

        // The home is added only in this callback, so it waits until GetSmartAdmob calls back.
        new GetSmartAdmob(this, () -> {
            // Allows state loss, since the user may have left before the ad configuration came back.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commitAllowingStateLoss();
            }
        }).execute();
    }

    /**
     * Opens the category screen over the home; Back returns to the home.
     */
    public static void openCategory(FragmentActivity activity, String tagid, String index, String indexName, String bgImage) {
        // One static value serves every screen, so each open overwrites the previous one.
        MainHVD.tagid = tagid;
        Bundle arguments = new Bundle();
        arguments.putString("index", index);
        arguments.putString("indexName", indexName);
        arguments.putString("bgImage", bgImage);
        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(arguments);
        // The back stack entry lets Back return to the replaced screen. commit runs the change on
        // a later main-loop pass.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment)
                .addToBackStack(null).commit();
    }
}
