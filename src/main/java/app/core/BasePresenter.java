package app.core;

/**
 * Presenter of the installer screens (BaseInstallerActivity): the app's Presenter, with its
 * request tracking and teardown.
 */
public class BasePresenter extends Presenter {
}
