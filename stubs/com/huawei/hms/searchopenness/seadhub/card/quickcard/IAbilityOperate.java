package com.huawei.hms.searchopenness.seadhub.card.quickcard;

/** Stand-in for the search-ads hub SDK's card operate ability. */
public interface IAbilityOperate {
    void eventAttribute(Object param);

    void eventCardExpose(Object param);

    void eventClick(Object param);

    void eventClose(Object param);

    void eventExpose(Object param);

    void eventOpenLink(Object param);

    void eventRefresh(Object param);

    void eventReport(Object param);
}
