/*
 * Two list adapters that show app entries as a Glide-loaded icon and a name, taken from parallel
 * lists indexed by row position. The outer adapter uses the list_splash row layout and the nested
 * BackActivityListAdapter uses list_appstore; their code is otherwise the same. Both reuse
 * recycled rows through a ViewHolder kept in the view tag.
 */
package tools.snowfall.photoframes.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tools.snowfall.photo.frames.R;

public class AppList_Adapter extends BaseAdapter {
    /**
     * Parallel lists: row i reads dName and dIcon at i, but the row count comes from dLink, so
     * dName and dIcon must be at least as long as dLink.
     */
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    private Activity dactivity;

    /**
     * The arguments come in link, icon, name order, which differs from the field order; swapping
     * icon and name would show the icon strings as names.
     */
    public AppList_Adapter(Activity dActivity, ArrayList<String> dLink, ArrayList<String> dIcon, ArrayList<String> dName) {
        dactivity = dActivity;
        this.dLink = dLink;
        this.dName = dName;
        this.dIcon = dIcon;
    }

    @Override
    public int getCount() {
        return dLink.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the row's data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DisplayMetrics displaymetrics = dactivity.getResources().getDisplayMetrics();

        int height = displaymetrics.heightPixels;
        AppList_Adapter.ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; otherwise the holder stored
        // in its tag gives the child views without another findViewById.
        if (view == null) {
            view = LayoutInflater.from(dactivity).inflate(R.layout.list_splash, viewGroup, false);
            holder = new AppList_Adapter.ViewHolder();
            holder.imgIcon = (ImageView) view.findViewById(R.id.imglogo);
            holder.txtname = (TextView) view.findViewById(R.id.txtname);
            view.setTag(holder);
        } else {
            holder = (AppList_Adapter.ViewHolder) view.getTag();
        }
        holder.txtname.setText(dName.get(position));

        // Glide shows ic_launcher until the icon loads, then cross-fades to it, center-cropped to
        // the image view.
        Glide.with(dactivity).load(dIcon.get(position)).centerCrop().placeholder(R.drawable.ic_launcher).crossFade().into(holder.imgIcon);


        System.gc();
        return view;
    }

    static class ViewHolder {

        ImageView imgIcon;

        TextView txtname;

    }

    public static class BackActivityListAdapter extends BaseAdapter {
        ArrayList<String> dLink = new ArrayList<>();
        ArrayList<String> dName = new ArrayList<>();
        ArrayList<String> dIcon = new ArrayList<>();
        private Activity dactivity;

        /**
         * Same argument order as the outer adapter: link, icon, name.
         */
        public BackActivityListAdapter(Activity dActivity, ArrayList<String> dLink, ArrayList<String> dIcon, ArrayList<String> dName) {
            dactivity = dActivity;
            this.dLink = dLink;
            this.dName = dName;
            this.dIcon = dIcon;
        }

        @Override
        public int getCount() {
            return dLink.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            DisplayMetrics displaymetrics = dactivity.getResources().getDisplayMetrics();

            int height = displaymetrics.heightPixels;
            BackActivityListAdapter.ViewHolder holder;
            if (view == null) {
                // This layout is the only difference from the outer adapter's row.
                view = LayoutInflater.from(dactivity).inflate(R.layout.list_appstore, viewGroup, false);
                holder = new BackActivityListAdapter.ViewHolder();
                holder.imgIcon = (ImageView) view.findViewById(R.id.imglogo);
                holder.txtname = (TextView) view.findViewById(R.id.txtname);
                view.setTag(holder);
            } else {
                holder = (BackActivityListAdapter.ViewHolder) view.getTag();
            }
            holder.txtname.setText(dName.get(position));


            Glide.with(dactivity).load(dIcon.get(position)).centerCrop().placeholder(R.drawable.ic_launcher).crossFade().into(holder.imgIcon);


            System.gc();
            return view;
        }

        static class ViewHolder {

            ImageView imgIcon;

            TextView txtname;

        }

    }
}
