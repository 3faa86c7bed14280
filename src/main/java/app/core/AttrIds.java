/*
 * Holds integer attribute identifiers as public static final int fields for use elsewhere in the
 * program; the class has no logic of its own.
 */
package app.core;

public final class AttrIds {
    public static final int alpha = 2130968619;

    /**
     * Declared blank and assigned only in the static initializer, so unlike the other fields it is
     * not a compile-time constant and other classes read it at run time instead of inlining the
     * number.
     */
    public static final int coordinatorLayoutStyle;

    public static final int font = 2130968888;

    public static final int fontProviderAuthority = 2130968890;

    public static final int fontProviderCerts = 2130968891;

    public static final int fontProviderFetchStrategy = 2130968892;

    public static final int fontProviderFetchTimeout = 2130968893;

    public static final int fontProviderPackage = 2130968894;

    public static final int fontProviderQuery = 2130968895;

    public static final int fontStyle = 2130968897;

    public static final int fontVariationSettings = 2130968898;

    public static final int fontWeight = 2130968899;

    public static final int keylines = 2130968965;

    public static final int layout_anchor = 2130968976;

    public static final int layout_anchorGravity = 2130968977;

    public static final int layout_behavior = 2130968978;

    public static final int layout_dodgeInsetEdges = 2130969025;

    public static final int layout_insetEdge = 2130969038;

    public static final int layout_keyline = 2130969039;

    public static final int statusBarBackground = 2130969222;

    public static final int ttcIndex = 2130969324;

    static {
        coordinatorLayoutStyle = 2130968792;
    }
}
