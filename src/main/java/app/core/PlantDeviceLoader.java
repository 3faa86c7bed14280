/*
 * Requests a plant's information through the API client, then flattens the devices of all its
 * boards into one list. A device is kept only if it has no end, it is tagged with its board's id,
 * string devices are optionally dropped, and the list is sorted by GId. The sorted list goes to
 * onDevicesLoaded. Transport failures and unusable responses both go to onLoadFailed. Subclasses
 * implement the two outcome callbacks.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.CommBoard;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterDeviceModel;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.PlantInfoModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;

import retrofit2.Call;

public abstract class PlantDeviceLoader<T> extends Presenter {
    public abstract void onDevicesLoaded(List<InverterDeviceModel> list);

    public abstract void onLoadFailed();

    private static boolean hasNoEnd(InverterDeviceModel inverterDeviceModel) {
        return inverterDeviceModel.getEnd() == null;
    }

    private static void assignBoardId(CommBoard commBoard, InverterDeviceModel inverterDeviceModel) {
        inverterDeviceModel.setBoardId(commBoard.getBoard().getId());
    }

    private static boolean isNotStringDevice(InverterDeviceModel inverterDeviceModel) {
        return !inverterDeviceModel.isStringDevice();
    }

    /**
     * Filters first and only then tags, so only kept devices get a board id. Tagging changes the
     * device objects taken from the response. String devices are removed last, after they have
     * already been tagged.
     */
    private List<InverterDeviceModel> collectBoardDevices(CommBoard commBoard, boolean excludeStringDevices) {
        Stream filter = commBoard.getDevices().stream().filter(new Predicate() {
            @Override // java.util.function.Predicate
            public final boolean test(Object obj) {
                boolean hasNoEnd;
                hasNoEnd = PlantDeviceLoader.hasNoEnd((InverterDeviceModel) obj);
                return hasNoEnd;
            }
        });
        List<InverterDeviceModel> list = (List) filter.collect(Collectors.toList());
        list.forEach(new Consumer() {
            @Override // java.util.function.Consumer
            public final void accept(Object obj) {
                PlantDeviceLoader.assignBoardId(commBoard, (InverterDeviceModel) obj);
            }
        });
        if (excludeStringDevices) {
            return (List) list.stream().filter(new Predicate() {
                @Override // java.util.function.Predicate
                public final boolean test(Object obj) {
                    boolean isNotStringDevice;
                    isNotStringDevice = PlantDeviceLoader.isNotStringDevice((InverterDeviceModel) obj);
                    return isNotStringDevice;
                }
            }).collect(Collectors.toList());
        }
        return list;
    }

    /**
     * Concatenates the boards in their response order, and the result is sorted later. A board
     * with no matching devices adds nothing.
     */
    private List<InverterDeviceModel> collectPlantDevices(PlantInfoModel plantInfoModel, boolean excludeStringDevices) {
        ArrayList arrayList = new ArrayList();
        for (CommBoard commBoard : plantInfoModel.getBoards()) {
            arrayList.addAll(collectBoardDevices(commBoard, excludeStringDevices));
        }
        return arrayList;
    }

    private ApiCallback<PlantInfoModel> createPlantCallback(final boolean excludeStringDevices) {
        return new ApiCallback<PlantInfoModel>() {
            private static int compareGIds(InverterDeviceModel inverterDeviceModel, InverterDeviceModel inverterDeviceModel2) {
                return AppUtils.compare(inverterDeviceModel.getGId(), inverterDeviceModel2.getGId());
            }

            @Override
            public void onFailure(Call<PlantInfoModel> call, Throwable error) {
                // Runs the base ApiCallback failure handling first, then reports the failure to
                // the subclass.
                super.onFailure(call, error);
                PlantDeviceLoader.this.onLoadFailed();
            }

            @Override
            public void onResponse(Call<PlantInfoModel> call, retrofit2.Response<PlantInfoModel> response) {
                PlantInfoModel plant = response.body();
                // An unsuccessful status, a null body or an empty board list each lead to
                // onLoadFailed. Boards with no current devices still lead to onDevicesLoaded, just
                // with an empty list.
                if (response.isSuccessful() && plant != null && !plant.getBoards().isEmpty()) {
                    List collectPlantDevices = PlantDeviceLoader.this.collectPlantDevices(plant, excludeStringDevices);
                    // Sorts in place the ArrayList built by collectPlantDevices.
                    collectPlantDevices.sort(new Comparator() {
                        @Override // java.util.Comparator
                        public final int compare(Object obj, Object obj2) {
                            int result;
                            result = compareGIds((InverterDeviceModel) obj, (InverterDeviceModel) obj2);
                            return result;
                        }
                    });
                    PlantDeviceLoader.this.onDevicesLoaded(collectPlantDevices);
                    return;
                }
                PlantDeviceLoader.this.onLoadFailed();
            }
        };
    }

    public void loadPlant(int plantId, boolean requestFlag) {
        // Never drops string devices. requestFlag is passed unchanged to getPlantInfo.
        ApiClient.getInstance().inverterService().getPlantInfo(plantId, requestFlag).enqueue(createPlantCallback(false));
    }

    public void loadPlantFiltered(int plantId, boolean requestFlag, boolean excludeStringDevices) {
        ApiClient.getInstance().inverterService().getPlantInfo(plantId, requestFlag).enqueue(createPlantCallback(excludeStringDevices));
    }
}
