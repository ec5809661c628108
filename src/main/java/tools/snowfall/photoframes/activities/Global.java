/*
 * Application subclass that publishes itself through a static getter once onCreate runs, and
 * lazily creates a single Volley RequestQueue on first use. It also nests AdData, whose static
 * list holds the parsed promoted-app entries.
 */
package tools.snowfall.photoframes.activities;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

/**
 * The app's Application: holds the one Volley queue and the promoted-app list that MoreApps fills.
 */
public class Global extends Application {

    private static Global mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() returns null until the framework has called onCreate.
        mInstance = this;
    }

    public static Global getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The queue is built on the first request and reused afterwards; it uses the application
        // context, so it is not tied to any one activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        // The tag lets a caller cancel these requests as a group through the queue.
        req.setTag(tag);
        mRequestQueue.add(req);
    }

    public static class AdData {

        /**
         * Static and reassignable; MoreAppsTest sets it to null and waits for the fetch to assign
         * a list again.
         */
        public static ArrayList<AdData> arrAdDataExit1 = new ArrayList<>();

        String app_name;
        String package_name;
        String app_icon;

        public void setApp_name(String app_name) {
            this.app_name = app_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setApp_icon(String app_icon) {
            this.app_icon = app_icon;
        }
    }
}
