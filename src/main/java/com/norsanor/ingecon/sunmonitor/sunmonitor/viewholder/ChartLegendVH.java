/*
 * Plain holder for one chart legend entry: it sets the square's colour and the title, and can hide
 * an inner square.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

public class ChartLegendVH {

    @BindView(R.id.legend_square)
    View mIcon;

    @BindView(R.id.legend_title)
    TextView mTitle;

    @BindView(R.id.legend_square_inside)
    View mInsideIcon;

    public ChartLegendVH(View view) {
        ButterKnife.bind(this, view);
    }

    public void setLegend(int color, String title, boolean hideInside) {
        mIcon.setBackgroundColor(color);
        mTitle.setText(title);
        // When hideInside is true the inner square takes no space.
        mInsideIcon.setVisibility(hideInside ? View.GONE : View.VISIBLE);
    }
}
