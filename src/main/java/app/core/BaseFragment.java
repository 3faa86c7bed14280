/*
 * Base fragment that inflates getLayoutId() without attaching it to the container and binds its
 * annotated views with ButterKnife, keeping the Unbinder. onDestroyView unbinds and clears that
 * Unbinder before the superclass runs, which is what turns isViewActive false.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragment without presenter: inflates getLayoutId() and binds its views; the view counts as active
 * between onCreateView and onDestroyView while the fragment is added.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check lets onDestroyView run even when onCreateView never bound anything.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    public boolean isViewActive() {
        // The unbinder is non-null only between binding and unbinding.
        return isAdded() && getView() != null && unbinder != null;
    }

    public boolean isViewAvailable() {
        return isViewActive();
    }
}
