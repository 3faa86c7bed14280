package app.core;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.Plant;

/**
 * Presenter of the photovoltaic summary card: its alarm badge (AlarmController) and the icon of the
 * plant's production.
 */
public class PhotovoltaicSummaryPresenter extends AlarmController {

    public PhotovoltaicSummaryPresenter(AlarmListener view, Plant plant) {
        super(view);
        view.setIconResource(R.drawable.ic_summary_photovoltaic);
    }
}
