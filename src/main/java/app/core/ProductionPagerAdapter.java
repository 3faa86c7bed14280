package app.core;

import androidx.fragment.app.FragmentManager;

/**
 * Pager of the production screens' chart tabs (day, week, month, year).
 */
public class ProductionPagerAdapter extends TabPagerAdapter {

    public ProductionPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
