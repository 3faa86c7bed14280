package app.core;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

/**
 * Presenter of the photovoltaic summary card: its alarm badge (AlarmController) and the icon of the
 * plant's production.
 */
public class PhotovoltaicSummaryPresenter extends AlarmController {

    private final AlarmListener view;

    public PhotovoltaicSummaryPresenter(AlarmListener view, Plant plant) {
        super(view);
        this.view = view;
    }

    /**
     * The card's views exist from here on (onCreateView), so the icon is set with the badge.
     */
    @Override
    public void watchAlarms(Plant plant) {
        view.setIconResource(R.drawable.ic_summary_photovoltaic);
        super.watchAlarms(plant);
    }
}
