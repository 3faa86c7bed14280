/*
 * Base for chart filter screens where the user picks a chart period on a radio group and submits
 * it from a toolbar menu. onCreate inflates the subclass layout, binds the toolbar and radio
 * group, then sets up the toolbar, which also switches the window to fullscreen. periodToRadioId
 * and getSelectedPeriod map between ChartPeriod values and radio button ids, and both fall back to
 * DAILY, so selectPeriod followed by getSelectedPeriod returns the same period. Tapping the update
 * menu item calls the subclass submitFilter and routes any exception to handleError.
 */
package com.norsanor.ingecon.sunmonitor.sunmonitor.activity.filter;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.norsanor.ingecon.sunmonitor.NorsanorApp;
import com.norsanor.ingecon.sunmonitor.R;
import com.norsanor.ingecon.sunmonitor.sunmonitor.exception.InverterException;

import app.core.BaseMvpActivity;
import app.core.ChartPeriod;
import app.core.Presenter;

public abstract class BaseChartFilterActivity <T extends Presenter> extends BaseMvpActivity<T> {

    /**
     * Filled when onCreate binds the views and set back to null when onDestroy unbinds.
     */
    @BindView(R.id.chart_filter_toolbar) Toolbar toolbar;
    @BindView(R.id.rg_filter_period) RadioGroup rgFilterPeriod;

    /**
     * Kept so onDestroy can release the bound views; it is nulled after unbinding, so a second
     * call does nothing.
     */
    protected Unbinder unbinder;

    @LayoutRes
    protected abstract int getLayoutResId();

    /**
     * Called from the update menu item; any exception it throws, not only InverterException, goes
     * to handleError.
     */
    protected abstract void submitFilter() throws InverterException;

    protected abstract void handleError(Exception e);

    // Fullscreen window with immersive sticky system UI
    private void hideSystemUi() {

        // The layout flags let content draw under the hidden bars, and IMMERSIVE_STICKY makes bars
        // the user swipes in hide again by themselves.
        final int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

    }

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        // The layout must be set before binding, or the toolbar and radio group lookups find no
        // views.
        setContentView(getLayoutResId());

        unbinder = ButterKnife.bind(this);
        // Runs after binding because it uses the toolbar field.
        setupToolbar();

    }

    @IdRes
    protected int periodToRadioId(ChartPeriod period){

        @IdRes int id;

        // period must not be null, since a switch on a null enum throws NullPointerException.
        switch (period){

            case WEEKLY:
                id = R.id.rb_weekly;
                break;
            case MONTHLY:
                id = R.id.rb_monthly;
                break;
            case YEARLY:
                id = R.id.rb_yearly;
                break;
            case DAILY:
            default:
                id = R.id.rb_daily;
                break;

        }

        return id;

    }

    protected ChartPeriod getSelectedPeriod(){
        ChartPeriod period;

        // getCheckedRadioButtonId returns -1 when no button is checked; that case and any unknown
        // id fall to DAILY.
        switch (rgFilterPeriod.getCheckedRadioButtonId()){

            case R.id.rb_weekly:
                period = ChartPeriod.WEEKLY;
                break;
            case R.id.rb_monthly:
                period = ChartPeriod.MONTHLY;
                break;
            case R.id.rb_yearly:
                period = ChartPeriod.YEARLY;
                break;
            case R.id.rb_daily:
            default:
                period = ChartPeriod.DAILY;
                break;

        }

        return period;
    }

    protected void setupToolbar(){
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorAccent));

        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar may return null, so the up button is configured only when an action
        // bar exists.
        if(actionBar != null){

            actionBar.setDisplayHomeAsUpEnabled(true);
            // The usual up arrow is replaced by a close icon.
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close);

        }

        hideSystemUi();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Supplies the action_update_filter item that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.activity_chart_filter_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    protected void selectPeriod(ChartPeriod period){

        @IdRes int id = periodToRadioId(period);

        rgFilterPeriod.check(id);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only on create, so the check repeats each time the screen
        // returns to the foreground.
        NorsanorApp.redirectToLoginIfNeeded();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_update_filter){

            try{
                submitFilter();
            }catch (Exception e){
                handleError(e);
            }

            // The item counts as handled even when submitFilter fails, so the superclass never
            // sees it.
            return true;

        }

        return super.onOptionsItemSelected(item);
    }

}
