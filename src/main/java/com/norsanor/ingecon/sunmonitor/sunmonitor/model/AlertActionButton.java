/*
 * Pairs an int id with the DialogInterface click listener for that button; the constructor is the
 * only place either value is set.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.model;

import android.content.DialogInterface;

public class AlertActionButton {
    int id;
    DialogInterface.OnClickListener action;

    public AlertActionButton(int id, DialogInterface.OnClickListener action) {
        this.id = id;
        this.action = action;
    }

    public DialogInterface.OnClickListener getAction() {
        return action;
    }

    public int getId() {
        return id;
    }
}
