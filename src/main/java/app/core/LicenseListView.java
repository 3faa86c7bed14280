package app.core;

/**
 * View of LicenseListPresenter: told when the licence list has been loaded.
 */
public interface LicenseListView {

    void showLicenses();
}
