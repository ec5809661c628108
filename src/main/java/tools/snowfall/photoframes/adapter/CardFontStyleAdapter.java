/*
 * Supplies font preview rows, giving each row's text view the typeface built from the asset path
 * at its position.
 */
package tools.snowfall.photoframes.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tools.snowfall.photo.frames.R;

/**
 * Grid of font previews; each entry in fontPaths is an asset path to a font file.
 */
public class CardFontStyleAdapter extends BaseAdapter {

    private final String[] fontPaths;
    private Context context;

    /**
     * The context must be an Activity, because getView casts it to get a layout inflater.
     */
    public CardFontStyleAdapter(Context context, String[] fontPaths) {

        this.context = context;
        this.fontPaths = fontPaths;
    }

    /**
     * Returns null here, and getItemId returns 0 for every row, so callers must map a clicked
     * position to fontPaths themselves.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public int getCount() {
        return this.fontPaths.length;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        CardFontStyleAdapter.RecordHolder holder = null;
        if (convertView == null) {
            holder = new CardFontStyleAdapter.RecordHolder();
            convertView = ((Activity) this.context).getLayoutInflater().inflate(R.layout.listitem_fontstyle, parent, false);
            holder.txt_font = (TextView) convertView.findViewById(R.id.img_grid_item);

            convertView.setTag(holder);
        } else {
            holder = (CardFontStyleAdapter.RecordHolder) convertView.getTag();
        }

        // A new Typeface is read from assets on every bind, recycled rows included; a path that is
        // not in assets makes createFromAsset throw.
        holder.type = Typeface.createFromAsset(this.context.getAssets(), this.fontPaths[position]);

        holder.txt_font.setTypeface(holder.type);

        return convertView;
    }

    static class RecordHolder {
        TextView txt_font;
        Typeface type;


    }
}
