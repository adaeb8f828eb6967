/*
 * Abstract holder created from an owner that is both a LifecycleOwner and a StoreOwner. Subclasses
 * clear stores and dump state.
 */
package unnamed;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import androidx.lifecycle.LifecycleOwner;

public abstract class ViewModelStoreHolder {
    /**
     * Instantiate an instance of {@link ViewModelStoreHolder}
     */
    public static <T extends LifecycleOwner & StoreOwner> ViewModelStoreHolder create(T owner) {

        // Reads the owner's store once, at creation.
        return new ViewModelStoreHolderImpl(owner, owner.getViewModelStore());
    }

    public abstract void clearStores();

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
}
