/*
 * Shows one category's list of meditation items fetched from the server. The fragment reads an
 * index from its arguments and builds a request URL in onActivityCreated. It then runs
 * MeditationCategoryAsynck: its background step parses the JSON "data" array into
 * Category_Meditation_Data rows, and its main-thread step copies those rows into pro_List, the
 * list that MeditationCategoryAdapter displays. A missing response or an unparseable reply brings
 * up an indefinite snackbar whose RETRY runs the task again with the same URL. The host toolbar
 * title is set from the "indexName" argument when the view is made and reset to the app name in
 * onDestroy.
 */
package com.milerex.relax.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.milerex.relax.API.HttpHandler;
import com.milerex.relax.API.Validation;
import com.milerex.relax.Adapter.MeditationCategoryAdapter;
import com.milerex.relax.MainHVD;
import com.milerex.relax.Model.Category_Meditation_Data;
import com.milerex.relax.R;
import com.milerex.relax.Utility.RecyclerTouchListener;
import com.milerex.relax.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeCategoryFragment extends Fragment {

    public RecyclerView categoryList;
    public static Context mContext;
    /**
     * Created once in the constructor and kept for the fragment's life, so the new adapter of a
     * recreated view binds the same list. Only onPostExecute changes its contents.
     */
    public ArrayList<Object> pro_List;
    MeditationCategoryAsynck meditationCategoryAsynck;
    MeditationCategoryAdapter mAdapter;
    /**
     * Static and shared by every instance; each onCreateView that has arguments overwrites it with
     * its own "indexName".
     */
    public static String strtext;
    ProgressBar progressBar;
    private Runnable myRunnable;
    Context con;
    View view;
    private boolean shouldRefreshOnResume = false;
    /**
     * Starts with an empty mt_id. onActivityCreated appends the "index" argument to one of two
     * endpoints, and if that step throws, the task requests this value as it stands.
     */
    String url = Utils.URI + "api/getmeditationsubtype.php?mt_id=";
    boolean stoploading = false;
    public static String bgname;
    LinearLayout relativeLayout;
    int pageno = 0;
    int adi = 0, adj = 0;
    private boolean userScrolled = false;

    /**
     * The framework recreates fragments through a public no-argument constructor, so the list and
     * flags are prepared here.
     */
    public HomeCategoryFragment() {
        try {

            mContext = getContext();
            userScrolled = false;
            stoploading = false;
            pro_List = new ArrayList<>();
            mAdapter = new MeditationCategoryAdapter(getActivity(), pro_List);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    public void onDetach() {
        super.onDetach();
        try {
            // With cancel(true), AsyncTask runs onCancelled instead of onPostExecute, so no rows
            // or snackbar reach a detached fragment. If no task was started, the field is null and
            // the exception is only printed.
            meditationCategoryAsynck.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_home_category, viewGroup, false);

        try {
            // Validation.typeFace is a shared static loaded through the context saved in onAttach.
            // If con is null, the exception also skips the title setup below.
            Validation.typeFace = Typeface.createFromAsset(con.getAssets(), "fonts/Nexa Bold.otf");
            if (getArguments() != null) {
                try {
                    strtext = getArguments().getString("indexName");
                    // Writes into the host activity's static toolbar view; onDestroy restores the
                    // app name.
                    MainHVD.toolbarText.setText(strtext);
                    MainHVD.toolbarText.setTypeface(Validation.typeFace);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Runs after onCreateView, so view is already inflated. Binding the adapter, choosing the URL
     * and starting the load all happen here each time the view is set up.
     */
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try {
            setHasOptionsMenu(true);
            // con is set in onAttach. Returning here leaves relativeLayout null, which the retry
            // snackbar needs as its anchor.
            if (con == null) {
                return;
            }
            String bgImage = getArguments().getString("bgImage");
            relativeLayout = view.findViewById(R.id.relative_layout);

            this.categoryList = view.findViewById(R.id.categoryRecyclerView);
            categoryList.setHasFixedSize(true);
            categoryList.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
            try {
                // A new adapter for each view over the same pro_List, so rows from an earlier load
                // appear at once.
                mAdapter = new MeditationCategoryAdapter(getActivity(), pro_List);
                categoryList.setAdapter(this.mAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // With no tag id in the host, the "index" argument goes to getslideritems.php as
                // pg_id; otherwise it goes to getmeditationsubtype.php as mt_id. For index "7" and
                // a non-null tagid, the URL ends in getmeditationsubtype.php?mt_id=7.
                if (MainHVD.tagid == null) {
                    try {
                        String index = getArguments().getString("index");
                        url = Utils.URI + "api/getslideritems.php?pg_id=" + index;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String index = getArguments().getString("index");
                        url = Utils.URI + "api/getmeditationsubtype.php?mt_id=" + index;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // An AsyncTask instance can execute only once, so every load, including a retry,
                // creates a new one.
                meditationCategoryAsynck = new MeditationCategoryAsynck();
                meditationCategoryAsynck.execute();

                categoryList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), categoryList, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * Raw AsyncTask: doInBackground returns a boxed Integer, 1 when a response was parsed and 0
     * otherwise. onPostExecute unboxes it to choose between showing rows and showing the retry
     * snackbar.
     */
    public class MeditationCategoryAsynck extends AsyncTask {
        String jsonStr;
        JSONArray meditations;
        ArrayList<Object> rows = new ArrayList<>();

        public void onPreExecute() {
            super.onPreExecute();

            try {
                MainHVD.relProgress.setVisibility(View.VISIBLE);
                if (pageno == 0) {
                    MainHVD.relProgress.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public Object doInBackground(Object[] params) {
            try {
                HttpHandler httpHandler = new HttpHandler();

                // Blocking network call on the background thread. A null reply is treated as no
                // connection and returns 0.
                jsonStr = httpHandler.makeServiceCall(url);
                if (jsonStr != null) {
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    meditations = jsonObj.getJSONArray("data");

                    if (meditations == null) {
                        return 0;
                    }
                    // looping through all meditations
                    for (int i = 0; i < meditations.length(); i++) {

                        try {
                            // Each entry has its own try, so a missing key (getString throws
                            // JSONException) drops only that entry and the loop goes on.
                            JSONObject c = meditations.getJSONObject(i);

                            String mp3_type = c.getString("mp3_type");
                            String id = c.getString("sub_id");
                            String name = c.getString("Name");
                            String image = c.getString("image");
                            String mp3_name = c.getString("mp3_name");
                            String time = c.getString("time");

                            String bg_image = c.getString("bg_image");
                            String paidstatus = c.getString("paidstatus");

                            Category_Meditation_Data data = new Category_Meditation_Data(mp3_type, id, name,
                                    image, mp3_name, time, bg_image, paidstatus);
                            // Collected apart from the list the adapter displays, which changes
                            // only on the main thread in onPostExecute.
                            rows.add(data);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    return 1;

                } else {
                    return 0;
                }

            } catch (JSONException e) {
                // A top-level parse failure, including a reply with no "data" array, falls through
                // to the final return 0.
                e.getMessage();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                return 0;
            }
            return 0;
        }

        public void onPostExecute(Object result) {
            try {
                MainHVD.relProgress.setVisibility(View.GONE);
                if ((Integer) result == 1) {
                    try {
                        // A valid but empty "data" array returns here without clearing the list.
                        // Rows from an earlier successful load stay on screen, and no snackbar
                        // appears.
                        if (meditations.length() == 0) {
                            return;
                        }
                        try {
                            // Replaces the rows of an earlier load, such as the one made before
                            // the view was created again, rather than appending to them.
                            pro_List.clear();
                            pro_List.addAll(rows);
                            mAdapter.notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CustomSnackBar();
                }
            } catch (Exception e) {
            }
        }
    }



    public void CustomSnackBar() {
        try {
            MainHVD.relProgress.setVisibility(View.GONE);
            // The bar stays until RETRY is tapped. It is anchored to relativeLayout, which is null if
            // onActivityCreated returned early; the exception is then swallowed and nothing is shown.
            Snackbar snackbar = Snackbar.make(relativeLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        // Retries only when the network check passes. Otherwise the snackbar is
                        // shown again, so the user can keep tapping until a connection returns.
                        if (Validation.isNetworkAvailable(con)) {
                            meditationCategoryAsynck = new MeditationCategoryAsynck();
                            meditationCategoryAsynck.execute();


                        } else {
                            CustomSnackBar();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            View view = snackbar.getView();
            Button button = view.findViewById(R.id.snackbar_action);
            button.setTextColor(Color.RED);
            button.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Nexa Bold.otf"));
            TextView textView = view.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Nexa Bold.otf"));
            snackbar.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void onAttach(Context context) {
        con = context;
        super.onAttach(context);
    }

    public void onResume() {
        super.onResume();

    }

    public void onStop() {
        super.onStop();
        shouldRefreshOnResume = true;
    }


    public void onDestroy() {
        try {
            // Puts back the shared toolbar title and font that onCreateView changed; the host
            // keeps the toolbar after this fragment is gone.
            MainHVD.toolbarText.setText(R.string.app_name);
            MainHVD.toolbarText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Nexa Bold.otf"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
