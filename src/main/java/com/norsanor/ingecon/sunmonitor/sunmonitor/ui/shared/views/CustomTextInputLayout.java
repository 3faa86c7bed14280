/*
 * Text input layout that remembers the string resource of its current error. This lets the message
 * be reloaded in the new language when the device locale changes, and restored after state saving.
 * A BroadcastReceiver for ACTION_LOCALE_CHANGED is registered in the constructor and again after a
 * restore, and unregistered on save and on detach; its handler calls setError(int) with the stored
 * id. The id travels through a SavedState parcel between onSaveInstanceState and
 * onRestoreInstanceState.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.textfield.TextInputLayout;

public class CustomTextInputLayout extends TextInputLayout {
    private BroadcastReceiver localeReceiver;
    /**
     * Resource id of the current error. It is 0 until set and -1 after the error is cleared with
     * null, and either value makes setError(int) do nothing.
     */
    private int errorResId;

    public CustomTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerLocaleReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        context.registerReceiver(localeReceiver, filter);
    }

    private void registerLocaleReceiver() {
        localeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
               setError(errorResId);
            }
        };
    }

    private void unregisterLocaleReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver isn't
            // registered, for example on detach after onSaveInstanceState already unregistered it.
            // The catch makes repeated calls harmless.
            getContext().unregisterReceiver(localeReceiver);
        } catch (Exception e) {
            // ignore exception
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterLocaleReceiver();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setError(savedState.errorCode);
        // Unregistering before creating a new receiver keeps only one registration alive if the
        // constructor's receiver was still registered.
        unregisterLocaleReceiver();
        registerLocaleReceiver();
        getContext().registerReceiver(localeReceiver, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    @Override
    public Parcelable onSaveInstanceState() {
        unregisterLocaleReceiver();
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.errorCode = errorResId;
        return ss;
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        // A non-null text keeps the old id, while null clears it so a later locale change doesn't
        // bring the error back.
        if (error == null) errorResId = -1;
    }

    @SuppressLint("ResourceType")
    public void setError(int resId) {
        // Ids of 0 or below are ignored, leaving both the stored id and the shown error unchanged.
        if (resId > 0) {
            errorResId = resId;
            super.setError(getContext().getString(errorResId));
        }
    }

    static class SavedState extends AbsSavedState {
        int errorCode;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            errorCode = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the superclass state, matching the read order in the Parcel
            // constructor.
            dest.writeInt(errorCode);
        }

        @Override
        public String toString() {
            return "TextInputLayout.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " error=" + errorCode + "}";
        }

        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.ClassLoaderCreator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in, ClassLoader loader) {
                        return new SavedState(in, loader);
                    }

                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in, null);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
