/*
 * Toggle that switches between consumption and production modes on each click of its container.
 * Each switch updates the title and tells a ToggleClickListener which mode is now selected. While
 * disabled, the toggle shows disabled styling and ignores clicks. Views are inflated from
 * custom_toggle and bound by ButterKnife before the click listener is attached, so the bound
 * fields exist by then.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

public class CustomToggle extends FrameLayout implements View.OnClickListener {
  @BindView(R.id.toggle_container)
  View toggleContainer;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.img_change_icon)
  ImageView imgChangeIcon;

  /**
   * Separate from View's own enabled state; only enable, disable and onClick use it.
   */
  private boolean enabled = true;
  /**
   * Starts in consumption mode; each accepted click flips it before the listener is called.
   */
  private boolean consumptionMode = true;
  private ToggleClickListener toggleListener;

  public CustomToggle(Context context, AttributeSet attrs) {
    super(context, attrs);
    View view = LayoutInflater.from(context).inflate(R.layout.custom_toggle, this);
    ButterKnife.bind(this, view);
    toggleContainer.setOnClickListener(this);
  }

  private void notifyListener() {
    if (toggleListener != null) {
      if (consumptionMode) {
        toggleListener.onConsumptionSelected();
      } else {
        toggleListener.onProductionSelected();
      }
    }
  }

  public void disable() {
    // The guard makes repeated calls no-ops, so the drawables and colours aren't reloaded.
    if (enabled) {
      toggleContainer.setBackground(
          ContextCompat.getDrawable(getContext(), R.drawable.ic_toggle_background_disabled));
      tvTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.toggle_disabled_text_color));
      imgChangeIcon.setImageResource(R.mipmap.ic_toggle_icon_disabled);
      enabled = false;
    }
  }

  public void enable() {
    if (!enabled) {
      toggleContainer.setBackground(
          ContextCompat.getDrawable(getContext(), R.drawable.custom_toggle_background));
      tvTitle.setTextColor(Color.WHITE);
      imgChangeIcon.setImageResource(R.mipmap.ic_toggle_icon);
      enabled = true;
    }
  }

  public boolean isConsumptionMode() {
    return consumptionMode;
  }

  @Override
  public void onClick(View view) {
    if (!enabled) {
      return;
    }
    if (consumptionMode) {
      tvTitle.setText(R.string.toggle_production_title);
      consumptionMode = false;
    } else {
      tvTitle.setText(R.string.toggle_consumption_title);
      consumptionMode = true;
    }
    // The listener sees the mode after the flip, for example onProductionSelected on the first
    // click.
    notifyListener();
  }

  public void setToggleClickListener(ToggleClickListener listener) {
    this.toggleListener = listener;
  }

  public interface ToggleClickListener {
    void onConsumptionSelected();

    void onProductionSelected();
  }
}
