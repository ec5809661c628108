/*
 * Fetches a list of other apps as JSON with a Volley GET request and rebuilds
 * Global.AdData.arrAdDataExit1 from it, one AdData entry per result item. getAppInfo returns at
 * once and the list is filled later in the response callback, so callers cannot expect it to be
 * ready right after the call. Errors are only logged.
 */
package tools.snowfall.photoframes.activities;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreApps {

    public static ArrayList<String> appsLink;
    public static ArrayList<String> appnames;
    public static ArrayList<String> applogos;


    public static void getAppInfo() {

        StringRequest jsonReq = new StringRequest(Request.Method.GET, "https://moreapps.example/api/all/applist/" + 15,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Log.e("More apps response", " " + response.toString());
                        // The list is replaced before parsing, so a reply whose User is not found,
                        // or that fails to parse, leaves it empty or holding only the entries
                        // added before the failure.
                        Global.AdData.arrAdDataExit1 = new ArrayList<>();
                        JSONArray array;
                        try {
                            // Expected shape: an object whose key d holds User and, when User
                            // equals found ignoring case, a result array of objects with App_Name,
                            // Link and Icon.
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject = jsonObject.getJSONObject("d");
                            if (jsonObject.getString("User").equalsIgnoreCase("found")) {
                                array = jsonObject.getJSONArray("result");

                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);

                                    Global.AdData appData = new Global.AdData();
                                    appData.setApp_name(object.getString("App_Name"));
                                    // The Link value is stored as the package name.
                                    appData.setPackage_name(object.getString("Link"));
                                    appData.setApp_icon(object.getString("Icon"));
                                    Global.AdData.arrAdDataExit1.add(appData);
                                }

                            }

                            Log.e("More Apps Array::", "" + Global.AdData.arrAdDataExit1.size());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the list keeps whatever an earlier response left in
                // it.
                VolleyLog.e("Get More Apps  ", "Error: " + error.getMessage());
                error.getCause();
                error.printStackTrace();
            }
        });

        // 20000 ms timeout per attempt, with Volley's default retry count and backoff multiplier.
        jsonReq.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        Global.getInstance().addToRequestQueue(jsonReq, "json_obj_req");

    }


}
