/*
 * Connection-retry panel that inflates item_progress_connection_retry and shows a message for an
 * integer error code. setErrorCode looks up the text through getErrorMessage and writes it into
 * the status label found after inflation.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.ui.shared.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norsanor.ingecon.sunmonitor.R;

public class MqttRetryView extends ConstraintLayout {
    public MqttRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    TextView statusText;

    /**
     * Kept so that getErrorMessage can resolve strings; it holds the context passed at
     * construction.
     */
    Context context;

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_progress_connection_retry, this);
        statusText = findViewById(R.id.textViewWaitingData);
    }

    public void setErrorCode(int errorCode) {
        String errorMessage = getErrorMessage(errorCode);
        statusText.setText(errorMessage);
    }

    /**
     * Five specific codes map to their own string resources. Any other code, for example 42, is
     * passed as the argument to String.format on the connection_not_established_with_code string.
     */
    private String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case -300:
                return context.getString(R.string.connection_not_established);
            case -260:
                return context.getString(R.string.mqtt_connection_stopped_sending_data);
            case -259:
                return context.getString(R.string.mqtt_error_retrieving_plant_topic);
            case -257:
                return context.getString(R.string.mqtt_error_retrieving_connection_login);
            case -256:
                return context.getString(R.string.mqtt_error_unknown_connection_error);
            default:
                return String.format(context.getString(R.string.connection_not_established_with_code), errorCode);
        }
    }

}
