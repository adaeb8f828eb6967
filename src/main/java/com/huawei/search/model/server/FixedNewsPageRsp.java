/*
 * A response object that extends RspBean and adds one list of TopicCard entries, read and replaced
 * through a plain getter and setter.
 */
package com.huawei.search.model.server;

import java.util.List;

public class FixedNewsPageRsp extends RspBean{

	public List<TopicCard> topicCards;

	public List<TopicCard> getTopicCards() {
		return topicCards;
	}

	public void setTopicCards(List<TopicCard> topicCards) {
		this.topicCards = topicCards;
	}
	
}
