package app.core;

/**
 * Installer presenter bound to the screen that connects to an inverter.
 */
public class ViewPresenter extends InstallerPresenter {

    private final InverterConnectionView view;

    public ViewPresenter(InverterConnectionView view) {
        this.view = view;
    }
}
