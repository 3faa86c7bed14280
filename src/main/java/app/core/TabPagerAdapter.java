/*
 * Keeps titles and pages in two parallel lists filled only by addTab, so a page and its title
 * share an index. Positions outside the lists throw IndexOutOfBoundsException.
 */
package app.core;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of titled fragment pages, in the order they are added. Pages get the user-visible hint
 * when they are shown.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> pages = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @SuppressWarnings("deprecation")
    public TabPagerAdapter(FragmentManager fragmentManager) {
        // With this behaviour, the base class calls setUserVisibleHint on pages as the current
        // page changes.
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void addTab(String title, Fragment fragment) {
        titles.add(title);
        pages.add(fragment);
        // Tells the pager the count changed, so the new tab appears.
        notifyDataSetChanged();
    }

    public Fragment getPage(int position) {
        return pages.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
