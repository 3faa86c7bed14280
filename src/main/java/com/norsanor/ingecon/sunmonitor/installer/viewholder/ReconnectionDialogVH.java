/*
 * Shows a reconnection message naming the network and animates one to three trailing dots after
 * it. A single self-rescheduling runnable on the main looper updates the text. startDots begins it
 * after 700 ms, each run reposts itself after 1200 ms, and stop or cancelDots removes the pending
 * run.
 */
package com.norsanor.ingecon.sunmonitor.installer.viewholder;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsanor.ingecon.sunmonitor.R;

public class ReconnectionDialogVH {
    @BindView(R.id.dialog_message)
    TextView tvDialogMessage;
    private final String message;
    private final Handler handler;
    private final Runnable dotsRunnable;

    public ReconnectionDialogVH(View v, String ssid) {
        ButterKnife.bind(this, v);
        message = v.getContext().getString(R.string.inverter_page_dialog_reconnection_message, ssid);
        tvDialogMessage.setText(message);
        handler = new Handler(Looper.getMainLooper());
        dotsRunnable = createDotsRunnable();
    }

    private Runnable createDotsRunnable() {
        return new Runnable() {
            // The counter lives in the runnable, so it survives a cancel: a restart continues from
            // the last count rather than from one dot.
            private int dotCount = 0;

            @Override
            public void run() {
                // The first run shows one dot, then two, then three. At three the counter resets,
                // so the fourth run shows one dot again.
                int count = ++this.dotCount;
                showDots(count);
                if (dotCount == 3) {
                    dotCount = 0;
                }
                scheduleDots(1200L);
            }
        };
    }

    private void showDots(int i) {
        String dots = "";
        for (int index = 0; index < i; ++index) {
            dots = dots.concat(".");
        }
        // The dots are appended to the message formatted in the constructor, so the base text is
        // never read back from the view.
        String text = message.concat(dots);
        tvDialogMessage.setText(text);
    }

    public void stop() {
        cancelDots();
    }

    public void scheduleDots(long delayMillis) {
        // Removing first keeps at most one run pending, so calling startDots twice does not speed
        // up the animation.
        handler.removeCallbacks(dotsRunnable);
        handler.postDelayed(dotsRunnable, delayMillis);
    }

    public void startDots() {
        scheduleDots(700L);
    }

    public void cancelDots() {
        handler.removeCallbacks(dotsRunnable);
    }
}
