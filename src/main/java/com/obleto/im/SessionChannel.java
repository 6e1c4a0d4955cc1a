/*
 * Defines a Binder interface for a session connection: dispatching an event with text, sending a
 * message, pinging, logging out, and registering or unregistering a SessionCallBack. Stub is the
 * receiving side. Its onTransact decodes each incoming transaction code and calls the matching
 * abstract method. Proxy is the calling side: it packs arguments into a Parcel and sends them over
 * the IBinder using the same codes. asInterface chooses between the local object and a Proxy, and
 * a Proxy falls back to a shared static default implementation when a transaction goes unhandled.
 */
package com.obleto.im;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 连接通道
 */
public interface SessionChannel extends IInterface {
    void dispatch(int event, String content) throws RemoteException;

    void logout() throws RemoteException;

    void registerCallback(SessionCallBack callBack) throws RemoteException;

    void send(String  message) throws RemoteException;

    void ping() throws RemoteException;

    void unregisterCallback(SessionCallBack callBack) throws RemoteException;


    abstract class Stub extends Binder implements SessionChannel {

        public Stub() {
            // Registers this object under the descriptor string so that queryLocalInterface,
            // called in the same process, returns it directly.
            attachInterface(this, "com.obleto.im.SessionChannel");
        }

        /**
         * Returns null for a null binder. If the binder lives in this process and its local
         * interface is a SessionChannel, that object is returned and calls reach it without
         * marshalling. Otherwise calls are wrapped in a Proxy and sent through transact.
         */
        public static SessionChannel asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.obleto.im.SessionChannel");
            if (queryLocalInterface == null || !(queryLocalInterface instanceof SessionChannel)) {
                return new Proxy(iBinder);
            }
            return (SessionChannel) queryLocalInterface;
        }

        /**
         * Returns whatever was last stored in Proxy.defaultImpl, which may be null; every Proxy
         * method checks it on each call.
         */
        public static SessionChannel getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Codes 1 to 6 must match the codes the Proxy methods pass to transact: 1 dispatch, 2
         * logout, 3 send, 4 ping, 5 unregisterCallback, 6 registerCallback. Any other code goes to
         * Binder's own handling, whose result is returned.
         */
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // For this one code the reply receives the descriptor string and no interface method
            // is called.
            if (i != 1598968902) {
                switch (i) {
                    case 1:
                        // enforceInterface checks that the caller wrote the same descriptor token
                        // first. The arguments are then read in the order the Proxy wrote them,
                        // the int before the string.
                        parcel.enforceInterface("com.obleto.im.SessionChannel");
                        dispatch(parcel.readInt(), parcel.readString());
                        // This pairs with readException on the Proxy side, which then returns
                        // normally.
                        parcel2.writeNoException();
                        return true;
                    case 2:
                        parcel.enforceInterface("com.obleto.im.SessionChannel");
                        logout();
                        parcel2.writeNoException();
                        return true;
                    case 3:
                        parcel.enforceInterface("com.obleto.im.SessionChannel");
                        send(parcel.readString());
                        parcel2.writeNoException();
                        return true;
                    case 4:
                        parcel.enforceInterface("com.obleto.im.SessionChannel");
                        ping();
                        parcel2.writeNoException();
                        return true;
                    case 5:
                        parcel.enforceInterface("com.obleto.im.SessionChannel");
                        // A null binder from the caller becomes null through asInterface, so
                        // unregisterCallback receives null.
                        unregisterCallback(SessionCallBack.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    case 6:
                        parcel.enforceInterface("com.obleto.im.SessionChannel");
                        registerCallback(SessionCallBack.Stub.asInterface(parcel.readStrongBinder()));
                        parcel2.writeNoException();
                        return true;
                    default:
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                parcel2.writeString("com.obleto.im.SessionChannel");
                return true;
            }
        }

        /**
         * Holds the remote binder. Each method obtains two pooled Parcels, one for the request and
         * one for the reply.
         */
        public static class Proxy implements SessionChannel {
            /**
             * Shared by all Proxy instances. When transact reports that a code was not handled,
             * calls are forwarded here instead; it stays null unless other code assigns it.
             */
            public static SessionChannel defaultImpl;
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public void dispatch(int i, String s) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The token written first is the one that enforceInterface on the Stub side
                    // checks.
                    obtain.writeInterfaceToken("com.obleto.im.SessionChannel");
                    obtain.writeInt(i);
                    obtain.writeString(s);
                    // Flag 0 makes the call wait for the reply. If transact returns true, or there
                    // is no default, readException rethrows any exception the remote side
                    // reported. The call is repeated on the default only when transact returns
                    // false and a default exists.
                    if (this.mRemote.transact(1, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().dispatch(i, s);
                    }
                } finally {
                    // Recycling in finally returns both Parcels to the pool even when transact or
                    // readException throws.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void logout() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.obleto.im.SessionChannel");
                    if (this.mRemote.transact(2, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().logout();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void ping() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.obleto.im.SessionChannel");
                    if (this.mRemote.transact(4, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().ping();
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void unregisterCallback(SessionCallBack callBack) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.obleto.im.SessionChannel");
                    // A null callback is sent as a null binder rather than failing on asBinder.
                    obtain.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    if (this.mRemote.transact(5, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().unregisterCallback(callBack);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void registerCallback(SessionCallBack callBack) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.obleto.im.SessionChannel");
                    obtain.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
                    if (this.mRemote.transact(6, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().registerCallback(callBack);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            public void send(String message) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.obleto.im.SessionChannel");
                    obtain.writeString(message);
                    // Code 3 here must agree with case 3 in onTransact, or the message would reach
                    // a different method.
                    if (this.mRemote.transact(3, obtain, obtain2, 0) || Stub.getDefaultImpl() == null) {
                        obtain2.readException();
                    } else {
                        Stub.getDefaultImpl().send(message);
                    }
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }

    }

    /**
     * Every method returns without doing anything and asBinder returns null. Assigning an instance
     * to Proxy.defaultImpl makes unhandled calls do nothing.
     */
    public class Default implements SessionChannel {
        public void dispatch(int i, String s) throws RemoteException {
        }

        public void logout() throws RemoteException {
        }

        public void send(String  s) throws RemoteException {

        }

        public void registerCallback(SessionCallBack callBack) throws RemoteException {
        }

        public void unregisterCallback(SessionCallBack callBack) throws RemoteException {
        }

        public void ping() throws RemoteException {

        }

        public IBinder asBinder() {
            return null;
        }

    }
}
