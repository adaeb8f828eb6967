package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments (the feed's more-action and feedback dialogs).
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
