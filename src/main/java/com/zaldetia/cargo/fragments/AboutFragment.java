/*
 * Shows the static about screen by inflating the fragment_about layout through the base class
 * helper. It supplies the background drawable, the position 7, the view name "About" and the title
 * string resource that the base class asks for. No request is made, which fits its Void parameter
 * types.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.BaseResponse;

public class AboutFragment extends TapCargoFragment<Void, Void, BaseResponse> {

    /**
     * The arguments are an empty Bundle, so the fragment carries no parameters.
     */
    public static AboutFragment newInstance() {
        AboutFragment f = new AboutFragment();

        Bundle args = new Bundle();

        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflate(R.layout.fragment_about, inflater, container);
    }

    @Override
    public int getBackgroundResourceId() {
        return R.drawable.inner;
    }

    @Override
    public int getPosition() {
        return 7;
    }

    @Override
    protected String getViewName() {
        return "About";
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.about_title;
    }
}
