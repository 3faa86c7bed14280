package app.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;

/**
 * The plant's details (boards and devices) shared by a production screen and its summary card: the
 * card publishes them once loaded, the screen observes them for its drawer.
 */
public class PlantInfoViewModel extends ViewModel {

    private final MutableLiveData<PlantInfoModel> plantInfo = new MutableLiveData<>();

    public LiveData<PlantInfoModel> getPlantInfo() {
        return plantInfo;
    }

    public void setPlantInfo(PlantInfoModel model) {
        plantInfo.setValue(model);
    }
}
