package app.core;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views.GenerationCustomViewPager;

/**
 * Pager of the production screens' chart tabs (day, week, month, year). The pager takes the height
 * of the page it shows.
 */
public class ProductionPagerAdapter extends TabPagerAdapter {

    private Fragment shownPage;
    private View heightReference;

    public ProductionPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        shownPage = (Fragment) object;
    }

    /**
     * The shown page's view exists once the pager's fragment transaction is done.
     */
    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
        View page = shownPage == null ? null : shownPage.getView();
        if (page != null && page != heightReference) {
            heightReference = page;
            ((GenerationCustomViewPager) container).setHeightReferenceView(page);
        }
    }
}
