/*
 * Plain mutable pair of int ids, named as resource ids for a library's name and its licence text.
 * Neither is checked, so 0 or any other value is stored and returned unchanged.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

public class OpenSourceLicense {

    private int nameResId;
    private int licenceResId;

    public OpenSourceLicense(int nameResId, int licenceResId) {
        this.nameResId = nameResId;
        this.licenceResId = licenceResId;
    }

    public int getLicenceResId() {
        return licenceResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setLicenceResId(int licenceResId) {
        this.licenceResId = licenceResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }
}
