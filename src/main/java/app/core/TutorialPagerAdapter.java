/*
 * Builds page views on demand from the TutorialPage array, whose length fixes the page count. Each
 * inflated view is itself the key object the pager tracks.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.viewholder.TutorialItemVH;

/**
 * Pager of the tutorial: one item_tutorial_page view per page.
 */
public class TutorialPagerAdapter extends PagerAdapter {

    private final Context context;
    private final TutorialPage[] pages;

    public TutorialPagerAdapter(Context context, TutorialPage[] pages) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false, so the view is bound first and then attached by the explicit
        // addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_tutorial_page, container, false);
        new TutorialItemVH(view).bindItem(pages[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because each view is its own key.
        return view == object;
    }
}
