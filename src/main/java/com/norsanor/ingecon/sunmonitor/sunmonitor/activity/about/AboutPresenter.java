/*
 * Presenter for the about screen with no members of its own; AboutActivity creates it but calls
 * nothing on it.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.about;

import app.core.Presenter;

class AboutPresenter extends Presenter {
}
