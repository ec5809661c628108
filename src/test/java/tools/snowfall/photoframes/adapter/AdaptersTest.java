/*
 * Robolectric tests for the adapters. Each adapter is built inside a FrameList activity, so
 * resources, assets and layout inflation are real. Every view comes from getView with a null
 * convertView and a plain FrameLayout parent. The tests cover the promoted-app rows, the filter
 * previews with their selection highlight, and the font previews.
 */
package tools.snowfall.photoframes.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tools.snowfall.photo.frames.R;
import tools.snowfall.photoframes.activities.FrameList;
import tools.snowfall.photoframes.model.FrameModel;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private Activity activity;
    private FrameLayout parent;

    @Before
    public void host() {
        // FrameList's onCreate only inflates its layout and sets an adapter, so it needs no
        // permissions or network to serve as host.
        activity = Robolectric.buildActivity(FrameList.class).setup().get();
        // Used only as the parent for inflation; it is never attached to a window.
        parent = new FrameLayout(activity);
    }

    @Test
    public void promotedAppRowsShowNameAndPlaceholderIcon() {
        ArrayList<String> links = new ArrayList<>(Arrays.asList("com.one", "com.two"));
        // The icon paths point nowhere, so the test requires only that each row ends up with some
        // drawable.
        ArrayList<String> icons = new ArrayList<>(Arrays.asList("/missing/1.png", "/missing/2.png"));
        ArrayList<String> names = new ArrayList<>(Arrays.asList("One", "Two"));
        for (BaseAdapter adapter : new BaseAdapter[]{new AppList_Adapter(activity, links, icons, names),
                new AppList_Adapter.BackActivityListAdapter(activity, links, icons, names)}) {
            assertEquals(2, adapter.getCount());
            for (int i = 0; i < 2; i++) {
                View row = adapter.getView(i, null, parent);
                // Runs anything posted to the main looper, such as an image load, before the icon
                // is checked.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(names.get(i), ((TextView) row.findViewById(R.id.txtname)).getText().toString());
                assertNotNull(((ImageView) row.findViewById(R.id.imglogo)).getDrawable());
            }
        }
    }

    @Test
    public void filterPreviewsNameAndFilterEachCellAndHighlightTheSelected() {
        ArrayList<FrameModel> frames = new ArrayList<>();
        // Nineteen cells, all using the same frame so only the effect differs; the adapter's name
        // array must have an entry for each position.
        for (int i = 0; i < 19; i++) {
            frames.add(new FrameModel(R.drawable.frame1, R.drawable.frame1));
        }
        ThemeAdapter adapter = new ThemeAdapter(activity, frames);
        int selected = activity.getResources().getColor(R.color.colorPrimaryDark);
        int white = activity.getResources().getColor(R.color.white);
        for (int i = 0; i < 19; i++) {
            View cell = adapter.getView(i, null, parent);
            ImageView image = cell.findViewById(R.id.img_theme);
            assertEquals(adapter.name[i], ((TextView) cell.findViewById(R.id.txt_name)).getText().toString());
            assertNotNull(image.getDrawable());
            // Cell 0 is the unfiltered original, so its filter must be null; every other cell must
            // carry a colour filter.
            if (i == 0) {
                assertNull(image.getColorFilter());
            } else {
                assertNotNull(image.getColorFilter());
            }
            // Position 0 is selected by default and shows colorPrimaryDark; every other cell is
            // white.
            assertEquals(i == 0 ? selected : white, ((ColorDrawable) cell.findViewById(R.id.layLinear).getBackground()).getColor());
        }
        assertEquals("Greyscale", adapter.name[1]);
        ColorMatrix grey = new ColorMatrix();
        ((ColorMatrixColorFilter) ((ImageView) adapter.getView(1, null, parent).findViewById(R.id.img_theme))
                .getColorFilter()).getColorMatrix(grey);
        float[] m = grey.getArray();
        // A red-dominant sample pixel, given as R, G, B, A plus a trailing 1 that picks up the
        // offset column.
        float[] pixel = {229, 57, 53, 255, 1};
        float[] out = new float[3];
        // Each output channel is one matrix row dotted with the pixel. The saturation-0 weights of
        // 0.213, 0.715 and 0.072 give about 229 × 0.213 + 57 × 0.715 + 53 × 0.072 ≈ 93 for each
        // channel, so equal results within 0.5 prove the colour collapses to grey.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 5; col++) {
                out[row] += m[row * 5 + col] * pixel[col];
            }
        }
        assertEquals(out[0], out[1], 0.5f);
        assertEquals(out[1], out[2], 0.5f);

        // Moving the selection must move the highlight: the old cell turns white and the new one
        // takes colorPrimaryDark, with no call other than setSelectedItem.
        adapter.setSelectedItem(5);
        assertEquals(white, ((ColorDrawable) adapter.getView(0, null, parent).findViewById(R.id.layLinear).getBackground()).getColor());
        assertEquals(selected, ((ColorDrawable) adapter.getView(5, null, parent).findViewById(R.id.layLinear).getBackground()).getColor());
    }

    @Test
    public void fontPreviewsTakeTheTypefaceOfTheirAssetPath() {
        // Paths inside the app's assets; createFromAsset throws if a path is missing.
        String[] fonts = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf"};
        CardFontStyleAdapter adapter = new CardFontStyleAdapter(activity, fonts);
        assertEquals(2, adapter.getCount());
        // Each cell is a bare TextView, hence the direct cast.
        Typeface first = ((TextView) adapter.getView(0, null, parent)).getTypeface();
        Typeface second = ((TextView) adapter.getView(1, null, parent)).getTypeface();
        // Each cell must use the typeface made from its own path, and the two paths must give
        // different typefaces, so a cell that ignored its position would fail.
        assertEquals(Typeface.createFromAsset(activity.getAssets(), fonts[0]), first);
        assertEquals(Typeface.createFromAsset(activity.getAssets(), fonts[1]), second);
        assertNotEquals(first, second);
    }
}
