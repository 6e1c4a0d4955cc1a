/*
 * Binder interface for sending session events between processes: received data, send failures and
 * pushes each carry an int and a String, and a kick carries only an int. Stub is the receiving
 * side and Proxy the sending side; asInterface picks which one a caller gets. Proxy writes the
 * interface token and arguments into a Parcel and calls transact with the method's code, and
 * Stub.onTransact checks the token, reads the arguments back in the same order and calls the
 * matching method. Default does nothing on every call.
 */
package com.obleto.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 *
 * onKick=>被踢下线
 */

public interface SessionCallBack extends IInterface {

    abstract class Stub extends Binder implements SessionCallBack {

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface on it returns the
            // object and asInterface skips the proxy.
            attachInterface(this, "com.obleto.im.SessionCallBack");
        }

        /**
         * Null gives null. A binder in this process that implements the interface is returned as
         * is, so calls skip parceling; any other binder is wrapped in a Proxy and every call goes
         * through transact.
         */
        public static SessionCallBack asInterface(IBinder obj) {
            if ((obj == null))
                return null;
            IInterface iin = obj.queryLocalInterface("com.obleto.im.SessionCallBack");
            if ((iin != null) && (iin instanceof SessionCallBack))
                return ((SessionCallBack) iin);
            return (new SessionCallBack.Stub.Proxy(obj));
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case must read the types in the order its Proxy method wrote them; enforceInterface
         * throws SecurityException when the token differs from the descriptor.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers INTERFACE_TRANSACTION, used by getInterfaceDescriptor, with the
                    // descriptor.
                    reply.writeString("com.obleto.im.SessionCallBack");
                    return true;
                }
                case TRANSACTION_onReceive: {
                    data.enforceInterface("com.obleto.im.SessionCallBack");
                    int type = data.readInt();
                    String result = data.readString();
                    onReceive(type, result);
                    // Writes the no-exception header that the caller's readException expects to
                    // find first.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onFailure: {
                    data.enforceInterface("com.obleto.im.SessionCallBack");
                    int type = data.readInt();
                    String result = data.readString();
                    onFailure(type, result);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPush: {
                    data.enforceInterface("com.obleto.im.SessionCallBack");
                    int type = data.readInt();
                    String result = data.readString();
                    onPush(type, result);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onKick: {
                    data.enforceInterface("com.obleto.im.SessionCallBack");
                    int type = data.readInt();
                    onKick(type);
                    reply.writeNoException();
                    return true;
                }

            }
            // Codes not listed go to Binder, which handles its own system codes and returns false
            // otherwise.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements SessionCallBack {
            /**
             * Remote binder every call is sent through.
             */
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onReceive(int type, String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                // Both parcels come from the shared pool and are recycled in finally even when
                // transact throws.
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.obleto.im.SessionCallBack");
                    data.writeInt(type);
                    data.writeString(result);
                    // flags 0 makes this a blocking two-way call; the caller waits until the
                    // remote onReceive returns.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onReceive, data, reply, 0);
                    // transact returns false when the remote side did not handle the code; only
                    // then, and only if mDefaultImpl is set, the call runs on it instead.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onReceive(type, result);
                        return;
                    }
                    // Rethrows an exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Fallback shared by every Proxy in the process; null until assigned.
             */
            public static SessionCallBack mDefaultImpl;

            @Override
            public void onFailure(int type, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.obleto.im.SessionCallBack");
                    data.writeInt(type);
                    data.writeString(msg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onFailure, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onFailure(type, msg);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPush(int type, String msg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.obleto.im.SessionCallBack");
                    data.writeInt(type);
                    data.writeString(msg);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onPush, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onPush(type, msg);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onKick(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.obleto.im.SessionCallBack");
                    data.writeInt(type);
                    // The kick parcel carries only the token and the int, matching the reads in
                    // the TRANSACTION_onKick case.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onKick, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().onKick(type);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Proxy and Stub both use these codes, so both sides of a call must agree on each value or
         * a call reaches the wrong method.
         */
        static final int TRANSACTION_onReceive = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onFailure = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onPush = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onKick = (IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * Read by every Proxy method when transact returns false.
         */
        public static SessionCallBack getDefaultImpl() {
            return Proxy.mDefaultImpl;
        }

    }

    /**
     * 接受消息
     */
    void onReceive(int type, String dataBody) throws RemoteException;

    /**
     * 消息发送失败
     */
    void onFailure(int type, String clientId) throws RemoteException;

    /**
     * 长连接消息推送
     */
    void onPush(int pushId, String body) throws RemoteException;

    /**
     * 被其他端踢下线
     */
    void onKick(int extra) throws RemoteException;

    /**
     * Every method is empty and asBinder returns null, so it has no binder to send to another
     * process; it fits as mDefaultImpl.
     */
    class Default implements SessionCallBack {

        @Override
        public void onReceive(int type, String dataBody) throws RemoteException {

        }

        @Override
        public void onFailure(int type, String clientId) throws RemoteException {

        }

        @Override
        public void onPush(int msgId, String msg) throws RemoteException {

        }

        @Override
        public void onKick(int extra) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
