/*
 * Runs a ContentResolver query with an androidx cancellation signal on any API level. From API 16
 * on, the signal's platform object goes to the platform query. Below that, the signal is checked
 * only once, before the query starts.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;

public final class ContentResolverCompat2 {
    public static Cursor query(ContentResolver contentResolver, Uri uri,
                               String[] projection, String selection, String[] selectionArgs, String sortOrder,
                               androidx.core.os.CancellationSignal cancellationSignal) {
        // The query overload taking a CancellationSignal exists from API 16 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                // A null signal passes null, which gives an uncancellable query.
                return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder,
                        cancellationSignal != null ? (CancellationSignal) cancellationSignal.getCancellationSignalObject()
                                : null);
            } catch (Exception e) {
                // Platform cancellation becomes androidx OperationCanceledException, so callers see the same
                // exception on both API paths.
                if (e instanceof OperationCanceledException) {
                    throw new androidx.core.os.OperationCanceledException();
                }
                // Any exception other than a cancellation is rethrown unchanged.
                throw e;
            }
        } else {
            if (cancellationSignal != null) {
                // If the signal is already canceled, this throws androidx
                // OperationCanceledException before the resolver is touched.
                cancellationSignal.throwIfCanceled();
            }
            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }
}
