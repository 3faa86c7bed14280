package app.core;

import androidx.fragment.app.Fragment;

/**
 * A page of a tab pager and its title.
 */
public class TabItem {

    private final Fragment fragment;
    private final String title;

    public TabItem(Fragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
