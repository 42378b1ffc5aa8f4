package com.example.hellotaobao.other;

import android.support.v4.app.Fragment;

/**
 * A pager page that loads only when it is shown: isVisible follows setUserVisibleHint, and
 * lazyLoad runs each time the page turns visible.
 */
public abstract class LazyFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
