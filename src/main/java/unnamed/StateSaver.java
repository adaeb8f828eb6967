/*
 * Contract for objects that save their state as a Parcelable and restore it later.
 */
package unnamed;

import android.os.Parcelable;

public interface StateSaver {
    void restoreState(Parcelable parcelable);

    Parcelable saveState();
}
