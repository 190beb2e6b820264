package com.zaldetia.cargo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager of the detail screens; subclasses record each page they create in fragments.
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    protected List<Fragment> fragments = new ArrayList<Fragment>();

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
