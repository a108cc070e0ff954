/*
 * Shows one channel's first page of news in a list. The view is returned at once with an empty
 * list behind its adapter. A background thread then fetches page 1 of cards for the channel and
 * posts the result to the main looper, where it is appended and the adapter is notified. Tapping a
 * row records it and opens the content screen with a forward slide.
 */
package com.drabetro.view.drag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raltetix.news.zhaoqingrb.R;
import com.drabetro.adapter.CardListAdapter;
import com.drabetro.android.DrabeTro;
import com.drabetro.android.newhome.DrabeTroHome;
import com.drabetro.db.ChannelDao;
import com.drabetro.model.Card;
import com.drabetro.model.ChannelItem;
import com.drabetro.util.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager page with the first page of news of one channel; argument "resId" is the channel's index
 * in DrabeTroHome.getChannelList(). A tap marks the item read and opens it.
 */
public class ChannelFragment extends Fragment implements AdapterView.OnItemClickListener {
	private CardListAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.channel_list, container, false);
		ListView newsList = (ListView) view.findViewById(R.id.newsList);
		// The adapter and the posted runnable share this list, and only the main thread changes
		// it, after the fetch is done.
		final List items = new ArrayList();
		adapter = new CardListAdapter(getActivity(), items);
		newsList.setAdapter(adapter);
		newsList.setOnItemClickListener(this);

		final Activity activity = getActivity();
		// "resId" must be a valid index into the static channel list, or this throws before the
		// fetch starts; it is read on the main thread.
		final ChannelItem channel = (ChannelItem) DrabeTroHome.getChannelList().get(getArguments().getInt("resId"));
		new Thread(new Runnable() {
			public void run() {
				final List result = DrabeTro.getDataService().getCards(activity, 1, String.valueOf(channel.getId()));
				// The list and adapter may only be touched on the main thread, so the worker hands
				// its result over instead of adding it itself.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						items.addAll(result);
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Card card = adapter.getCard(position);
		// The record is written before the screen opens, so rows that read ChannelDao see it when
		// the list redraws.
		ChannelDao.addRecord(getActivity(), 1, card.getId());
		Intent intent = new Intent();
		intent.putExtra("contentid", card.getId());
		// Passes the card's model id as the "modelid" extra; every model lands on the article
		// screen.
		ActivityUtils.startContentActivity(getActivity(), intent, card.getModelId());
		// overridePendingTransition must follow startActivity directly to affect this switch.
		ActivityUtils.applyTransition(getActivity(), 0);
	}
}
