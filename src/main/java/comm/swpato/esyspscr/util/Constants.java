package comm.swpato.esyspscr.util;

/**
 * Broadcast actions and preference keys shared by the screens and the touch service.
 */
public class Constants {
    public static final String RECEIVER_CUSTOMIZE_VIEW = "RECEIVER_CUSTOMIZE_VIEW";
    // The action, and also the key of its extra, which holds HIDE_VIEW_SHOW or HIDE_VIEW_HIDE.
    public static final String RECEIVER_HIDE_VIEW = "RECEIVER_HIDE_VIEW";
    public static final String HIDE_VIEW_SHOW = "HIDE_VIEW_SHOW";
    public static final String HIDE_VIEW_HIDE = "HIDE_VIEW_HIDE";

    public static final String PREF_FLOATING_BAR_VIEW = "PREF_FLOATING_BAR_VIEW";
    public static final String PREF_DEFAULT_POINTER_SIZE = "PREF_DEFAULT_POINTER_SIZE";
    public static final String PREF_DEFAULT_POINTER_SIZE_SEEK_BAR = "PREF_DEFAULT_POINTER_SIZE_SEEK_BAR";
    public static final String PREF_DEFAULT_POINTER_OPACITY = "PREF_DEFAULT_POINTER_OPACITY";
    // Size 80 is progress 0; opacity progress 200 gives full alpha (200 / 255 + 55 / 255).
    public static final int PREF_DEFAULT_POINTER_SIZE_SEEK_BAR_PROGRESS = 0;
    public static final int PREF_DEFAULT_POINTER_OPACITY_SEEK_BAR_PROGRESS = 200;
}
