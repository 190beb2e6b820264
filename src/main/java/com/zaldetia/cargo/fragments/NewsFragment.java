/*
 * Shows a list of news items from a feed, reusing a list cached on the application object under
 * the key "news" when one exists. onCreateView reads that cache and fills the list at once on a
 * hit. Otherwise onAnimationFinished starts a GetFeedTask, and onPostExecuteSuccess stores the
 * feed's items in the same cache before showing them. showForm hides the progress view and binds
 * the adapter and click handler only the first time.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.NewsAdapter;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.Item;
import com.zaldetia.cargo.http.json.response.RssFeedResponse;
import com.zaldetia.cargo.http.tasks.GetFeedTask;
import com.zaldetia.cargo.util.TapCargo;
import com.zaldetia.cargo.util.Util;

import java.util.HashMap;
import java.util.List;

public class NewsFragment extends TapCargoFragment<Void, Void, RssFeedResponse> {

	private ListView listView;
	private List<Item> items;

	public static NewsFragment newInstance() {
		NewsFragment fragment = new NewsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate(R.layout.fragment_news, inflater, container);

		listView = (ListView) view.findViewById(R.id.scrollview);
		// The cache returns an untyped object, so this cast is unchecked; that is why the method
		// suppresses the warning.
		items = (List<Item>) ((TapCargo) getActivity().getApplication()).getFromCache(getActivity(), "news");
		if (items != null) {
			showForm(view);
		}
		return view;
	}

	@Override
	protected void onAnimationFinished() {
		// Checking task as well as items keeps a second request from starting while one is already
		// running.
		if (items == null && task == null) {
			HashMap<String, String> params = new HashMap<String, String>();
			// The request always sends a fixed "version" parameter of "2" along with the feed URL.
			params.put("version", "2");
			task = new GetFeedTask(this, getString(R.string.news_feeds_url), params);
			Util.executeAsyncTask(task);
		} else if (items != null) {
			showForm(getView());
		}
	}

	@Override
	public void onPostExecuteSuccess(final RssFeedResponse result) {
		// Putting the list in the cache lets a later onCreateView fill the list without going back
		// to the network.
		items = result.getRss().getChannel().getItems();
		((TapCargo) getActivity().getApplication()).putInCache(getActivity(), "news", items);
		showForm(getView());
	}

	private void showForm(View view) {
		// getView() can return null when the fragment has no view, so nothing is touched in that
		// case.
		if (view == null) {
			return;
		}
		view.findViewById(android.R.id.progress).setVisibility(View.GONE);
		// An existing adapter is left as it is, so repeated calls from onCreateView and
		// onAnimationFinished do not rebuild the list.
		if (listView.getAdapter() == null) {
			NewsAdapter adapter = new NewsAdapter(getActivity(), R.layout.partial_news_item, items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position indexes the same items list that the adapter was built from.
					getMainActivity().setContent(NewsSubDetailFragment.newInstance(items.get(position)));
				}
			});
		}
	}

	@Override
	public int getBackgroundResourceId() {
		return R.drawable.inner;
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
		return "News";
	}
}
