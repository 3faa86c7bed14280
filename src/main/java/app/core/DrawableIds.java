/*
 * Holds integer drawable resource IDs for notification backgrounds and one vector test drawable.
 * Every field except abc_vector_test has a literal initializer and is therefore a compile-time
 * constant that the compiler inlines into callers. abc_vector_test is assigned in the static
 * block, so reads of it go through the field at run time.
 */
package app.core;

public final class DrawableIds {
    public static final int abc_vector_test;
    public static final int notification_action_background = 2131231128;
    public static final int notification_bg = 2131231129;
    public static final int notification_bg_low = 2131231130;
    public static final int notification_bg_low_normal = 2131231131;
    public static final int notification_bg_low_pressed = 2131231132;
    public static final int notification_bg_normal = 2131231133;
    public static final int notification_bg_normal_pressed = 2131231134;
    public static final int notification_icon_background = 2131231136;
    public static final int notification_template_icon_bg = 2131231137;
    public static final int notification_template_icon_low_bg = 2131231138;
    public static final int notification_tile_bg = 2131231139;
    public static final int notify_panel_notification_icon_bg = 2131231140;

    static {
        abc_vector_test = 2131230811;
    }
}
