/*
 * Mirrors the feed's rss, channel and items nesting with three classes whose fields all start
 * non-null. A parser can therefore add items through getRss().getChannel().getItems() right away.
 */
package com.zaldetia.cargo.http.json.response;

import java.util.ArrayList;
import java.util.List;

/**
 * A news or FAQ feed: rss, its channel and the channel's items.
 */
public class RssFeedResponse extends BaseResponse {

	private Rss rss = new Rss();

	public Rss getRss() {
		return rss;
	}

	public void setRss(Rss rss) {
		this.rss = rss;
	}

	public static class Rss {

		private Channel channel = new Channel();

		public Channel getChannel() {
			return channel;
		}

		public void setChannel(Channel channel) {
			this.channel = channel;
		}
	}

	public static class Channel {

		private List<Item> items = new ArrayList<Item>();

		public List<Item> getItems() {
			return items;
		}

		public void setItems(List<Item> items) {
			this.items = items;
		}
	}
}
