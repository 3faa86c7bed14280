package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicChartData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PhotovoltaicIrradianceData;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;

import java.util.List;

import retrofit2.Call;

/**
 * Presenter of a photovoltaic chart: holds the calls in flight so a new load or the view's end can
 * cancel them.
 */
public class BaseChartPresenter extends Presenter {

    protected Call<List<PhotovoltaicChartData>> chartCall;
    protected Call<List<PhotovoltaicIrradianceData>> irradianceCall;
    protected Call<PlantInfoModel> plantInfoCall;

    public BaseChartPresenter(ChartView view) {
    }

    /**
     * Cancels the calls still running.
     */
    public void cancelCalls() {
        if (chartCall != null) {
            chartCall.cancel();
        }
        if (irradianceCall != null) {
            irradianceCall.cancel();
        }
        if (plantInfoCall != null) {
            plantInfoCall.cancel();
        }
    }

    @Override
    public void cancelRequests() {
        super.cancelRequests();
        cancelCalls();
    }
}
