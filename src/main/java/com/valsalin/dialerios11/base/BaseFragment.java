/*
 * Fragment base that runs subclass setup once the view exists: initViews gets the root view first,
 * then loadData, so loading can use views already bound.
 */
package com.valsalin.dialerios11.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        loadData();
    }

    protected abstract void initViews(View rootView);

    protected abstract void loadData();
}
