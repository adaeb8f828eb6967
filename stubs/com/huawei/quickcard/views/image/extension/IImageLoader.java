// Stand-in for the QuickCard engine's image loader hook (cards' images; no card is drawn here).
package com.huawei.quickcard.views.image.extension;

public interface IImageLoader {
}
