/*
 * A callback set for subtitle settings. The main and the second subtitle share one parameter list,
 * so a handler can route both to the same code.
 */
package app.video.stats;

/**
 * The play info's subtitles: the main and the second subtitle with their style, whether subtitles show by
 * default, and the subtitle model (a SubtitleModel value). onSizeChanged takes the new width and height.
 */
public interface SubtitleListener {

    void onDefaultSubtitle(int state);

    void onSizeChanged(int width, int height);

    void onSubtitle(String name, int sort, String url, String font, int size, String color, String surroundColor, double bottom, String code);

    /**
     * Compare model with SubtitleModel.value(): 0 is FIXED and 1 is SELF_ADAPTION.
     */
    void onSubtitleModel(int model);

    void onSecondSubtitle(String name, int sort, String url, String font, int size, String color, String surroundColor, double bottom, String code);

}
