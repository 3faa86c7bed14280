package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.help;

import android.content.Intent;
import android.os.Bundle;

import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.activity.BaseActivityNavigation;

/**
 * Help screen of the drawer: replays the tutorial pages (TutorialFragment, declared in the layout)
 * in help mode, where the left button goes back a page and nothing is skipped or finished.
 */
public class HelpActivity extends BaseActivityNavigation<HelpBaseActivity> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected HelpBaseActivity createPresenter() {
        return new HelpBaseActivity();
    }

    @Override
    protected void onExtrasApplied(Bundle savedInstanceState, Intent intent) {
        super.onExtrasApplied(savedInstanceState, intent);
        // As in About: the drawer keeps the plant entries only when opened from a plant view.
        if (getIntent().getExtras() != null) {
            fromPlantView = getIntent().getExtras().getBoolean("isPlantViewActivity");
        }
    }
}
