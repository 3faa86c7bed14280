/*
 * Binds the production activity's view fields to their layout views and clears them again. The
 * constructor first lets the parent binding bind its own fields, then looks up each required view
 * by id and checks its type; unbind clears the fields and then calls the parent's unbind.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.production;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation_ViewBinding;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.GenerationCustomViewPager;
import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.PlantLocationLegend;

/**
 * Defines the binding between the view and the class.
 */
public class ProductionActivityBase_ViewBinding extends BaseActivityNavigation_ViewBinding {
  private ProductionActivityBase target;

  public ProductionActivityBase_ViewBinding(ProductionActivityBase target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails when the view is missing or has another type, and the field name in the
    // message identifies which one.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mainTabs, "field 'mTabLayout'", TabLayout.class);
    target.tvWeatherDesc = Utils.findRequiredViewAsType(source, R.id.tv_weather_desc, "field 'tvWeatherDesc'", TextView.class);
    target.tvWeatherTemp = Utils.findRequiredViewAsType(source, R.id.tv_weather_temp, "field 'tvWeatherTemp'", TextView.class);
    target.imgWeatherIcon = Utils.findRequiredViewAsType(source, R.id.weather_icon, "field 'imgWeatherIcon'", ImageView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.tableInfoAux, "field 'tableLayout'", TableLayout.class);
    target.mPlantHour = Utils.findRequiredViewAsType(source, R.id.tv_local_time, "field 'mPlantHour'", TextClock.class);
    target.mPlantLocationView = Utils.findRequiredViewAsType(source, R.id.plant_location_view, "field 'mPlantLocationView'", PlantLocationLegend.class);
    // clockIcon is only used as a plain View, so this lookup has no type check.
    target.clockIcon = Utils.findRequiredView(source, R.id.img_clock, "field 'clockIcon'");
    target.mTvPlantName = Utils.findRequiredViewAsType(source, R.id.tv_plant_name, "field 'mTvPlantName'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mainContainer, "field 'mViewPager'", GenerationCustomViewPager.class);
    target.productionScrollContainer = Utils.findRequiredViewAsType(source, R.id.production_scroll_container, "field 'productionScrollContainer'", ScrollView.class);
  }

  @Override
  public void unbind() {
    ProductionActivityBase target = this.target;

    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // target is cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.mTabLayout = null;
    target.tvWeatherDesc = null;
    target.tvWeatherTemp = null;
    target.imgWeatherIcon = null;
    target.tableLayout = null;
    target.mPlantHour = null;
    target.mPlantLocationView = null;
    target.clockIcon = null;
    target.mTvPlantName = null;
    target.mViewPager = null;
    target.productionScrollContainer = null;

    super.unbind();
  }
}
