/*
 * Defines a Binder interface with two calls, execute and getVersionInfo, plus the client-side
 * plumbing to reach it across processes. asInterface returns the local implementation when the
 * binder lives in the same process and otherwise wraps the binder in a proxy. The proxy marshals
 * each call into a Parcel headed by the interface descriptor, sends it as a numbered transaction,
 * then reads back any remote exception and the result. When a transaction reports failure and a
 * default implementation has been set, the proxy hands the call to that object instead.
 */
package com.heytap.msp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBizBinder extends IInterface {
    void execute(IpcRequest ipcRequest, IBizBinderCallback callback) throws RemoteException;

    String getVersionInfo() throws RemoteException;

    public static abstract class BizBinderStub extends Binder implements IBizBinder {
        public BizBinderStub() {
        }

        public static IBizBinder getDefaultImpl() {
            return IBizBinder.BizBinderStub.BizBinderProxy.sDefaultImpl;
        }

        /**
         * A null binder yields null; the descriptor queried here is the same string the proxy
         * writes as its interface token.
         */
        public static IBizBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.heytap.msp.IBizBinder");
                return iin != null && iin instanceof IBizBinder ? (IBizBinder)iin : new IBizBinder.BizBinderStub.BizBinderProxy(obj);
            }
        }

        private static class BizBinderProxy implements IBizBinder {
            /**
             * Fallback used by both proxy methods when transact returns false; it stays null
             * unless assigned from outside.
             */
            public static IBizBinder sDefaultImpl;
            private IBinder mRemote;
            BizBinderProxy(IBinder remote) {
                this.mRemote = remote;
            }
            public IBinder asBinder() {
                return this.mRemote;
            }
            public void execute(IpcRequest ipcRequest, IBizBinderCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.heytap.msp.IBizBinder");
                    // A leading 1 or 0 tells the reader whether a request object follows, so a
                    // null request is sent as the 0 marker alone.
                    if (ipcRequest != null) {
                        _data.writeInt(1);
                        ipcRequest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Transaction 1 is execute and 2 is getVersionInfo; flag 0 makes the call
                    // block until the reply Parcel is filled.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if (!_status && IBizBinder.BizBinderStub.getDefaultImpl() != null) {
                        IBizBinder.BizBinderStub.getDefaultImpl().execute(ipcRequest, callback);
                        return;
                    }

                    // Rethrows any exception the remote side wrote into the reply before the call
                    // is treated as done.
                    _reply.readException();
                } finally {
                    // Both Parcels are recycled on every path, including the early return through
                    // the default implementation.
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public String getVersionInfo() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("com.heytap.msp.IBizBinder");
                    boolean _status = this.mRemote.transact(2, _data, _reply, 0);
                    if (!_status && IBizBinder.BizBinderStub.getDefaultImpl() != null) {
                        _result = IBizBinder.BizBinderStub.getDefaultImpl().getVersionInfo();
                        return _result;
                    }

                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
