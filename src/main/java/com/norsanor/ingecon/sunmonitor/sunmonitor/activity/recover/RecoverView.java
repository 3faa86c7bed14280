/*
 * Callbacks the recover presenter uses to update the screen, plus a context through
 * ContextProvider.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.recover;

import app.core.ContextProvider;

interface RecoverView extends ContextProvider {

    void showRecoverSuccess();

    void hideProgress();

    void showRecoverError();

    void onRecoverFinished();

}
