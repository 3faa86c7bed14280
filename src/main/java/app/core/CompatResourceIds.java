/*
 * Holds compat style resource ids as compile-time int constants.
 */
package app.core;

/**
 * Style resource ids of the compat libraries.
 */
public final class CompatResourceIds {

  /**
   * Each value only means something to the resource table that assigned it; if they diverge,
   * lookups resolve to a different or missing style.
   */
  public static final int Widget_Compat_NotificationActionContainer = 2131952226;
  public static final int Widget_Compat_NotificationActionText = 2131952227;
  public static final int Widget_Support_CoordinatorLayout = 2131952330;
  public static final int TextAppearance_Compat_Notification_Line2 = 2131951996;
  public static final int TextAppearance_Compat_Notification = 2131951993;
  public static final int TextAppearance_Compat_Notification_Title = 2131952001;
  public static final int TextAppearance_Compat_Notification_Time = 2131951999;
  public static final int TextAppearance_Compat_Notification_Info = 2131951994;
}
