package tools.snowfall.photoframes.activities;

import android.content.Context;
import android.widget.GridView;

/**
 * Grid for the promoted apps; MainActivity only declares a field of this type.
 */
public class ExpandableHeightGridView extends GridView {

    /**
     * Only the Context constructor exists, and layout inflation needs one that takes an
     * AttributeSet.
     */
    public ExpandableHeightGridView(Context context) {
        super(context);
    }
}
