package app.core;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment holding a presenter created in onCreate through createPresenter. Subclasses inflate their
 * own layout; the fragment is ready while it is added (from onCreateView on, so a view being built can
 * already load its data).
 */
public abstract class BaseMvpFragment<P extends Presenter> extends Fragment {

    protected P presenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    public boolean isViewActive() {
        return isAdded() && !isRemoving() && !isDetached();
    }

    public boolean isViewAvailable() {
        return isViewActive();
    }

    public boolean isReady() {
        return isViewActive() && getContext() != null;
    }

    public boolean isFragmentReady() {
        return isReady();
    }

    public Activity getParentActivity() {
        return getActivity();
    }
}
