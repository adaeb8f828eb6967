/*
 * Abstract item that starts with the base default flag and adds no attributes to the word set.
 */
package unnamed;

import java.util.HashSet;

public abstract class AttributedItem extends BaseItemAttributes
{

    public int defaultAttributeFlag = BaseItemAttributes.DEFAULT_FLAG;

    @Override
    public void addAttributes(HashSet<String> wordSet)
    {
    }
}
