/*
 * Binds the drawer, navigation view and toolbar of a BaseActivityNavigation to its fields. The
 * constructor looks each view up by id in source and fails if any is missing or has the wrong
 * type. unbind sets the same fields back to null.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;
import com.norsanor.ingecon.sunmonitor.R;

public class BaseActivityNavigation_ViewBinding implements Unbinder {
  private BaseActivityNavigation target;

  public BaseActivityNavigation_ViewBinding(BaseActivityNavigation target, View source) {
    this.target = target;

    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'mNavigationView'", NavigationView.class);
    target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawer'", DrawerLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseActivityNavigation target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNavigationView = null;
    target.mDrawer = null;
    target.mToolbar = null;
  }
}
