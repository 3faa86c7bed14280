/*
 * Fills a tutorial page's image, title and details from a TutorialPage. It is a plain holder, not
 * a RecyclerView one, so any view can be bound. Each field is optional, and bindItem skips
 * whichever view the layout lacks.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

import app.core.TutorialPage;

public class TutorialItemVH {

    /**
     * Nullable lets the injection leave this field null when the layout has no such id.
     */
    @Nullable
    @BindView(R.id.item_title)
    TextView itemTitle;

    @Nullable
    @BindView(R.id.item_details)
    TextView itemDetails;

    @Nullable
    @BindView(R.id.item_image)
    ImageView itemImage;

    public TutorialItemVH(View itemView) {
        ButterKnife.bind(this,itemView);
    }

    /**
     * Each view is checked on its own, so a layout with only an image, for example, still binds.
     */
    public void bindItem(TutorialPage tutorialItem){
        if (itemImage != null) {
            itemImage.setImageResource(tutorialItem.getImageRes());
        }
        if (itemTitle != null) {
            itemTitle.setText(tutorialItem.getTitle());
        }
        if(itemDetails != null) {
            itemDetails.setText(tutorialItem.getDetails());
        }
    }
}
