/*
 * Declares a package-private class that extends Presenter and adds no members.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.help;

import app.core.Presenter;

class HelpBaseActivity extends Presenter {

}
