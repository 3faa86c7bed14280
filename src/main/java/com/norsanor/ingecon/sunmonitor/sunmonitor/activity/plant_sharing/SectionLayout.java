/*
 * A section header view. It inflates plant_share_section_layout into itself and reads two XML
 * attributes: label, which sets the title text, and show_add, which decides whether the add button
 * is shown. show_add defaults to false, so the button stays hidden unless the attribute sets it.
 * setOnClick attaches the listener to that button only, not to the whole header.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.plant_sharing;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norsanor.ingecon.sunmonitor.R;

public class SectionLayout extends ConstraintLayout {
    private final Context context;
    private ImageButton addButton;

    public SectionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(context, R.layout.plant_share_section_layout, this);

        // Values are read by their position in the requested array: 0 is label and 1 is show_add.
        // recycle releases the TypedArray once both are read.
        TypedArray attributes = context.obtainStyledAttributes(attrs, new int[]{R.attr.label, R.attr.show_add});
        CharSequence label = attributes.getText(0);
        boolean showAdd = attributes.getBoolean(1, false);
        attributes.recycle();

        addButton = findViewById(R.id.img_add);
        TextView textView = findViewById(R.id.tv_section);
        textView.setText(label);
        addButton.setVisibility(showAdd ? View.VISIBLE : View.GONE);
    }

    /**
     * While the button is GONE it cannot be tapped, so the listener never fires.
     */
    public void setOnClick(OnClickListener value) {
        addButton.setOnClickListener(value);
    }
}
