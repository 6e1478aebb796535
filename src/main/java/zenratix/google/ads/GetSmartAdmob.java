/*
 * Fetches the remote ad configuration in the background, stores each id through
 * AdsUtils.saveAdsIdInReference, then on the main thread copies the stored values into static
 * AdsUtils fields and notifies the caller. Because onPostExecute reloads from preferences whatever
 * doInBackground returned, a failed or skipped fetch leaves values saved by an earlier run in
 * effect. The caller should wait for SmartListener.onComplete before relying on the AdsUtils ids.
 * A null response or a JSON parse error also shows a long Toast.
 */
package zenratix.google.ads;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.milerex.relax.API.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSmartAdmob extends AsyncTask<Void, Void, Boolean> {
    /**
     * Used for the URL resource, for posting to the UI thread, and as the Toast context.
     */
    Activity activity;
    private SmartListener listener;

    public GetSmartAdmob(Activity context, SmartListener listener) {
        this.activity = context;
        this.listener = listener;
    }

    /**
     * Returns true only when the response parses and has a non-blank banner_ad_id; a null
     * response, a JSON error or a blank banner id gives false.
     */
    @Override
    protected Boolean doInBackground(Void... arg0) {
        Log.e("TAG", "Hello Ads==> ");
        HttpHandler sh = new HttpHandler();

        // Making a request to url and getting response
        String jsonStr = sh.makeServiceCall(activity.getString(R.string.ad_json));

        if (jsonStr != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);

                // Getting JSON object node
                JSONObject ads_data = jsonObject.getJSONObject("ads");

                Log.e("json", "doInBackground: " + ads_data.toString());


                // matches("") is true only for an empty string, so this passes when the trimmed
                // banner id has any character; for example "  " trims to "" and skips all saving,
                // reaching the final return false.
                if (!ads_data.getString("banner_ad_id").trim().toLowerCase().matches("")) {

                    // Each key is read with getString, so a missing key throws partway through;
                    // keys already passed to saveAdsIdInReference are kept, and the rest keep
                    // their earlier stored values.
                    AdsUtils.saveAdsIdInReference("publisher_id", ads_data.getString("publisher_id"));
                    AdsUtils.saveAdsIdInReference("ad_type", ads_data.getString("ad_type"));

                    AdsUtils.saveAdsIdInReference("app_open_id", ads_data.getString("app_open_id"));
                    AdsUtils.saveAdsIdInReference("banner_ad_id", ads_data.getString("banner_ad_id"));
                    AdsUtils.saveAdsIdInReference("native_ad_id", ads_data.getString("native_ad_id"));
                    AdsUtils.saveAdsIdInReference("interstital_ad_id", ads_data.getString("interstital_ad_id"));
                    AdsUtils.saveAdsIdInReference("rewarded_interstital", ads_data.getString("rewarded_interstital"));
                    AdsUtils.saveAdsIdInReference("rewarded", ads_data.getString("rewarded"));
                    AdsUtils.saveAdsIdInReference("adsOnOff", ads_data.getString("adsOnOff"));
                    AdsUtils.saveAdsIdInReference("interstital_ad_click", ads_data.getString("interstital_ad_click"));

                    AdsUtils.saveAdsIdInReference("facebook_banner_ad_id", ads_data.getString("facebook_banner_ad_id"));
                    AdsUtils.saveAdsIdInReference("facebook_native_ad_id", ads_data.getString("facebook_native_ad_id"));
                    AdsUtils.saveAdsIdInReference("facebook_interstital_ad_id", ads_data.getString("facebook_interstital_ad_id"));
                    AdsUtils.saveAdsIdInReference("facebook_native_banner_ad_id", ads_data.getString("facebook_native_banner_ad_id"));
                    AdsUtils.saveAdsIdInReference("facebook_medium_rectangle_banner_ad_id", ads_data.getString("facebook_medium_rectangle_banner_ad_id"));
                    AdsUtils.saveAdsIdInReference("rewarded_video_ads_id", ads_data.getString("rewarded_video_ads_id"));
                    AdsUtils.saveAdsIdInReference("facebook_rewarded_interstital", ads_data.getString("facebook_rewarded_interstital"));

                    return true;
                }

            } catch (final JSONException e) {
                // A Toast has to be made on the main thread, so it is posted through runOnUiThread
                // from this worker thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("TAG", "doInBackground: " + e.getMessage());
                        Toast.makeText(activity,
                                "Json parsing error: " + e.getMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
                return false;
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,
                            "Couldn't get json from server. Check LogCat for possible errors!",
                            Toast.LENGTH_LONG).show();

                }
            });
            return false;
        }

        // Reached only when banner_ad_id is blank.
        return false;
    }

    /**
     * Runs on the main thread after doInBackground, for both true and false results.
     */
    @Override
    protected void onPostExecute(Boolean result) {


        setAdsIdFromPreferences();

        // Applies only when adsOnOff is exactly "1" and the trimmed, lowercased type equals admob,
        // so " AdMob " qualifies. A null, empty or "0" app open id then turns off both adsOnOff
        // and backAdsOnOff; otherwise an AppOpenManager is ensured.
        if (AdsUtils.adsOnOff.equals("1") && AdsUtils.ADS_TYPE.trim().toLowerCase().matches("admob")) {
            if (AdsUtils.openAds == null || AdsUtils.openAds.isEmpty() || AdsUtils.openAds.equals("0")) {
                AdsUtils.adsOnOff = "0";
                AdsUtils.backAdsOnOff = "0";
            } else {
                // Kept in BaseApplication, so later runs of this task reuse the existing manager.
                if (BaseApplication.appOpenManager == null) {
                    BaseApplication.appOpenManager = new AppOpenManager(BaseApplication.getInstance());
                }
            }
        }
        Log.e("TAG", "onPostExecute==> ");
        // Called after the ids and switches are final, so the listener sees the settled values.
        listener.onComplete();
        super.onPostExecute(result);
    }


    /**
     * Static, so the stored ids can be loaded into AdsUtils without running the task.
     */
    public static void setAdsIdFromPreferences() {

        AdsUtils.PUBLISHER_ID = AdsUtils.getAdsIdFromPreference("publisher_id");
        AdsUtils.ADS_TYPE = AdsUtils.getAdsIdFromPreference("ad_type");

        AdsUtils.bannerId = AdsUtils.getAdsIdFromPreference("banner_ad_id");
        AdsUtils.nativeId = AdsUtils.getAdsIdFromPreference("native_ad_id");
        AdsUtils.interstitialId = AdsUtils.getAdsIdFromPreference("interstital_ad_id");
        AdsUtils.rewardedInterstitial = AdsUtils.getAdsIdFromPreference("rewarded_interstital");
        AdsUtils.rewarded = AdsUtils.getAdsIdFromPreference("rewarded");
        AdsUtils.openAds = AdsUtils.getAdsIdFromPreference("app_open_id");

        AdsUtils.adsOnOff = AdsUtils.getAdsIdFromPreference("adsOnOff");
        // "3" gives adsMax 3; a value that is not a plain decimal integer makes parseInt throw
        // NumberFormatException before the Facebook ids below are assigned.
        AdsUtils.adsMax = Integer.parseInt(AdsUtils.getAdsIdFromPreference("interstital_ad_click"));

        AdsUtils.bannerFbId = AdsUtils.getAdsIdFromPreference("facebook_banner_ad_id");
        AdsUtils.nativeFbId = AdsUtils.getAdsIdFromPreference("facebook_native_ad_id");
        AdsUtils.interstitialFbId = AdsUtils.getAdsIdFromPreference("facebook_interstital_ad_id");
        AdsUtils.bannerFbNativeId = AdsUtils.getAdsIdFromPreference("facebook_native_banner_ad_id");
        AdsUtils.bannerFbRectangle = AdsUtils.getAdsIdFromPreference("facebook_medium_rectangle_banner_ad_id");
        AdsUtils.rewardedFbVideo = AdsUtils.getAdsIdFromPreference("rewarded_video_ads_id");
        AdsUtils.rewardedInterstitialFbId = AdsUtils.getAdsIdFromPreference("facebook_rewarded_interstital");


        // Logs only a subset of the loaded values, at error level.
        Log.e("TAG", "PUBLISHER_ID: " + AdsUtils.PUBLISHER_ID);
        Log.e("TAG", "ADS_TYPE: " + AdsUtils.ADS_TYPE);
        Log.e("TAG", "bannerId: " + AdsUtils.bannerId);
        Log.e("TAG", "nativeId: " + AdsUtils.nativeId);
        Log.e("TAG", "interstitialId: " + AdsUtils.interstitialId);
        Log.e("TAG", "rewardedInterstitial: " + AdsUtils.rewardedInterstitial);


    }


    /**
     * Single callback, fired from onPostExecute on the main thread once the AdsUtils fields are
     * set, whether or not the fetch succeeded.
     */
    public interface SmartListener {
        void onComplete();
    }
}
