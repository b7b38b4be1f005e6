/*
 * One intro page whose background image is chosen by the "page" argument: page 0 and page 1 each
 * get their own mipmap.
 */
package com.elvolio.supermarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvolio.supermarket.R;

public class GuidePageFragment extends Fragment {
    View view;
    int page;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, page keeps its default of 0, so the first image is shown.
        if (getArguments() != null) {
            page = getArguments().getInt("page");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.page_layout, container, false);
        if (page == 0) {
            view.setBackgroundResource(R.mipmap.guide_5);
            return view;
        }
        if (page == 1) {
            view.setBackgroundResource(R.mipmap.guide_6);
            return view;
        }
        // Any other page number discards the inflated view and returns the base Fragment result
        // instead.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The number goes into the arguments rather than a field so that it survives when the system
     * recreates the fragment.
     */
    public static GuidePageFragment newInstance(int page) {
        Bundle b = new Bundle();
        b.putInt("page", page);
        GuidePageFragment fragment = new GuidePageFragment();
        fragment.setArguments(b);
        return fragment;
    }
}
