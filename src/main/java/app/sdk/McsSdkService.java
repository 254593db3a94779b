/*
 * Binder interface with one call, sendBundle. Its Proxy writes a Bundle into a Parcel under the
 * com.mcs.aidl.IMcsSdkService descriptor, sends it to the remote binder as transaction 1 and then
 * rethrows any exception the remote side wrote into the reply.
 */
package app.sdk;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface McsSdkService extends IInterface {
    void sendBundle(Bundle arg1) throws RemoteException;

    public static abstract class Stub extends Binder implements McsSdkService {

        public static final int defaultCode = 0;

        public static class Proxy implements McsSdkService {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendBundle(Bundle p1) throws RemoteException {
                // The first parcel carries the request and the second the reply; both are recycled
                // in finally, even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.mcs.aidl.IMcsSdkService");
                    // Writes 1 ahead of the Bundle, the usual AIDL marker for a non-null
                    // parcelable.
                    obtain.writeInt(1);
                    p1.writeToParcel(obtain, defaultCode);
                    if (!remote.transact(1, obtain, obtain2, defaultCode)) {
                        int code = Stub.defaultCode;
                    }
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }


    }
}
