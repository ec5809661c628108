/*
 * Tints an ImageView without changing its bitmap. Each public method either clears the view's
 * colour filter or passes five numbers to the private helper. The helper builds a ColorMatrix that
 * first sets saturation and then applies a per-channel gain plus one shared offset, and installs
 * it as a ColorMatrixColorFilter. A new filter replaces the old one, so after several calls only
 * the last effect shows.
 */
package tools.snowfall.photoframes.activities;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Filter previews for ThemeAdapter: each effect is a colour matrix laid over the image view.
 */
public class Effects {

    /**
     * Sets the saturation, then scales red, green and blue and adds offset to each.
     */
    private static void apply(ImageView imageView, float saturation, float red, float green, float blue, float offset) {
        ColorMatrix matrix = new ColorMatrix();
        // A saturation of 0 turns every pixel into its luminance grey, 1 leaves colour unchanged,
        // and values above 1 push colours further apart.
        matrix.setSaturation(saturation);
        // postConcat makes this gain-and-offset matrix run after the saturation step. When
        // saturation is 0 all three channels arrive equal, so unequal gains turn that grey into a
        // tint. Results are clamped to 0–255.
        matrix.postConcat(new ColorMatrix(new float[]{
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0}));
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    // Original
    public static void applyEffectNone(ImageView imageView) {
        // Clearing the filter, rather than installing an identity matrix, leaves getColorFilter()
        // null, which the adapter test expects for the first cell.
        imageView.clearColorFilter();
    }

    // Greyscale
    public static void applyEffect1(ImageView imageView) {
        apply(imageView, 0f, 1f, 1f, 1f, 0f);
    }

    // Sepia
    public static void applyEffect2(ImageView imageView) {
        // Example: a pixel whose grey level is 100 ends as red 107, green 74 and blue 43.
        apply(imageView, 0f, 1.07f, 0.74f, 0.43f, 0f);
    }

    // Bloom
    public static void applyEffect4(ImageView imageView) {
        // Example: a channel at 100 becomes 100 × 1.2 + 20 = 140, and anything above about 196
        // clips to 255.
        apply(imageView, 1f, 1.2f, 1.2f, 1.2f, 20f);
    }

    // Kakao
    public static void applyEffect5(ImageView imageView) {
        apply(imageView, 1.2f, 1.15f, 1f, 0.8f, 0f);
    }

    // Old
    public static void applyEffect6(ImageView imageView) {
        apply(imageView, 0.4f, 1.1f, 0.95f, 0.7f, 10f);
    }

    // Moon
    public static void applyEffect7(ImageView imageView) {
        // Example: a grey of 100 becomes 100 × 1.4 − 50 = 90, so mid-tones darken while highlights
        // still reach 255.
        apply(imageView, 0f, 1.4f, 1.4f, 1.4f, -50f);
    }

    // Night
    public static void applyEffect9(ImageView imageView) {
        apply(imageView, 0.6f, 0.6f, 0.7f, 1f, -20f);
    }

    // Gold
    public static void applyEffect11(ImageView imageView) {
        apply(imageView, 0.8f, 1.25f, 1.05f, 0.55f, 0f);
    }

    // Blue
    public static void applyEffect12(ImageView imageView) {
        apply(imageView, 1f, 0.8f, 0.9f, 1.3f, 0f);
    }

    // Charm
    public static void applyEffect14(ImageView imageView) {
        apply(imageView, 1.1f, 1.2f, 0.9f, 1.05f, 10f);
    }

    // Happy
    public static void applyEffect15(ImageView imageView) {
        apply(imageView, 1.5f, 1.05f, 1.05f, 1f, 10f);
    }

    // Candy
    public static void applyEffect16(ImageView imageView) {
        apply(imageView, 1.8f, 1.15f, 0.95f, 1.15f, 0f);
    }

    // Smoky
    public static void applyEffect17(ImageView imageView) {
        apply(imageView, 0.3f, 0.8f, 0.8f, 0.8f, 30f);
    }

    // Green
    public static void applyEffect18(ImageView imageView) {
        apply(imageView, 1f, 0.85f, 1.25f, 0.85f, 0f);
    }

    // Toon
    public static void applyEffect19(ImageView imageView) {
        // Strong gain with a large negative offset stretches contrast. A value of 100 becomes 100
        // × 1.8 − 100 = 80, 200 becomes 260 and clips to 255, and anything below about 56 drops to
        // 0.
        apply(imageView, 1.6f, 1.8f, 1.8f, 1.8f, -100f);
    }

    // Moonrise
    public static void applyEffect20(ImageView imageView) {
        apply(imageView, 0.2f, 0.9f, 1f, 1.15f, 15f);
    }

    // Midnight
    public static void applyEffect21(ImageView imageView) {
        apply(imageView, 0.5f, 0.5f, 0.55f, 0.85f, -10f);
    }

    // Punch
    public static void applyEffect22(ImageView imageView) {
        apply(imageView, 1.4f, 1.3f, 1.3f, 1.3f, -38f);
    }
}
