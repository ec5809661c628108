/*
 * Lists every entry of the external-storage folder named after the app_name string in a grid,
 * binding each absolute path to an ImageView through a SimpleAdapter.
 */
package tools.snowfall.photoframes.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import tools.snowfall.photo.frames.R;

/**
 * Saved creations: one cell per image in the app_name folder under external storage.
 */
public class MyCreation extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        ArrayList<Map<String, String>> images = new ArrayList<>();
        // listFiles() returns null when the folder is missing or unreadable, hence the check; in
        // that case the grid shows no cells.
        File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name)).listFiles();
        if (files != null) {
            for (File file : files) {
                // SimpleAdapter treats a String bound to an ImageView as an image URI, so each
                // path loads as a picture. Cell order is whatever listFiles returns.
                images.add(Collections.singletonMap("path", file.getAbsolutePath()));
            }
        }
        ((GridView) findViewById(R.id.grid_creations)).setAdapter(new SimpleAdapter(this, images,
                R.layout.creation_item, new String[]{"path"}, new int[]{R.id.img_creation}));
    }
}
