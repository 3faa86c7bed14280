package app.core;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity holding a presenter created in onCreate through createPresenter; the presenter is
 * destroyed with the activity.
 */
public abstract class BaseMvpActivity<P extends Presenter> extends AppCompatActivity {

    protected P presenter;

    protected abstract P createPresenter(Context context);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(this);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }
}
