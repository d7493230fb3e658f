/*
 * Defines a one-method Binder interface that returns a name string, with the server-side Stub and
 * client-side Proxy written in the usual AIDL shape. A caller passes an IBinder to
 * Stub.asInterface and gets either the local implementation or a Proxy. Proxy.getName marshals a
 * request under TRANSACTION_getName. On the receiving side, Stub.onTransact unpacks it, calls the
 * subclass's getName and writes the result back. Both sides must agree on DESCRIPTOR and the
 * transaction code, and must write and read the reply in the same order: exception header first,
 * then the string.
 */
package com.alterex.eye.aayanhushijigouban.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface Service_1 extends IInterface {

    public String getName() throws RemoteException;

    public static abstract class Stub extends Binder implements com.alterex.eye.aayanhushijigouban.service.Service_1 {

        /**
         * The Proxy writes this as the interface token and onTransact checks it with
         * enforceInterface; if the two strings differ the call fails, so both ends must use the
         * same one.
         */
        private static final java.lang.String DESCRIPTOR = "com.alterex.eye.aayanhushijigouban.service.Service_1";

        /**
         * First user transaction code; Proxy and onTransact must use the same value.
         */
        static final int TRANSACTION_getName = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on this binder returns
            // it and asInterface skips the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static com.alterex.eye.aayanhushijigouban.service.Service_1 asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when obj is a local Binder with this descriptor attached; otherwise
            // calls go through a Proxy that transacts.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && iin instanceof com.alterex.eye.aayanhushijigouban.service.Service_1)) {
                return ((com.alterex.eye.aayanhushijigouban.service.Service_1) iin);
            }
            return new Service_1.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query without checking an interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getName: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getName();
                    // Must come before the result, because Proxy calls readException before
                    // readString.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements com.alterex.eye.aayanhushijigouban.service.Service_1 {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * Flags 0 make transact a blocking two-way call. The pooled Parcels are recycled in
             * finally even when transact or readException throws.
             */
            @Override
            public java.lang.String getName() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getName, _data, _reply, 0);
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
