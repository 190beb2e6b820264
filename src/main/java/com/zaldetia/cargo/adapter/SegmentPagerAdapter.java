/*
 * Pages flight segments, one SegmentFragment per FlightDetail, each created with its index. Every
 * fragment made is appended to the fragments collection inherited from BasePagerAdapter.
 */
package com.zaldetia.cargo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaldetia.cargo.fragments.SegmentFragment;
import com.zaldetia.cargo.http.json.response.FlightDetail;

public class SegmentPagerAdapter extends BasePagerAdapter {

    private FlightDetail[] details;

    public SegmentPagerAdapter(FragmentManager fm, FlightDetail[] details) {
        super(fm);
        this.details = details;
    }

    @Override
    public Fragment getItem(int position) {

        SegmentFragment fragment = SegmentFragment.newInstance(details[position], position);
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is the array length, which is fixed for this adapter.
        return details.length;
    }

}
