package app.core;

/**
 * The app's REST services, one getter per service.
 */
public interface ApiProvider {

    void clearPlantInvertersCache();

    ServerApi serverService();

    SunMonitorApi plantService();

    DeviceApi deviceService();

    SupportedInvertersApi supportedInvertersService();

    AuthApi authService();

    PlantService inverterService();

    AccountApi accountService();

    ConfigApi configService();
}
