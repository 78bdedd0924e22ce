/*
 * Inflates its layout in onCreateView, keeps the root view, and looks up a ViewPager in it through
 * initViews.
 */
package com.beldeto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldeto.customer.R;

public class TestFragment extends Fragment {

    private View rootView;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_test, container, false);
        initViews();
        return rootView;
    }

    /**
     * Must run after the inflate in onCreateView, because it searches rootView.
     */
    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_fragment_test);
    }

    /**
     * Pager adapter over child fragments. Because it reports zero pages, a pager using it shows no
     * pages and never asks getItem for a fragment.
     */
    class TestPagerAdapter extends FragmentPagerAdapter {

        public TestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return null;
        }

        @Override
        public int getCount() {
            return 0;
        }

    }


    public void setTitle(String title) {

    }
}
