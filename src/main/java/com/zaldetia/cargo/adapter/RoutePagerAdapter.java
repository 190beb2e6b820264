/*
 * Pages route legs, one RouteFragment per Route, each created with its index. Every fragment made
 * is also appended to the fragments collection inherited from BasePagerAdapter.
 */
package com.zaldetia.cargo.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zaldetia.cargo.fragments.RouteFragment;
import com.zaldetia.cargo.http.json.response.Route;

import java.util.List;

public class RoutePagerAdapter extends BasePagerAdapter {

    private List<Route> route;

    public RoutePagerAdapter(FragmentManager fm, List<Route> route) {
        super(fm);
        this.route = route;
    }

    @Override
    public Fragment getItem(int position) {

        RouteFragment fragment = RouteFragment.newInstance(route.get(position), position);
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is the route list size, read on each call.
        return route.size();
    }

}
