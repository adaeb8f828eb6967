/*
 * Binder contract for the overlay service, which receives window attach and detach, overlay open
 * and close, touch events and generic invoke requests. Stub attaches itself under the descriptor
 * and, in onTransact, maps each incoming transaction code to one of the six abstract methods a
 * subclass implements. It reads the arguments in the order the caller wrote them and answers with
 * an empty no-exception reply. Nullable parcelables arrive behind an int presence flag, and the
 * callback arrives as a strong binder that IGlobalSearchOverlayCallback.Stub turns back into a
 * callback.
 */
package com.huawei.search.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * global search overlay service AIDL
 *
 */
public interface IGlobalSearchOverlayService extends IInterface {
    /**
     * windowAttached
     *
     * @param windowParams windowParams
     * @param callback     callback
     * @param displayId    displayId
     *
     * @throws RemoteException remote exception
     */
    void windowAttached(WindowManager.LayoutParams windowParams, IGlobalSearchOverlayCallback callback, int displayId)
        throws RemoteException;

    /**
     * detached
     *
     * @throws RemoteException remote exceptin
     */
    void windowDetached() throws RemoteException;

    /**
     * open overlay
     *
     * @param flags flags
     * @param extras extras
     *
     * @throws RemoteException remote exception
     */
    void openOverlay(int flags, Bundle extras) throws RemoteException;

    /**
     * dispatch touch
     *
     * @param event event
     *
     * @throws RemoteException remote exception
     */
    void dispatchTouchEvent(MotionEvent event) throws RemoteException;

    /**
     * invoke
     *
     * @param flags flags
     * @param bundle bundle
     *
     * @throws RemoteException remote exceptiojn
     */
    void invoke(final int flags, final Bundle bundle) throws RemoteException;

    /**
     * close overlay
     *
     * @param flags flags
     *
     * @throws RemoteException remote exception
     */
    void closeOverlay(int flags) throws RemoteException;

    /**
     * stub class
     *
     */
    abstract class Stub extends Binder
        implements IGlobalSearchOverlayService {

        /**
         * Attaching under the descriptor makes queryLocalInterface on this binder return this
         * object, so callers in the same process reach it without parceling.
         */
        public Stub() {
            attachInterface(this, "com.huawei.search.remote.IGlobalSearchOverlayService");
        }

        /**
         * The codes are the wire contract shared with callers; renumbering any of them breaks
         * clients built against the old numbers.
         */
        static final int TRANSACTION_windowAttached = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_windowDetached = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_openOverlay = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_dispatchTouchEvent = (IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * closeOverlay is offset 4 and invoke offset 5, not the order in which the methods are
         * declared.
         */
        static final int TRANSACTION_closeOverlay = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_invoke = (IBinder.FIRST_CALL_TRANSACTION + 5);

        protected static final String DESCRIPTOR = "com.huawei.search.remote.IGlobalSearchOverlayService";

        /**
         * The stub is itself the binder it hands out.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query so a caller can learn which interface this
                // binder implements.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_windowAttached:
                    // enforceInterface reads the token the caller wrote first and throws
                    // SecurityException if it does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, which keeps the wire order: the flag
                    // and optional LayoutParams, then the callback binder, which becomes null, a
                    // local object or a proxy, then displayId.
                    windowAttached(
                        data.readInt() != 0 ? WindowManager.LayoutParams.CREATOR.createFromParcel(data) : null,
                        IGlobalSearchOverlayCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    // The methods return void, so the reply carries only the no-exception header.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_windowDetached:
                    data.enforceInterface(DESCRIPTOR);
                    windowDetached();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_openOverlay:
                    data.enforceInterface(DESCRIPTOR);
                    // flags is read before the Bundle flag, matching the order of the method's
                    // parameters.
                    openOverlay(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dispatchTouchEvent:
                    data.enforceInterface(DESCRIPTOR);
                    // A zero flag passes a null event to dispatchTouchEvent.
                    dispatchTouchEvent(data.readInt() != 0 ? MotionEvent.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_closeOverlay:
                    data.enforceInterface(DESCRIPTOR);
                    closeOverlay(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_invoke:
                    data.enforceInterface(DESCRIPTOR);
                    // Read the same way as openOverlay: flags, then the flag-guarded Bundle.
                    invoke(data.readInt(), data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                    default:
                    // Unknown codes go to Binder.onTransact, which returns false for codes it does
                    // not handle, telling the caller the transaction was not processed.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
