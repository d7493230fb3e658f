/*
 * Defines a Binder call contract with one method, basicTypes, which takes an int, long, boolean,
 * float, double and String and returns nothing. Stub is the receiving side: a subclass implements
 * basicTypes, and onTransact unpacks each incoming parcel and calls it. Proxy is the calling side:
 * it packs the arguments and sends them through the remote binder. asInterface picks between the
 * local object and a Proxy, and the order in which Proxy writes arguments must match the order
 * onTransact reads them.
 */
package com.alterex.eye.aayanhushijigouban;

public interface IServiceAidlInterface extends android.os.IInterface {
    public abstract class Stub extends android.os.Binder implements com.alterex.eye.aayanhushijigouban.IServiceAidlInterface {
        private static final java.lang.String DESCRIPTOR = "com.alterex.eye.aayanhushijigouban.IServiceAidlInterface";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in the same
            // process returns it directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.alterex.eye.aayanhushijigouban.IServiceAidlInterface interface,
         * generating a proxy if needed.
         */
        public static com.alterex.eye.aayanhushijigouban.IServiceAidlInterface asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process this yields the Stub itself, so calls skip parceling; across
            // processes it yields null and a Proxy wraps the binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.alterex.eye.aayanhushijigouban.IServiceAidlInterface))) {
                return ((com.alterex.eye.aayanhushijigouban.IServiceAidlInterface) iin);
            }
            return new com.alterex.eye.aayanhushijigouban.IServiceAidlInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * The first code available to applications; both sides must use the same value for the
         * call to be dispatched.
         */
        static final int TRANSACTION_basicTypes = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers a descriptor query so a caller can check which interface this binder
                // serves.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    // Checks the token written by writeInterfaceToken; a mismatch throws
                    // SecurityException before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans travel as ints, so any nonzero value reads as true; Proxy writes 1
                    // or 0.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    java.lang.String _arg5;
                    _arg5 = data.readString();
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Marks success so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here fall back to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements com.alterex.eye.aayanhushijigouban.IServiceAidlInterface {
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

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    // The token goes first, then the arguments in exactly the order onTransact
                    // reads them.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    _data.writeInt(((aBoolean) ? (1) : (0)));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flags 0 make this a blocking call that returns only after the remote
                    // onTransact finishes.
                    mRemote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    // Rethrows on this side any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool in finally, so they are released even when
                    // the transaction throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, java.lang.String aString) throws android.os.RemoteException;
}
