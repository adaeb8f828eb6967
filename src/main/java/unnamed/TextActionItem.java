/*
 * Declares a TextAction subtype that adds no fields or behaviour.
 */
package unnamed;

import com.huawei.search.model.server.TextAction;

public class TextActionItem extends TextAction {}
