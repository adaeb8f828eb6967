/*
 * Reads the advertising ID by binding to the identifier service in the com.google.android.gms
 * package and calling it through raw Binder transactions. getAdvertisingIdInfo checks the calling
 * thread and that com.android.vending is installed, then binds with a fresh AdvServiceConnection.
 * takeBinder blocks until onServiceConnected passes the binder through a one-slot queue, and
 * AdvertisingInterface then makes the two calls. A main-thread call and a refused bind throw;
 * other failures are logged and give null, and failed transactions give an empty id or false.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;

public class AdvertisingIdClient2 {
    public static final String TAG = "mq3";

    /**
     * onServiceConnected is delivered on the main thread, so waiting for the binder on that thread
     * would never return; the check refuses such calls up front.
     */
    public static AdvertisingIdInfo getAdvertisingIdInfo(Context context) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("cannot be called from the main thread");
        }
        try {
            // An exception from this lookup, such as a missing package, returns null before any
            // bind is attempted.
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (Exception unused) {
            HiSearchLog.logErrorMessage(TAG, "getAdvertisingIdInfo - getPackageManager is catch");
            return null;
        }
        // A new connection per call keeps the single-use rule of takeBinder from failing on later
        // calls.
        AdvServiceConnection advServiceConnection = new AdvServiceConnection();
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        // A refused bind throws instead of returning null.
        if (!context.bindService(intent, advServiceConnection, Context.BIND_AUTO_CREATE)) {
            throw new IOException("Google Play connection failed");
        }
        try {
            // takeBinder waits with no timeout; an interrupt lands in the catch below and gives
            // null.
            AdvertisingInterface advertisingInterface = new AdvertisingInterface(advServiceConnection.takeBinder());
            // Both calls swallow their own transaction failures, so a misbehaving service still
            // yields an info object, possibly with an empty id.
            return new AdvertisingIdInfo(advertisingInterface.getId(), advertisingInterface.isLimitAdTrackingEnabled(true));
        } catch (Exception unused) {
            HiSearchLog.logErrorMessage(TAG, "getAdvertisingIdInfo - AdvertisingInterface is catch");
            return null;
        } finally {
            // Runs after the return value is computed, on success and failure alike; it is reached
            // only after bindService returned true.
            context.unbindService(advServiceConnection);
        }
    }

    public static final class AdvServiceConnection implements ServiceConnection {
        /**
         * Set by the first takeBinder call and never reset.
         */
        public boolean bound;
        public final LinkedBlockingDeque<IBinder> queue;

        public AdvServiceConnection() {
            this.bound = false;
            // Capacity 1: a second onServiceConnected before the first binder is taken blocks in
            // put until take frees the slot.
            this.queue = new LinkedBlockingDeque<>(1);
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // If put is interrupted, the binder is logged and dropped.
                this.queue.put(iBinder);
            } catch (InterruptedException e) {
                HiSearchLog.logErrorMessage(AdvertisingIdClient2.TAG, "onServiceConnected - " + e.getMessage());
            }
        }

        /**
         * No handling; the caller unbinds as soon as its two calls finish.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        // the binder may be taken only once per connection
        public IBinder takeBinder() throws InterruptedException {
            if (!this.bound) {
                this.bound = true;
                return this.queue.take();
            }
            // A second call throws even if a reconnect has queued a new binder.
            throw new IllegalStateException();
        }
    }

    public static final class AdvertisingIdInfo {
        public final String id;

        public AdvertisingIdInfo(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }
    }

    /**
     * Each call writes the interface token, sends a synchronous transaction and reads the reply
     * from a pair of pooled parcels.
     */
    public static final class AdvertisingInterface implements IInterface {
        public IBinder binder;

        public AdvertisingInterface(IBinder iBinder) {
            this.binder = iBinder;
        }

        public boolean isLimitAdTrackingEnabled(boolean defaultHint) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            boolean limited = false;
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                // The hint is sent as an int, 1 for true and 0 for false.
                data.writeInt(defaultHint ? 1 : 0);
                // Flags 0 makes this a two-way call that waits for the reply.
                this.binder.transact(2, data, reply, 0);
                // Rethrows an exception written by the service, which the catch turns into the
                // default false.
                reply.readException();
                // Any nonzero int reads as true, e.g. 1 gives true and 0 gives false.
                if (reply.readInt() != 0) {
                    limited = true;
                }
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(AdvertisingIdClient2.TAG, "isLimitAdTrackingEnable -- " + e.getMessage());
            } finally {
                // Both parcels return to the pool whether or not the call failed.
                reply.recycle();
                data.recycle();
            }
            return limited;
        }

        @Override
        public IBinder asBinder() {
            return this.binder;
        }

        public String getId() throws RemoteException {
            // Stays empty when the transaction or the reply read fails.
            String advertisingId = "";
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
                this.binder.transact(1, data, reply, 0);
                reply.readException();
                advertisingId = reply.readString();
            } catch (Exception e) {
                HiSearchLog.logErrorMessage(AdvertisingIdClient2.TAG, "getId -- " + e.getMessage());
            } finally {
                reply.recycle();
                data.recycle();
            }
            return advertisingId;
        }
    }
}
