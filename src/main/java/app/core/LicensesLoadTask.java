package app.core;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.OpenSourceLicense;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Reads the open-source licence list shipped with the app (res/values/licenses.xml): the array
 * open_source_library_names holds the library name strings and open_source_library_licenses, at
 * the same index, the licence text strings.
 */
public class LicensesLoadTask implements Callable<List<OpenSourceLicense>> {

    @Override
    public List<OpenSourceLicense> call() {
        Resources resources = NorsanorApp.getAppContext().getResources();
        TypedArray names = resources.obtainTypedArray(R.array.open_source_library_names);
        TypedArray licences = resources.obtainTypedArray(R.array.open_source_library_licenses);
        List<OpenSourceLicense> result = new ArrayList<>();
        try {
            for (int i = 0; i < names.length(); i++) {
                result.add(new OpenSourceLicense(names.getResourceId(i, 0), licences.getResourceId(i, 0)));
            }
        } finally {
            names.recycle();
            licences.recycle();
        }
        return result;
    }
}
