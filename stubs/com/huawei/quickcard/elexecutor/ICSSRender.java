// Stand-in for the QuickCard engine's ICSSRender (a card's style renderer).
package com.huawei.quickcard.elexecutor;

public interface ICSSRender {
}
