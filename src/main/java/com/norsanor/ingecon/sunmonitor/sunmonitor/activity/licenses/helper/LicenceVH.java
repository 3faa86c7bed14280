/*
 * Row holder for the license list. The constructor binds the name and description TextViews inside
 * the row view. bind then fills them from one OpenSourceLicense, resolving the description string
 * from resources and passing it through AppUtils.fromHtml.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.licenses.helper;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.model.OpenSourceLicense;

import app.core.AppUtils;

public class LicenceVH extends RecyclerView.ViewHolder {

    @BindView(R.id.library_name)
    TextView libraryName;

    @BindView(R.id.library_license_description)
    TextView libraryLicenseDescription;

    /**
     * The row view is kept so bind can reach a Context for resolving the description string
     * resource.
     */
    private final View view;

    public LicenceVH(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        view = itemView;
    }

    public void bind(OpenSourceLicense osLicense) {
        // For a null license both TextViews keep whatever text they held before.
        if (osLicense != null) {
            libraryName.setText(osLicense.getNameResId());
            Spanned text = AppUtils.fromHtml(view.getContext().getString(osLicense.getLicenceResId()));
            libraryLicenseDescription.setText(text);
        }
    }

}
