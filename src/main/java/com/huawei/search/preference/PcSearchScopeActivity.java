package com.huawei.search.preference;

import unnamed.PcScopePage;

/**
 * PcSearchScope
 *
 */

public class PcSearchScopeActivity extends GlobalSearchResultSetting implements PcScopePage {

}
