/*
 * Shows frame thumbnails in an adapter view, decoding each row's image from the drawable resource
 * id that the FrameModel at that position returns from getThumbId.
 */
package tools.snowfall.photoframes.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import tools.snowfall.photo.frames.R;
import tools.snowfall.photoframes.model.FrameModel;

public class FrameAdapter extends BaseAdapter {
    Context context;
    ArrayList<FrameModel> frames;
    private LayoutInflater inflater;
    
    /**
     * Keeps the caller's list, and getCount reads its size on every call, so changes to that list
     * show up after the view refreshes.
     */
    public FrameAdapter(Context c, ArrayList<FrameModel> arrayList) {
        this.context = c;
        this.frames = arrayList;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.frames.size();
    }

    public Object getItem(int position) {
        return this.frames.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when given; either way it sets FIT_XY and decodes the thumbnail resource
     * into a full bitmap on each call, so scrolling back to a row decodes it again.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated without a parent, so layout params from the row's root are not applied by
            // the inflation.
            view = this.inflater.inflate(R.layout.frame_item, null);
        }
        ((ImageView) view.findViewById(R.id.img_frm)).setScaleType(ImageView.ScaleType.FIT_XY);
        ((ImageView) view.findViewById(R.id.img_frm)).setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.frames.get(position).getThumbId()));
        return view;
    }
}
