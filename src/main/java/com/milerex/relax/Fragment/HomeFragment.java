/*
 * Builds the home screen from three server lists loaded in a fixed chain. GetHomeImage fetches the
 * slider, and each task's success starts the next: GetHomeItem for the banners, then GetButtonItem
 * for the buttons. Slider and button data feed HomeAdapter on the upper RecyclerView, and banner
 * data feeds CategoryAdapter on the lower one. All three lists are fields created in the
 * constructor, so a recreated view binds them again, and the Load flag skips refetching once the
 * banners have loaded. A failed slider or banner load shows an indefinite snackbar whose RETRY
 * restarts the whole chain from the slider.
 */
package com.milerex.relax.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.milerex.relax.API.HttpHandler;
import com.milerex.relax.API.Validation;
import com.milerex.relax.Ad_Global;
import com.milerex.relax.Adapter.CategoryAdapter;
import com.milerex.relax.Adapter.HomeAdapter;
import com.milerex.relax.MainHVD;
import com.milerex.relax.Model.Button_Home_Image;
import com.milerex.relax.Model.Feed_Home_Data;
import com.milerex.relax.Model.Feed_Home_Image;
import com.milerex.relax.R;
import com.milerex.relax.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zenratix.google.ads.AllInOneAds;

public class HomeFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bound to both sliderList and homebuttondata, so GetHomeImage and GetButtonItem each refresh
     * it.
     */
    public HomeAdapter mAdapter;
    String mParam1, mParam2;
    View view;
    public ArrayList<Object> sliderList;
    public ArrayList<Feed_Home_Data> homefeeddata;
    public ArrayList<Button_Home_Image> homebuttondata;
    Context con;
    /**
     * Stays true until a banner load succeeds. onActivityCreated starts the chain only while it is
     * true, so a view set up later shows the lists already held instead of fetching again.
     */
    Boolean Load = true;
    RecyclerView home_list, home_below_data;
    CategoryAdapter adapter;
    RelativeLayout relativeLayout;
    GetHomeImage getHomeImage;
    GetButtonItem getButtonItem;
    GetHomeItem getHomeItem;
    /**
     * Four fixed slots. GetHomeImage replaces the array before each run, and the whole array
     * becomes a single slider row.
     */
    Feed_Home_Image feed_home_image[] = new Feed_Home_Image[4];

    public HomeFragment() {
        try {
            sliderList = new ArrayList<>();
            homefeeddata = new ArrayList<>();
            homebuttondata = new ArrayList<>();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                mParam1 = getArguments().getString(ARG_PARAM1);
                mParam2 = getArguments().getString(ARG_PARAM2);
            }
            // Shows the drawer toggle icon in the toolbar. Any exception here, such as a null
            // static toggle, is swallowed.
            MainHVD.actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
            setHasOptionsMenu(true);
        } catch (Exception e) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home, container, false);

        LinearLayout nativeAdContainer = view.findViewById(R.id.nativeLay);
        // A native ad is requested on every view creation and placed in the nativeLay container.
        AllInOneAds.getInstance().addNative(requireActivity(), nativeAdContainer);

        return view;
    }


    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        try {
            if (Ad_Global.homeload) {
                Ad_Global.homeload = false;
            }

            // The font is loaded through con. If con is null, this throws before any view is
            // found, and the outer catch leaves both lists unbound and nothing loading.
            Typeface typeface = Typeface.createFromAsset(this.con.getAssets(), "fonts/Nexa Bold.otf");
            MainHVD.toolbarText.setText(getResources().getString(R.string.app_name));
            MainHVD.toolbarText.setTypeface(typeface);
            ((AppCompatActivity) this.con).getSupportActionBar().setDisplayHomeAsUpEnabled(false);

            relativeLayout = view.findViewById(R.id.home_relative);
            home_list = view.findViewById(R.id.home_list);
            home_below_data = view.findViewById(R.id.home_below_data);
            try {
                // HomeAdapter keeps references to both sliderList and homebuttondata, so later
                // fills of either list reach it through notifyDataSetChanged.
                mAdapter = new HomeAdapter(sliderList, getActivity(), homebuttondata);
                home_list.setHasFixedSize(true);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.con);
                home_list.setLayoutManager(layoutManager);
                home_list.setItemAnimator(new DefaultItemAnimator());
                home_list.setAdapter(mAdapter);

                // CategoryAdapter reads homefeeddata alone, which only GetHomeItem fills.
                adapter = new CategoryAdapter(getActivity(), homefeeddata);
                home_below_data.setHasFixedSize(true);
                RecyclerView.LayoutManager recyclerView_layoutManager = new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false);
                home_below_data.setLayoutManager(recyclerView_layoutManager);
                home_below_data.setItemAnimator(new DefaultItemAnimator());
                home_below_data.setAdapter(this.adapter);
                // The chain starts on the first setup, or on any setup before a banner load has
                // succeeded; GetHomeImage is always its first step.
                if (Load == true) {
                    try {
                        Log.e("TAG", "doInBackground Load: ");
                        getHomeImage = new GetHomeImage();
                        getHomeImage.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * First step of the chain. On success it leaves the progress indicator visible, since
     * GetHomeItem hides it when it finishes.
     */
    private class GetHomeImage extends AsyncTask {
        String jsonStr = "";

        public void onPreExecute() {
            MainHVD.relProgress.setVisibility(View.VISIBLE);
            // Clearing here keeps a retry from adding a second slider row. Each load fills a new
            // array, so the one still shown is never written from the background.
            sliderList.clear();
            mAdapter.notifyDataSetChanged();
            feed_home_image = new Feed_Home_Image[4];
            super.onPreExecute();
        }

        public Object doInBackground(Object[] params) {
            try {
                HttpHandler sh = new HttpHandler();
                // Blocking request on the background thread. A null reply means no connection and
                // returns 0, which brings up the snackbar.
                jsonStr = sh.makeServiceCall(Utils.URI + "api/getslider.php");
                Log.e("jsonStr", "====doInBackground=====" + (Utils.URI + "api/getslider.php"));
                if (jsonStr != null) {

                    JSONObject jsonObject = new JSONObject(jsonStr);
                    //getting the data in json array.
                    JSONArray arr = jsonObject.getJSONArray("data");
                    // With more than four entries, writing slot 4 throws
                    // ArrayIndexOutOfBoundsException inside the per-entry try, so only the first
                    // four are kept. For six entries, slots 0 to 3 fill and entries 4 and 5 are
                    // skipped.
                    for (int i = 0; i < arr.length(); i++) {
                        try {
                            JSONObject jobj = arr.getJSONObject(i);
                            // Slots this response does not cover stay null.
                            feed_home_image[i] = new Feed_Home_Image(jobj.getString("pg_id"), jobj.getString("pg_name"),
                                    jobj.getString("pg_image"));
                            Log.e("TAG", "doInBackground pg_name: " + jobj.getString("pg_name"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Returns 1 even if "data" is empty or every entry failed. The array is then
                    // shown empty.
                    return 1;
                } else {
                    return 0;
                }
            } catch (JSONException e) {
                // A missing "data" key or a malformed reply lands here and counts as failure,
                // unlike an empty array.
                Log.e("doInBackground", "Json parsing error: " + e.getMessage());
                return 0;
            } catch (Throwable th) {
                th.printStackTrace();
                Log.e("TAG", "doInBackground Throwable: " + th.getMessage());
                return 0;
            }
        }

        public void onPostExecute(Object result) {
            Log.e("TAG", "doInBackground Integer: " + result);
            try {
                // Every return path of doInBackground yields an int, so the unboxing holds.
                if ((Integer) result == 1) {
                    try {
                        // The whole four-slot array becomes a single row of sliderList, not one row
                        // per image.
                        sliderList.add(feed_home_image);
                        mAdapter.notifyDataSetChanged();
                        // Banner loading starts only after the slider is on screen.
                        getHomeItem = new GetHomeItem();
                        getHomeItem.execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A 0 result means no response or bad JSON: offer the retry, which starts
                    // again from the slider.
                    CustomSnackBar();
                }
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    }

    /**
     * Loads the banner list. It runs only after the slider has loaded, and its failure, like the
     * slider's, shows the retry snackbar.
     */
    private class GetHomeItem extends AsyncTask {
        String jsonStr = "";
        ArrayList<Feed_Home_Data> rows = new ArrayList<>();

        public void onPreExecute() {
            // Clearing before the fetch keeps a retry from duplicating banners. The adapter is
            // told at once, so it never shows rows that are gone.
            homefeeddata.clear();
            adapter.notifyDataSetChanged();
            super.onPreExecute();
        }

        public Object doInBackground(Object[] params) {
            try {
                HttpHandler sh = new HttpHandler();
                jsonStr = sh.makeServiceCall(Utils.URI + "api/getbanner.php");

                if (jsonStr != null) {

                    JSONObject jsonObject = new JSONObject(jsonStr);
                    //getting the data in json array.
                    JSONArray arr = jsonObject.getJSONArray("data");
                    for (int i = 0; i < arr.length(); i++) {
                        try {
                            JSONObject obj = arr.getJSONObject(i);
                            Feed_Home_Data feedData = new Feed_Home_Data(obj.getString("mt_id"), obj.getString("mt_name"), obj.getString("banner"));

                            // Collected apart from the list bound to CategoryAdapter, which gets
                            // the rows on the main thread in onPostExecute.
                            rows.add(feedData);
                            Log.e("TAG", "doInBackground GetHomeItem: " + obj.getString("mt_name"));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return 1;
                } else {
                    return 0;
                }
            } catch (JSONException e) {
                e.getMessage();
                return 0;
            } catch (Throwable th) {
                th.printStackTrace();
                return 0;
            }
        }

        public void onPostExecute(Object result) {
            try {
                // Hides the progress shown by GetHomeImage; GetButtonItem then runs without an
                // indicator.
                MainHVD.relProgress.setVisibility(View.GONE);
                if ((Integer) result == 1) {
                    try {
                        // Set before the button load starts, so a later view does not restart the
                        // chain even if the buttons fail.
                        Load = false;
                        homefeeddata.addAll(rows);
                        adapter.notifyDataSetChanged();
                        getButtonItem = new GetButtonItem();
                        getButtonItem.execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onPostExecute(result);
                } else {
                    CustomSnackBar();
                    super.onPostExecute(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Last step of the chain. Its rows go into homebuttondata, which HomeAdapter reads alongside
     * the slider.
     */
    private class GetButtonItem extends AsyncTask {
        String jsonStr = "";
        /**
         * Each task gets its own list, filled off the main thread and handed over in
         * onPostExecute, so a retry starts from an empty one.
         */
        ArrayList<Button_Home_Image> rows = new ArrayList<>();

        public void onPreExecute() {
            homebuttondata.clear();
            // homebuttondata belongs to HomeAdapter, so mAdapter is the adapter refreshed.
            mAdapter.notifyDataSetChanged();
            super.onPreExecute();
        }

        public Object doInBackground(Object[] params) {
            try {
                HttpHandler sh = new HttpHandler();
                jsonStr = sh.makeServiceCall(Utils.URI + "api/getbutton.php");

                if (jsonStr != null) {

                    JSONObject jsonObject = new JSONObject(jsonStr);
                    //getting the data in json array.
                    JSONArray arr = jsonObject.getJSONArray("data");
                    for (int i = 0; i < arr.length(); i++) {
                        try {
                            JSONObject obj = arr.getJSONObject(i);
                            Button_Home_Image buttonData = new Button_Home_Image(obj.getString("mt_id"), obj.getString("mt_name"), obj.getString("banner"));

                            rows.add(buttonData);
                            Log.e("TAG", "doInBackground mt_name: " + obj.getString("mt_name"));

                        } catch (Exception e) {
                            Log.e("TAG", "doInBackground: " + e.toString());
                            e.printStackTrace();

                        }
                    }
                    return 1;
                } else {
                    return 0;
                }
            } catch (JSONException e) {
                Log.e("TAG", "doInBackground: " + e.toString());
                e.getMessage();
                return 0;
            } catch (Throwable th) {
                th.printStackTrace();
                return 0;
            }
        }

        public void onPostExecute(Object result) {
            try {
                MainHVD.relProgress.setVisibility(View.GONE);
                // A failed button load shows no snackbar. The buttons stay empty while the slider
                // and banners remain.
                if ((Integer) result == 1) {
                    try {
                        Load = false;
                        homebuttondata.addAll(rows);
                        adapter.notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    super.onPostExecute(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared failure path for the slider and banner loads; the bar stays up until RETRY is tapped.
     */
    public void CustomSnackBar() {
        try {
            MainHVD.relProgress.setVisibility(View.GONE);
            // relativeLayout is null if onActivityCreated failed early, and the exception is then
            // swallowed.
            Snackbar snackbar = Snackbar.make(relativeLayout, "No Internet Connection", Snackbar.LENGTH_INDEFINITE).setAction("RETRY", new View.OnClickListener() {
                public void onClick(View view) {
                    // A retry always restarts from GetHomeImage, which clears the slider, and
                    // GetHomeItem then clears the banners, so nothing is added twice. Without a
                    // connection the snackbar is shown again.
                    if (Validation.isNetworkAvailable(con)) {
                        try {
                            getHomeImage = new GetHomeImage();
                            getHomeImage.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        CustomSnackBar();
                    }
                }
            });
            View view = snackbar.getView();
            Button button = view.findViewById(R.id.snackbar_action);
            button.setTextColor(Color.RED);
            button.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Nexa Bold.otf"));
            TextView textView = view.findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.YELLOW);
            textView.setTypeface(Typeface.createFromAsset(con.getAssets(), "fonts/Nexa Bold.otf"));
            snackbar.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void onAttach(Context context) {
        // Kept for the asset fonts, the action bar cast in onActivityCreated and the network check
        // on retry.
        this.con = context;
        super.onAttach(context);
    }

    /**
     * Stops the loads once the fragment leaves its activity. A task not yet started leaves its
     * field null, and the failure is caught and only printed.
     */
    public void onDetach() {
        super.onDetach();
        try {
            getHomeImage.cancel(true);
            getHomeItem.cancel(true);
            getButtonItem.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
