package com.huawei.hms.searchopenness.seadhub.card.quickcard;

/** Stand-in for the search-ads hub SDK's card format ability. */
public interface IAbilityFormat {
    String dateFormat(Object param);

    String numberFormat(Object param);
}
