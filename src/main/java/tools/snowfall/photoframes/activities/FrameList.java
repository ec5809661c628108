/*
 * Shows the frame drawables in a grid: onCreate wraps each entry of FRAMES in a FrameModel and
 * hands the list to a FrameAdapter on grid_frames.
 */
package tools.snowfall.photoframes.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.util.ArrayList;

import tools.snowfall.photo.frames.R;
import tools.snowfall.photoframes.adapter.FrameAdapter;
import tools.snowfall.photoframes.model.FrameModel;

/**
 * Grid of the app's frames.
 */
public class FrameList extends Activity {

    /**
     * Package-private so tests can count cells against it; the array's order is the grid's order.
     */
    static final int[] FRAMES = {R.drawable.frame1, R.drawable.frame2};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_list);
        ArrayList<FrameModel> frames = new ArrayList<>();
        for (int frame : FRAMES) {
            // The same drawable serves as both the grid thumbnail and the effect starting image.
            frames.add(new FrameModel(frame, frame));
        }
        ((GridView) findViewById(R.id.grid_frames)).setAdapter(new FrameAdapter(this, frames));
    }
}
