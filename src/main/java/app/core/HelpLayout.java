package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.norsanor.ingecon.sunmonitor.R;

/**
 * Content of the plant sharing help sheet: what sharing does and what each access level allows,
 * with a close button.
 */
public class HelpLayout extends LinearLayout {

    private final View closeButton;

    public HelpLayout(Activity activity) {
        super(activity);
        setOrientation(VERTICAL);
        inflate(activity, R.layout.layout_share_plant_help, this);
        closeButton = findViewById(R.id.share_help_close_btn);
    }

    /**
     * The sheet is given at least this height, in pixels.
     */
    public void setHeight(int height) {
        setMinimumHeight(height);
    }

    public void setOnCloseClick(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }
}
