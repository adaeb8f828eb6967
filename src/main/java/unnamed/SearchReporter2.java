/*
 * Builds report card records for search-page suggestions, banners and recommendations and sends
 * them through ReportNewManager. Each send pairs the cards with a page event built from the
 * session. Show reports for lists go out via reportCardList, while click and banner-show reports
 * send a single card via reportCardAction. Every send passes false as the last argument.
 */
package unnamed;

import com.huawei.search.model.server.load.OperationInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchReporter2 {

	/**
	 * Suggestion card whose index is the caller's position, with card flag "1", display type
	 * "native" and the item's extra JSON passed through unwrapJson.
	 */
	public static ReportCardItem buildSuggestionEvent(AdItem adItem, int index) {
		ReportCardItem cardItem = ReportCardItem.create(SearchCardType.HISTORY_SUG);
		cardItem.setIndex(index);
		cardItem.setDisplayType("native");
		cardItem.setCardFlag("1");
		cardItem.setExtraJson(unwrapJson(adItem.getExtraJson()));
		return cardItem;
	}

	/**
	 * Banner card with a fixed index of 0, flag "0" and the operation's own id and display type.
	 */
	public static ReportCardItem buildBannerEvent(OperationInfo operationInfo, int pageIndex) {
		ReportCardItem cardItem = ReportCardItem.create(SearchCardType.PAGE_SEARCH_BANNER);
		cardItem.setIndex(0);
		cardItem.setPageIndex(pageIndex);
		cardItem.setId(operationInfo.getOperationID());
		cardItem.setCardFlag("0");
		cardItem.setDisplayType(operationInfo.getOperationDisplayType());
		return cardItem;
	}

	/**
	 * The page event is always tagged SHOW, including for the click reports below, and carries the
	 * session's source page and click label.
	 */
	public static ReportBuilder2 buildPageEvent(SearchSessionInfo sessionInfo) {
		ReportBuilder2 reportBuilder = ReportBuilder2.create(PageType.PAGE_SEARCH);
		reportBuilder.setFromPage(sessionInfo.getFromPage());
		reportBuilder.setClickLabel(sessionInfo.getClickLabel());
		reportBuilder.setRequestInfo(ActionKind.SHOW);
		return reportBuilder;
	}

	public static void reportSuggestionShow(SearchSessionInfo sessionInfo, int pageIndex,
		List<AdItem> hotItems, int start, int end) {
		// end is clamped to the list size but start is not, so start must be within the list.
		// Example: five items, start 2, end 10 reports items 2, 3 and 4. When start is not below
		// the clamped end, an empty card list is still sent.
		final int endIndex = Math.min(end, hotItems.size());
		final List<ReportCardItem> cardItems = new ArrayList<>();
		for (int i = start; i < endIndex; ++i) {
			// Each card's index is the item's absolute position in hotItems, not its offset from
			// start.
			ReportCardItem cardItem = buildSuggestionEvent(hotItems.get(i), i);
			cardItem.setPageIndex(pageIndex);
			cardItems.add(cardItem);
		}
		ReportBuilder2 pageEvent = buildPageEvent(sessionInfo);
		ReportNewManager.getInstance().reportCardList(pageEvent, cardItems, false);
	}

	/**
	 * The card index comes from the item's rank rather than from its list position.
	 */
	public static ReportCardItem buildRecommendEvent(HotWordItem hotWordItem) {
		ReportCardItem cardItem = ReportCardItem.create(SearchCardType.YOU_MAY_WANT);
		cardItem.setId(hotWordItem.getId());
		cardItem.setDisplayType("native");
		cardItem.setExtraJson(hotWordItem.getExtraJson());
		cardItem.setIndex(hotWordItem.getRank());
		cardItem.setCardFlag("1");
		cardItem.setKeyword(hotWordItem.getKeyword());
		return cardItem;
	}

	public static void reportSuggestionClick(SearchSessionInfo sessionInfo, int pageIndex,
		AdItem hotItem, int index) {
		ReportCardItem cardItem = buildSuggestionEvent(hotItem, index);
		cardItem.setPageIndex(pageIndex);
		ReportBuilder2 pageEvent = buildPageEvent(sessionInfo);
		ReportNewManager.getInstance().reportCardAction(pageEvent, cardItem,
			ClickType2.TYPE_CLICK_SUB_ITEM, false);
	}

	/**
	 * Sends the banner as a card action of type TYPE_BANNER, whereas reportBannerOnce sends it as
	 * a one-card list.
	 */
	public static void reportBannerShow(SearchSessionInfo sessionInfo, int pageIndex,
		OperationInfo hotItem) {
		ReportCardItem cardItem = buildBannerEvent(hotItem, pageIndex);
		ReportBuilder2 pageEvent = buildPageEvent(sessionInfo);
		ReportNewManager.getInstance().reportCardAction(pageEvent, cardItem, ClickType2.TYPE_BANNER,
			false);
	}

	public static void reportRecommendShow(SearchSessionInfo sessionInfo, int pageIndex,
		List<HotWordItem> hotWordItems) {
		List<ReportCardItem> cardItems = new ArrayList<>();
		for (int i = 0; i < hotWordItems.size(); ++i) {
			HotWordItem hotWordItem = hotWordItems.get(i);
			ReportCardItem cardItem = buildRecommendEvent(hotWordItem);
			cardItem.setPageIndex(pageIndex);
			cardItems.add(cardItem);
		}
		ReportBuilder2 pageEvent = buildPageEvent(sessionInfo);
		ReportNewManager.getInstance().reportCardList(pageEvent, cardItems, false);
	}

	public static void reportRecommendClick(SearchSessionInfo sessionInfo, HotWordItem hotItem,
		int pageIndex) {
		ReportCardItem cardItem = buildRecommendEvent(hotItem);
		cardItem.setPageIndex(pageIndex);
		ReportBuilder2 pageEvent = buildPageEvent(sessionInfo);
		ReportNewManager.getInstance().reportCardAction(pageEvent, cardItem,
			ClickType2.TYPE_CLICK_SUB_ITEM, false);
	}

	public static void reportBannerOnce(SearchSessionInfo sessionInfo, int pageIndex,
		OperationInfo hotItem) {
		ReportCardItem cardItem = buildBannerEvent(hotItem, pageIndex);
		ReportBuilder2 pageEvent = buildPageEvent(sessionInfo);
		ReportNewManager.getInstance().reportCardList(pageEvent, Collections.singletonList(cardItem),
			false);
	}

	/**
	 * Only text that starts with "{", ends with "}" and contains ":" goes through
	 * JsonUtil.extractJson; anything else is returned unchanged. A null argument throws
	 * NullPointerException at startsWith.
	 */
	public static String unwrapJson(String extraJson) {
		if (extraJson.startsWith("{") && extraJson.endsWith("}") && extraJson.contains(":")) {
			return JsonUtil.extractJson(extraJson);
		} else {
			return extraJson;
		}
	}
}
