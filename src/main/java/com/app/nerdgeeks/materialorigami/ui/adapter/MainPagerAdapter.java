/*
 * Supplies the main pages to a FragmentPagerAdapter: position 0 is a new HomeFragment and position
 * 1 is a new FavoriteFragment. The page count comes from the caller, so any position other than 0
 * or 1 yields null. No page titles are given.
 */
package com.app.nerdgeeks.materialorigami.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.nerdgeeks.materialorigami.ui.FavoriteFragment;
import com.app.nerdgeeks.materialorigami.ui.HomeFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private int pageCount;
    private Context context;

    public MainPagerAdapter(FragmentManager fm, int pageCount, Context context) {
        super(fm);
        this.pageCount  =   pageCount;
        this.context    =   context;
    }


    @Override
    public int getCount() {
        // Should not exceed 2, because getItem returns fragments only for positions 0 and 1.
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new HomeFragment();

            case 1:
                return new FavoriteFragment();

            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

}
