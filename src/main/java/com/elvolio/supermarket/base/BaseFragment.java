package com.elvolio.supermarket.base;

import androidx.fragment.app.Fragment;

import com.elvolio.supermarket.net.OkHttpHelper;

import java.util.HashMap;
import java.util.Map;

/** Base of the app's tab fragments: the request helper, one reusable parameter map and the host's loading dialog. */
public class BaseFragment extends Fragment {

    protected OkHttpHelper okHttpManager = OkHttpHelper.getInstance();
    protected Map<String, Object> map = new HashMap<>();

    public void showLoad() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoad();
        }
    }

    public void hideLoad() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoad();
        }
    }
}
