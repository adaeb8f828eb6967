// Stand-in for the QuickCard engine's IJsFunction: the script-callable global functions.
package com.huawei.quickcard.extension.global.api;

public interface IJsFunction {
}
