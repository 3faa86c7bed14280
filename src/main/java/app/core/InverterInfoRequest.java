package app.core;

import android.os.Handler;
import android.os.Looper;

import com.norsanor.ingecon.sunmonitor.sunmonitor.http_module.ApiClient;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.InverterSystemInfoDevice;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the inverter's local server (through the phone's connection to its Wi-Fi) for its system
 * information. The answer arrives on the main thread: onDeviceInfo with the information of a
 * successful answer, onFailure otherwise.
 */
public abstract class InverterInfoRequest {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onDeviceInfo(InverterSystemInfoDevice inverterSystemInfoDevice);

    public abstract void onFailure();

    public void execute() {
        ApiClient.getInstance().authService().getSystemInfo().enqueue(new Callback<InverterSystemInfoDevice>() {
            @Override
            public void onResponse(Call<InverterSystemInfoDevice> call, Response<InverterSystemInfoDevice> response) {
                if (response.isSuccessful()) {
                    InverterSystemInfoDevice info = response.body();
                    mainHandler.post(() -> onDeviceInfo(info));
                } else {
                    mainHandler.post(InverterInfoRequest.this::onFailure);
                }
            }

            @Override
            public void onFailure(Call<InverterSystemInfoDevice> call, Throwable t) {
                mainHandler.post(InverterInfoRequest.this::onFailure);
            }
        });
    }
}
