package tools.snowfall.photoframes.model;

/**
 * One frame: the drawable shown in the frame grid and the one the filter previews start from.
 */
public class FrameModel {

    private int thumbId;
    private int effect_thumb;

    /**
     * Both are drawable resource ids, and FrameList passes the same id twice.
     */
    public FrameModel(int thumbId, int effect_thumb) {
        this.thumbId = thumbId;
        this.effect_thumb = effect_thumb;
    }

    public int getThumbId() {
        return thumbId;
    }

    public int getEffect_thumb() {
        return effect_thumb;
    }
}
