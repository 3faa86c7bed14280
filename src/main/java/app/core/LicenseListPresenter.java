/*
 * Loads the open source licenses asynchronously through a LifecycleHelper and tells the view to
 * show them once loaded. A failed load leaves an empty list, and destroy disposes of the loader.
 */
package app.core;

import com.norsanor.ingecon.sunmonitor.sunmonitor.model.OpenSourceLicense;

import java.util.Collections;
import java.util.List;

public class LicenseListPresenter extends Presenter {

	/**
	 * @param listener Listener que accederá a los datos.
	 */
	public LicenseListPresenter(LicenseListView listener) {
		super();
		loadLicenses();
		this.listener = listener;

	}

	private final LicenseListView listener;
	private List<OpenSourceLicense> licenses;

	private final LifecycleHelper loader = new LifecycleHelper();

	private void loadLicenses() {
		loader.execute(new LicensesLoadTask(),
			(licenses, error) -> {
				this.onLicensesLoaded(licenses, error);
			}
		);
	}

	/**
	 * If neither licenses nor an error arrive, the previous list is kept, so getLicenses may still
	 * return null even though the view is told to refresh.
	 */
	private void onLicensesLoaded(List licenses, Exception error) {
		if ( licenses != null ) {
			this.licenses = licenses;
		} else if ( error != null ) {
			this.licenses = Collections.emptyList();
		}
		listener.showLicenses();
	}

	/**
	 * @return Lista de licencias.
	 */
	public List<OpenSourceLicense> getLicenses() {
		return licenses;
	}

	@Override
	public void destroy() {
		super.destroy();
		this.loader.dispose();
	}
}
