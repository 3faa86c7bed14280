/*
 * Wraps a camera scanner icon and its label. It fills both 300 ms after construction and then
 * leaves them unclickable until a caller enables them.
 */
package com.norsanor.ingecon.sunmonitor.installer.viewholder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

public class CameraScannerIconVH {
    @BindView(R.id.camera_scanner_icon)
    ImageButton icon;
    @BindView(R.id.camera_scanner_text)
    TextView text;

    public CameraScannerIconVH(View view, int icon, int textId, View.OnClickListener clickListener) {
        ButterKnife.bind(this, view);
        // The delayed post runs on the main thread even when the constructor is called elsewhere.
        // It may fire after unbind, which is why showIcon checks for null views.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            showIcon(icon, textId, clickListener);
        }, 300);
    }

    private void showIcon(int icon, int textId, View.OnClickListener clickListener) {
        if (this.icon != null && text != null) {
            this.icon.setImageResource(icon);
            text.setText(textId);
            this.icon.setOnClickListener(clickListener);
            text.setOnClickListener(clickListener);
            // Clicks start disabled here, so a setClickableEnabled(true) made within the first 300
            // ms is undone when this runs.
            setClickableEnabled(false);
        }
    }

    public void setClickableEnabled(boolean z) {
        View view = icon;
        if (view != null) {
            view.setClickable(z);
        }
        view = text;
        if (view != null) {
            view.setClickable(z);
        }
    }

    public void setIconResource(int i) {
        // The id is stored as the view's tag so other code can read which icon is shown. There is
        // no null check here, so the views must still be bound.
        icon.setImageResource(i);
        icon.setTag(Integer.valueOf(i));
    }
}
