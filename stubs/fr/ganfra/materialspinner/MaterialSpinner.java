/*
 * Stand-in for fr.ganfra.materialspinner.MaterialSpinner (a Material-styled spinner library that is
 * not served). Small replacement written from the app's calls: a Spinner whose position 0 is a hint
 * row (the android:prompt text), so getSelectedItemPosition() == 0 means "nothing chosen" and the
 * adapter's items sit at positions 1..n. An error text replaces the hint, in red, while it is set.
 */
package fr.ganfra.materialspinner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class MaterialSpinner extends Spinner {

    private static final Object HINT_TAG = new Object();

    private CharSequence error;
    private HintAdapter hintAdapter;

    public MaterialSpinner(Context context) {
        super(context);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The given adapter's items are shown from position 1; position 0 is the hint.
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        hintAdapter = new HintAdapter(adapter);
        super.setAdapter(hintAdapter);
    }

    public CharSequence getError() {
        return error;
    }

    public void setError(CharSequence error) {
        this.error = error;
        if (hintAdapter != null) {
            hintAdapter.notifyDataSetChanged();
        }
    }

    private class HintAdapter extends BaseAdapter {
        private final SpinnerAdapter items;

        HintAdapter(SpinnerAdapter items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.getCount() + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == 0 ? null : items.getItem(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(convertView, parent);
            }
            return items.getView(position - 1, itemConvertView(convertView), parent);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                return hintView(convertView, parent);
            }
            return items.getDropDownView(position - 1, itemConvertView(convertView), parent);
        }

        private View itemConvertView(View convertView) {
            return convertView != null && convertView.getTag() == HINT_TAG ? null : convertView;
        }

        private View hintView(View convertView, ViewGroup parent) {
            TextView hint;
            if (convertView != null && convertView.getTag() == HINT_TAG) {
                hint = (TextView) convertView;
            } else {
                hint = new TextView(parent.getContext());
                hint.setTag(HINT_TAG);
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                hint.setPadding(padding, padding, padding, padding);
            }
            // The error text takes the hint row's place, in red. The fr.ganfra library instead
            // draws its error below the spinner's underline and takes its hint from its own hint
            // attribute, not the prompt.
            hint.setText(error != null ? error : getPrompt());
            hint.setTextColor(error != null ? Color.RED : Color.GRAY);
            return hint;
        }
    }
}
