/*
 * Shows filter previews: each row decodes a thumbnail from its FrameModel's getEffect_thumb
 * resource, applies an Effects filter chosen by position, takes its label from name and highlights
 * the selected row. Positions 0 to 18 each map to one effect, and the effect number is often not
 * the position, so labels and filter calls have to be kept aligned by hand. setSelectedItem
 * changes only the highlight index, which getView reads on the next redraw.
 */
package tools.snowfall.photoframes.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import tools.snowfall.photo.frames.R;
import tools.snowfall.photoframes.activities.Effects;
import tools.snowfall.photoframes.model.FrameModel;

public class ThemeAdapter extends BaseAdapter {
    Context context;
    ArrayList<FrameModel> frames;
    private LayoutInflater inflater;
    /**
     * Labels by position: 19 entries for positions 0 to 18, the only positions that get a label
     * and an effect.
     */
    public String[] name;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedItem is called.
     */
    private int selectedpos;
    
    public ThemeAdapter(Context c, ArrayList<FrameModel> arrayList) {
        this.name = new String[]{"Original", "Greyscale", "Sepia", "Bloom", "Kakao", "Old", "Moon", "Night", "Gold", "Blue", "Charm", "Happy", "Candy", "Smoky", "Green", "Toon", "Moonrise", "Midnight", "Punch"};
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

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = this.inflater.inflate(R.layout.theme_item, null);
        }
        ImageView imgview = (ImageView) view.findViewById(R.id.img_theme);
        TextView txtview = (TextView) view.findViewById(R.id.txt_name);
        LinearLayout lnl = (LinearLayout) view.findViewById(R.id.layLinear);
        // The thumbnail is decoded again before the filter is applied, so a recycled row never
        // keeps the previous row's bitmap.
        imgview.setImageBitmap(BitmapFactory.decodeResource(this.context.getResources(), this.frames.get(position).getEffect_thumb()));
        // Positions map to effect methods with gaps: 0 gets none, 1 and 2 use the same numbers,
        // then 3 uses applyEffect4, 7 uses 9, 8 uses 11, 10 uses 14 and 18 uses 22; changing a
        // label here means changing its matching call too.
        if (position == 0) {
            Effects.applyEffectNone(imgview);
            txtview.setText(this.name[0]);
        }
        if (position == 1) {
            Effects.applyEffect1(imgview);
            txtview.setText(this.name[1]);
        }
        if (position == 2) {
            Effects.applyEffect2(imgview);
            txtview.setText(this.name[2]);
        }
        if (position == 3) {
            Effects.applyEffect4(imgview);
            txtview.setText(this.name[3]);
        }
        if (position == 4) {
            Effects.applyEffect5(imgview);
            txtview.setText(this.name[4]);
        }
        if (position == 5) {
            Effects.applyEffect6(imgview);
            txtview.setText(this.name[5]);
        }
        if (position == 6) {
            Effects.applyEffect7(imgview);
            txtview.setText(this.name[6]);
        }
        if (position == 7) {
            Effects.applyEffect9(imgview);
            txtview.setText(this.name[7]);
        }
        if (position == 8) {
            Effects.applyEffect11(imgview);
            txtview.setText(this.name[8]);
        }
        if (position == 9) {
            Effects.applyEffect12(imgview);
            txtview.setText(this.name[9]);
        }
        if (position == 10) {
            Effects.applyEffect14(imgview);
            txtview.setText(this.name[10]);
        }
        if (position == 11) {
            Effects.applyEffect15(imgview);
            txtview.setText(this.name[11]);
        }
        if (position == 12) {
            Effects.applyEffect16(imgview);
            txtview.setText(this.name[12]);
        }
        if (position == 13) {
            Effects.applyEffect17(imgview);
            txtview.setText(this.name[13]);
        }
        if (position == 14) {
            Effects.applyEffect18(imgview);
            txtview.setText(this.name[14]);
        }
        if (position == 15) {
            Effects.applyEffect19(imgview);
            txtview.setText(this.name[15]);
        }
        if (position == 16) {
            Effects.applyEffect20(imgview);
            txtview.setText(this.name[16]);
        }
        if (position == 17) {
            Effects.applyEffect21(imgview);
            txtview.setText(this.name[17]);
        }
        if (position == 18) {
            Effects.applyEffect22(imgview);
            txtview.setText(this.name[18]);
        }
        // The highlight is set again on every bind, so a recycled row that was selected goes back
        // to white.
        if (position == this.selectedpos) {
            lnl.setBackgroundColor(this.context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            lnl.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        }
        
        return view;
    }

    /**
     * Only stores the index; notifyDataSetChanged has to be called on the adapter afterwards for
     * the highlight to move.
     */
    public void setSelectedItem(int selectpos) {
        this.selectedpos = selectpos;
    }
}
