/*
 * Binder interface for callbacks sent to a custom tabs client. Stub maps each incoming transaction
 * code to one of the abstract methods, reading the arguments in the order the sender wrote them.
 * Every Bundle or Uri argument arrives as an int flag, followed by the object only when the flag
 * is non-zero, and ParcelUtils handles that format. Of the handled codes, only 7, extraCommand,
 * writes a value back.
 */
package customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface CustomTabsCallback extends IInterface {

    /**
     * The runtime replace yields the dotted descriptor, which has to match the token the sender
     * writes, or enforceInterface rejects the call.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsCallback".replace('$', '.');
    void onNavigationEvent(int navigationEvent, Bundle extras);

    Bundle extraCommand(String commandName, Bundle args);

    void onPostMessage(String message, Bundle extras);

    void onMessageChannelReady(Bundle extras);

    void onRelationshipValidationResult(int relation, Uri requestedOrigin, boolean result,
                                    Bundle extras);

    void onActivityResized(Bundle extras);

    void onWarmupCompleted(Bundle extras);

    void onResizedEvent(int height, int width, Bundle extras);

    void onExtraCallback(String callbackName, Bundle extras);

    void onActivityLayoutChanged(int left, int top, int right, int bottom, int state,
                                 Bundle extras);

    void onExtrasEvent(Bundle extras);

    abstract class Stub extends Binder implements CustomTabsCallback {

        public Stub() {
            // Registering this object under DESCRIPTOR lets a same-process queryLocalInterface
            // return it directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {

            String descriptor = DESCRIPTOR;
            // 16777215 is the last user transaction code; system codes such as
            // INTERFACE_TRANSACTION lie above it and skip the token check.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }

            // Answers an interface query with the descriptor string, and dispatches nothing.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }

            boolean success;
            switch(code) {
                case 2:
                    // Reads must follow the sender's write order, here an int and then a flagged
                    // Bundle; a different order would misread every later field.
                    this.onNavigationEvent(data.readInt(), (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    break;
                case 3:
                    this.onExtraCallback(data.readString(), (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    break;
                case 4:
                    this.onMessageChannelReady((Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    // Only cases 4, 5 and 7 write a no-exception header into the reply; the other
                    // cases leave it empty.
                    reply.writeNoException();
                    break;
                case 5:
                    this.onPostMessage(data.readString(), (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    break;
                case 6:
                    // The boolean travels as an int, with any non-zero value meaning true.
                    this.onRelationshipValidationResult(data.readInt(), (Uri) ParcelUtils.readParcelable(data, Uri.CREATOR), data.readInt() != 0, (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    break;
                case 7:
                    Bundle extraCommand = this.extraCommand(data.readString(), (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    reply.writeNoException();
                    // A null result is written as a lone 0 flag. Flags value 1 is
                    // Parcelable.PARCELABLE_WRITE_RETURN_VALUE.
                    ParcelUtils.writeParcelable(reply, extraCommand, 1);
                    break;
                case 8:
                    // Height is read before width, matching the parameter order.
                    this.onResizedEvent(data.readInt(), data.readInt(), (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    break;
                case 9:
                    this.onExtrasEvent((Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    break;
                case 10:
                    this.onActivityLayoutChanged(data.readInt(), data.readInt(), data.readInt(), data.readInt(), data.readInt(), (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    break;
                case 11:
                    this.onActivityResized((Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    break;
                case 12:
                    this.onWarmupCompleted((Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR));
                    break;
                default:
                    // Codes with no case, 1 among them, go to Binder.onTransact, and its result is
                    // returned.
                    success = super.onTransact(code, data, reply, flags);
                    return success;
            }

            success = true;
            return success;
        }

    }

    abstract class ParcelUtils {

        private static Object readParcelable(Parcel in, Parcelable.Creator creator) {
            // Example: a parcel holding 0 gives null and consumes only the flag; a parcel holding
            // 1 goes on to createFromParcel.
            return in.readInt() != 0 ? creator.createFromParcel(in) : null;
        }

        /**
         * Writes the same flag-then-object format that readParcelable expects.
         */
        private static void writeParcelable(Parcel out, Parcelable value, int parcelableFlags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
            } else {
                out.writeInt(0);
            }
        }
    }

}
