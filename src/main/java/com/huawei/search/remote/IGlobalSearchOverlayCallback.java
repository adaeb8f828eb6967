/*
 * Binder contract through which the overlay side sends scroll, status and launcher-action events
 * back to its peer. Stub.asInterface turns a binder into this interface, returning the local
 * object when it lives in this process and a Proxy around it otherwise. Each Proxy method writes
 * the descriptor token and its arguments into a pooled Parcel and sends it with a fixed
 * transaction code, offsets 0, 1 and 2 from FIRST_CALL_TRANSACTION. When transact reports the code
 * unhandled and a static default implementation has been assigned, the call is forwarded to that
 * implementation instead of reading the reply.
 */
package com.huawei.search.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * global search overlay callback AIDL
 *
 */
public interface IGlobalSearchOverlayCallback extends IInterface {

    /**
     * scroll changed
     *
     * @param scrollY scrollY
     *
     * @throws RemoteException remote exception
     */
    void overlayScrollChanged(float scrollY)
        throws RemoteException;

    /**
     * status changed
     *
     * @param statusCode statusCode
     *
     * @throws RemoteException remote exception
     */
    void overlayStatusChanged(int statusCode)
        throws RemoteException;

    /**
     * invoke launcher action
     *
     * @param action action id
     * @param extras extras
     *
     * @throws RemoteException remote exception
     */
    void invokeLauncher(int action, Bundle extras)
        throws RemoteException;

    /**
     * stub class
     *
     */
    abstract class Stub extends Binder
        implements IGlobalSearchOverlayCallback {

        /**
         * desc
         */
        static final String DESCRIPTOR = "com.huawei.search.remote.IGlobalSearchOverlayCallback";

        /**
         * get the default implementation
         *
         * @return the default implementation
         */
        public static IGlobalSearchOverlayCallback getDefaultImpl() {
            // Returns the static Proxy.defaultImpl field, which stays null until some code assigns
            // it; every Proxy method uses it as its fallback when transact returns false.
            return Stub.Proxy.defaultImpl;
        }

        /**
         * asInterface
         *
         * @param obj binder
         *
         * @return stub
         */
        public static IGlobalSearchOverlayCallback asInterface(IBinder obj) {
            // A null binder yields a null interface rather than a proxy.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface finds the object attached under the same descriptor when the
            // binder is in this process, so calls skip parceling entirely.
            IInterface asInterface = obj.queryLocalInterface(Stub.DESCRIPTOR);
            if (asInterface != null && asInterface instanceof IGlobalSearchOverlayCallback) {
                return (IGlobalSearchOverlayCallback) asInterface;
            }
            // A remote binder gets a new Proxy on each call; the proxy only holds the binder.
            return new IGlobalSearchOverlayCallback.Stub.Proxy(obj);
        }

        /**
         * Proxy
         */
        public static class Proxy implements IGlobalSearchOverlayCallback {
            /**
             * IBinder
             */
            public IBinder remote;

            /**
             * defaultImpl
             */
            public static IGlobalSearchOverlayCallback defaultImpl;

            /**
             * proxy
             *
             * @param remote remote
             */
            public Proxy(IBinder remote) {
                // Kept in a public field; asBinder hands back this same binder.
                this.remote = remote;
            }

            /**
             * asBinder
             *
             * @return binder
             */
            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * scroll change
             *
             * @param token token
             *
             * @throws RemoteException remote exception
             */
            @Override
            public void overlayScrollChanged(float token)
                throws RemoteException {
                // Both parcels come from the pool and are recycled in the finally block, so they
                // are returned even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token goes first so the receiver can check the descriptor before reading
                    // the float that follows.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeFloat(token);
                    // Offset 0 selects scroll changes; flags 0 makes this a blocking call that
                    // waits for the reply.
                    boolean status = remote.transact(IBinder.FIRST_CALL_TRANSACTION, _data, _reply, 0);
                    // transact returns false when the receiver does not handle the code; then, if
                    // a default implementation exists, it takes the call and the reply is not
                    // read. With no default implementation the code falls through to
                    // readException.
                    if (!status && Stub.getDefaultImpl() != null)   //status not success
                    {
                        Stub.getDefaultImpl().overlayScrollChanged(token);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply; nothing else is
                    // read because the method returns void.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * status change
             *
             * @param statusCode statusCode
             *
             * @throws RemoteException remote exception
             */
            @Override
            public void overlayStatusChanged(int statusCode)
                throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // The token and then a single int must be read back in that order.
                    _data.writeInt(statusCode);
                    // Offset 1 selects status changes.
                    boolean status = remote.transact(
                        IBinder.FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
                    // Same fallback as scroll changes; getDefaultImpl is reachable unqualified
                    // because Proxy is nested in Stub.
                    if (!status && getDefaultImpl() != null) {
                        //to handle again.
                        getDefaultImpl().overlayStatusChanged(statusCode);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * invoke launcher action
             *
             * @param action action id
             * @param extras extras
             *
             * @throws RemoteException remote exception
             */
            @Override
            public void invokeLauncher(final int action, Bundle extras)
                throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(action);
                    // A nullable Bundle is sent as a presence flag: 1 followed by the bundle's
                    // contents, or 0 alone, so invokeLauncher(3, null) writes the token, 3 and 0,
                    // and the reader must check the flag before unparceling.
                    if (extras != null) {
                        _data.writeInt(1);
                        extras.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Offset 2 selects launcher actions.
                    boolean status = remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, _data, _reply, 0);
                    if (!status && Stub.getDefaultImpl() != null) //status not success
                    {
                        Stub.getDefaultImpl().invokeLauncher(action, extras);
                        return;
                    }
                    // Only the exception header is expected in the reply.
                    _reply.readException();
                } finally {
                    // Recycled in reverse order of obtaining, on every path including the early
                    // return.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
