package unnamed;

import androidx.activity.result.ActivityResultCallback;

/**
 * Hands an activity result node to the callback its request carried.
 */
public class ResultHandler implements ActivityResultCallback<ChainNode> {
    @Override
    public void onActivityResult(ChainNode node) {
        if (node != null && node.getSuccessor() != null) {
            node.getSuccessor().onResult(node);
        }
    }
}
