/*
 * Shows a list of FAQ entries fetched from an RSS feed, keeping the fetched items in the
 * application cache under the key "faqs" so later visits skip the network. onCreateView reads that
 * cache first. If nothing is cached, onAnimationFinished starts a GetFeedTask, and
 * onPostExecuteSuccess caches the feed's channel items and fills the list. Whichever path yields
 * the items, showForm hides the progress indicator and attaches a FaqsAdapter once.
 */
package com.zaldetia.cargo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaldetia.cargo.R;
import com.zaldetia.cargo.adapter.FaqsAdapter;
import com.zaldetia.cargo.fragments.base.TapCargoFragment;
import com.zaldetia.cargo.http.json.response.Item;
import com.zaldetia.cargo.http.json.response.RssFeedResponse;
import com.zaldetia.cargo.http.tasks.GetFeedTask;
import com.zaldetia.cargo.util.TapCargo;
import com.zaldetia.cargo.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaqsFragment extends TapCargoFragment<Void, Void, RssFeedResponse> {
    /**
     * Null means no entries are loaded yet; onCreateView and onAnimationFinished both test it to
     * decide between showing the list and fetching.
     */
    List<Item> items = null;
    private ListView listView;

    public static FaqsFragment newInstance() {
        FaqsFragment fragment = new FaqsFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflate(R.layout.fragment_faq, inflater, container);
        listView = (ListView) view.findViewById(R.id.scrollview);
        items = (List<Item>) ((TapCargo) getActivity().getApplication()).getFromCache(getActivity(),
                "faqs");
        if (items != null) {
            showForm(view);
        }
        return view;

    }

    @Override
    protected void onAnimationFinished() {
        // A request starts only when none is running and nothing was cached, so a repeated
        // animation callback does not fire a second fetch.
        if (task == null && items == null) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("version", "2");
            task = new GetFeedTask(this, getString(R.string.faqs_feeds_url),
                    parameters);
            Util.executeAsyncTask(task);
        } else if (items != null) {
            showForm(getView());
        }
    }

    @Override
    public void onPostExecuteSuccess(RssFeedResponse response) {
        // Caching before showing lets a recreated fragment find the items in onCreateView and skip
        // the request.
        items = response.getRss().getChannel().getItems();
        ((TapCargo) getActivity().getApplication()).putInCache(getActivity(), "faqs", items);
        showForm(getView());

    }

    private void showForm(View view) {
        // getView() returns null once the fragment's view is gone, so a late task result or
        // callback just returns.
        if (view == null) {
            return;
        }
        view.findViewById(android.R.id.progress).setVisibility(View.GONE);
        // The same view can reach here from both onCreateView and onAnimationFinished; the adapter
        // is set only the first time, so the list is not rebuilt.
        if (listView.getAdapter() == null) {
            listView.setAdapter(new FaqsAdapter(getActivity(), R.layout.partial_faq_item, items));
        }
    }

    @Override
    protected int getTitleResourceId() {
        return R.string.faq_title;
    }

    @Override
    public int getPosition() {
        return 4;
    }

    @Override
    public int getBackgroundResourceId() {
        return R.drawable.inner;
    }

    @Override
    protected String getViewName() {
        return "Faqs";
    }

}
