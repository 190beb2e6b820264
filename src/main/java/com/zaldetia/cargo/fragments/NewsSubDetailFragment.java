/*
 * Builds the page for one news item. newInstance packs the Item into the fragment's arguments, and
 * onCreateView reads it back and fills the title, date and text views of the inflated layout. The
 * other overrides give the base fragment this page's background, title, position and view name.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.BaseResponse;
import com.zaldetia.cargo.http.json.response.Item;

/**
 * One news item: its title, date and text, read from the "item" argument.
 */
public class NewsSubDetailFragment extends TapCargoFragment<Void, Void, BaseResponse> {

	public static NewsSubDetailFragment newInstance(Item item) {
		NewsSubDetailFragment fragment = new NewsSubDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("item", item);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate(R.layout.fragment_news2_detail, inflater, container);
		// The cast depends on newInstance having stored an Item under this key, so the page must
		// be created through newInstance.
		Item item = (Item) getArguments().getSerializable("item");
		((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
		((TextView) view.findViewById(R.id.date)).setText(item.getPubDateForDisplay(getActivity()));
		// When there is no description, the text view keeps whatever the layout gave it. Otherwise
		// the description is read as HTML markup rather than shown as raw text.
		if (item.getDescription() != null) {
			((TextView) view.findViewById(R.id.text)).setText(Html.fromHtml(item.getDescription()));
		}
		return view;
	}

	@Override
	public int getBackgroundResourceId() {
		return R.drawable.detail;
	}

	@Override
	protected int getTitleResourceId() {
		return R.string.news_title;
	}

	@Override
	public int getPosition() {
		return 3;
	}

	@Override
	protected String getViewName() {
		return "News Detail";
	}
}
