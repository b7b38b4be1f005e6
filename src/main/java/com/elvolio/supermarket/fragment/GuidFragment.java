/*
 * A two-page intro screen: a ViewPager holds GuidePageFragment pages 0 and 1 above two dot
 * indicators, and the start button is shown only on the second page. Pressing the button opens
 * LoginActivity and finishes the host activity, so going back does not return to the intro.
 */
package com.elvolio.supermarket.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.elvolio.supermarket.R;
import com.elvolio.supermarket.adapter.FragmentPageAdapter;
import com.elvolio.supermarket.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class GuidFragment extends Fragment implements View.OnClickListener{

    ViewPager vpContainer;
    Button btnStart;
    View dot1;
    View dot2;
    View view;
    FragmentPageAdapter adapter;
    List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guide, container, false);
        // initView must run before initFragments, which uses the pager, the dots and the button
        // that initView looks up.
        initView();
        initFragments();
        return view;
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(GuidePageFragment.newInstance(0));
        fragments.add(GuidePageFragment.newInstance(1));
        // The child fragment manager is used because the pages live inside this fragment.
        adapter = new FragmentPageAdapter(getChildFragmentManager(), fragments);
        vpContainer.setAdapter(adapter);
        vpContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist with two pages; any other value matches no case and
                // changes nothing.
                switch (position) {
                    case 0:
                        dot1.setSelected(true);
                        dot2.setSelected(false);
                        btnStart.setVisibility(View.GONE);
                        break;
                    case 1:
                        dot1.setSelected(false);
                        dot2.setSelected(true);
                        btnStart.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        vpContainer = view.findViewById(R.id.vp_container);
        btnStart = view.findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);
        dot1 = view.findViewById(R.id.splash_dot1);
        dot2 = view.findViewById(R.id.splash_dot2);
        // The starting state matches page 0. ViewPager does not call onPageSelected for the first
        // page, so the button's first visibility comes from the layout.
        dot1.setSelected(true);
        dot2.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // LoginActivity is started before the host finishes. getActivity is checked because the
        // fragment may already be detached.
        startActivity(new Intent(getActivity(), LoginActivity.class));
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
