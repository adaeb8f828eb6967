/*
 * Defines a Binder interface with six one-way-in report calls (interface, operation, schedule,
 * origin data, mixed-build interface and maintenance) and the Stub and Proxy classes that carry
 * them between processes. A client gets an IReportCore from Stub.asInterface and calls it; Proxy
 * writes the interface token, the arguments and a presence flag for each Parcelable into a Parcel,
 * then calls transact with a fixed code. On the service side Stub.onTransact checks the token,
 * reads the arguments back in the same order and calls the matching abstract method, which a
 * subclass of Stub implements.
 */
package com.huawei.hiai.pdk.bigreport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IReportCore extends IInterface {

	public abstract void onInterfaceReport( String pkg,  String dataType,
                                            DInterfaceInfo dInterfaceInfo) throws RemoteException;

	public abstract void onOperationReport( String pkg,  String dataType,
                                            DOperationInfo dOperationInfo) throws RemoteException;

	public abstract void onScheduleReport( String pkg,  String dataType,
			DScheduleInfo dScheduleInfo) throws RemoteException;

	public abstract void onOriginDataReport( String pkg,  DOriginInfo dOriginInfo)
			throws RemoteException;

	public abstract void onMixedBuildInterfaceReport( DMixedBuildInterfaceInfo
                                                              dMixedBuildInterfaceInfo) throws RemoteException;

	public abstract void onMaintenanceReport( String util,  DOriginInfo dOriginInfo)
			throws RemoteException;

	/**
	 * Services extend this and implement the six report methods; onTransact turns incoming
	 * transactions into calls to them.
	 */
	public static abstract class Stub extends Binder implements IReportCore {

		/**
		 * Must match the string passed to attachInterface and queryLocalInterface, because
		 * enforceInterface rejects calls whose token differs.
		 */
		public static final String DESCRIPTOR = "com.huawei.hiai.pdk.bigreport.IReportCore";
		/**
		 * These codes are what the Proxy sends, and onTransact switches on the same values as
		 * literals 1 to 6, so renumbering one side alone would send calls to the wrong method.
		 */
		public static final int TRANSACTION_onInterfaceReport = 1;
		public static final int TRANSACTION_onOperationReport = 2;
		public static final int TRANSACTION_onScheduleReport = 3;
		public static final int TRANSACTION_onOriginDataReport = 4;
		public static final int TRANSACTION_onMixedBuildInterfaceReport = 5;
		public static final int TRANSACTION_onMaintenanceReport = 6;

		/**
		 * Registers this object under the descriptor so that queryLocalInterface on it returns the
		 * object itself in the same process.
		 */
		public Stub()  {
			this.attachInterface(this,
					"com.huawei.hiai.pdk.bigreport.IReportCore");
		}

		/**
		 * Returns null for a null binder, the local object when the binder lives in this process
		 * (so calls skip parceling) and otherwise a new Proxy that marshals each call.
		 */
		public static IReportCore asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iface = obj
					.queryLocalInterface("com.huawei.hiai.pdk.bigreport.IReportCore");
			if ((iface != null) && ((iface instanceof IReportCore))) {
				return (IReportCore) iface;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact( int code,  Parcel data,
				 Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers the framework's interface query with the descriptor string.
			case INTERFACE_TRANSACTION:

				reply.writeString(DESCRIPTOR);
				return true;

			case 1:

				// Every case checks the token first; a caller that wrote a different descriptor
				// makes this throw before any argument is read.
				data.enforceInterface(DESCRIPTOR);
				String pkg = data.readString();
				String dataType = data.readString();
				DInterfaceInfo dInterfaceInfo = null;
				// The int written by the Proxy marks whether a Parcelable follows: 1 means its
				// fields follow, 0 means the method receives null. For example
				// onScheduleReport("p", "t", null) sends the token, "p", "t" and 0, and this side
				// calls onScheduleReport("p", "t", null).
				if (0 != data.readInt()) {
					dInterfaceInfo = DInterfaceInfo.CREATOR.createFromParcel(data);
				}

				onInterfaceReport(pkg, dataType, dInterfaceInfo);

				// Written only after the method returns normally; the Proxy's readException
				// consumes this header.
				reply.writeNoException();
				return true;

			case 2:

				data.enforceInterface(DESCRIPTOR);
				String pkg1 = data.readString();
				String dataType1 = data.readString();
				DOperationInfo dOperationInfo = null;
				if (0 != data.readInt()) {
					dOperationInfo = DOperationInfo.CREATOR.createFromParcel(data);
				}

				onOperationReport(pkg1, dataType1, dOperationInfo);

				reply.writeNoException();
				return true;

			case 3:

				data.enforceInterface(DESCRIPTOR);
				String pkg2 = data.readString();
				String dataType2 = data.readString();
				DScheduleInfo dScheduleInfo = null;
				if (0 != data.readInt()) {
					dScheduleInfo = DScheduleInfo.CREATOR.createFromParcel(data);
				}

				onScheduleReport(pkg2, dataType2, dScheduleInfo);

				reply.writeNoException();
				return true;

			case 4:

				// Origin-data calls carry one string and no dataType, so the read order differs
				// from cases 1 to 3.
				data.enforceInterface(DESCRIPTOR);
				String pkg3 = data.readString();
				DOriginInfo dOriginInfo = null;
				if (0 != data.readInt()) {
					dOriginInfo = DOriginInfo.CREATOR.createFromParcel(data);
				}

				onOriginDataReport(pkg3, dOriginInfo);

				reply.writeNoException();
				return true;

			case 5:

				// Mixed-build calls carry no strings, only the presence flag and the Parcelable.
				data.enforceInterface(DESCRIPTOR);
				DMixedBuildInterfaceInfo dMixedBuildInterfaceInfo = null;
				if (0 != data.readInt()) {
					dMixedBuildInterfaceInfo = DMixedBuildInterfaceInfo.CREATOR
							.createFromParcel(data);
				}

				onMixedBuildInterfaceReport(dMixedBuildInterfaceInfo);

				reply.writeNoException();
				return true;

			case 6:

				data.enforceInterface(DESCRIPTOR);
				String util = data.readString();
				DOriginInfo uDOriginInfo = null;
				if (0 != data.readInt()) {
					uDOriginInfo = DOriginInfo.CREATOR.createFromParcel(data);
				}

				onMaintenanceReport(util, uDOriginInfo);

				reply.writeNoException();
				return true;
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		public static class Proxy implements IReportCore {
			public IBinder mRemote;

			public Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			@Override
			public void onInterfaceReport( String pkg,  String dataType,
					 DInterfaceInfo dInterfaceInfo)
					throws RemoteException {
				// Both parcels come from the pool and are returned in the finally block even when
				// transact or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					_data.writeString(dataType);
					if (dInterfaceInfo != null) {
						_data.writeInt(1);
						dInterfaceInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// Flag 0 makes the call synchronous, so this thread waits for the service to
					// reply.
					mRemote.transact(Stub.TRANSACTION_onInterfaceReport, _data, _reply, 0);
					// Rethrows an exception the service reported in the reply; on success it just
					// reads the no-exception header.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void onOperationReport( String pkg,  String dataType,
					 DOperationInfo dOperationInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					_data.writeString(dataType);
					if (dOperationInfo != null) {
						_data.writeInt(1);
						dOperationInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onOperationReport, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void onScheduleReport( String pkg,  String dataType,
					 DScheduleInfo dScheduleInfo)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					_data.writeString(dataType);
					if (dScheduleInfo != null) {
						_data.writeInt(1);
						dScheduleInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onScheduleReport, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void onOriginDataReport( String pkg,  DOriginInfo dOriginInfo)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(pkg);
					// No dataType string is written here, matching case 4, which reads only pkg
					// before the flag.
					if (dOriginInfo != null) {
						_data.writeInt(1);
						dOriginInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onOriginDataReport, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public void onMixedBuildInterfaceReport( DMixedBuildInterfaceInfo dMixedBuildInterfaceInfo)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Only the presence flag and the Parcelable follow the token, matching case 5.
					if (dMixedBuildInterfaceInfo != null) {
						_data.writeInt(1);
						dMixedBuildInterfaceInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_onMixedBuildInterfaceReport, _data,
							_reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void onMaintenanceReport( String util,
					 DOriginInfo uDOriginInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// util takes the position that pkg has in the other calls; case 6 reads it
					// before the flag.
					_data.writeString(util);
					if (uDOriginInfo != null) {
						_data.writeInt(1);
						uDOriginInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onMaintenanceReport, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
}
