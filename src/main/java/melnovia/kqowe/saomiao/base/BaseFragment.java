/*
 * Template for the tabs: onCreateView inflates getLayoutRes, then onViewCreated binds the
 * ButterKnife fields and calls initViews before initData. onDestroyView unbinds the fields again.
 * activity is set on attach, so it is available before any view code runs.
 */
package melnovia.kqowe.saomiao.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.snackbar.Snackbar;

/**
 * Inflates getLayoutRes, binds its views with ButterKnife, then calls initViews and initData.
 */
public abstract class BaseFragment extends Fragment {

    protected FragmentActivity activity;
    private Unbinder unbinder;

    protected abstract int getLayoutRes();

    protected abstract void initData();

    protected void initViews() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The fragment is attached at this point, so requireActivity answers the host rather than
        // throwing.
        activity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields that onViewCreated bound, using the unbinder it stored.
        unbinder.unbind();
    }

    /**
     * Shows a short message at the bottom of the screen that holds view.
     */
    protected void showTip(View view, String tip) {
        Snackbar.make(view, tip, Snackbar.LENGTH_SHORT).show();
    }
}
