package payment.details;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One payment card of the payment details view: the card type as its name and the masked card
 * number. Parcelable so the list travels in the fragment arguments.
 */
public final class PaymentCard implements Parcelable {
    public static final Companion Companion = new Companion();

    public static final Parcelable.Creator<PaymentCard> CREATOR = new Parcelable.Creator<PaymentCard>() {
        @Override
        public PaymentCard createFromParcel(Parcel in) {
            return new PaymentCard(in.readString(), in.readString());
        }

        @Override
        public PaymentCard[] newArray(int size) {
            return new PaymentCard[size];
        }
    };

    private final String cardName;
    private final String cardNumber;

    public PaymentCard(String cardName, String cardNumber) {
        this.cardName = cardName;
        this.cardNumber = cardNumber;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(cardName);
        out.writeString(cardNumber);
    }

    public static final class Companion {
        private Companion() {
        }

        /** The ticket's card as shown: its type as the name, its masked PAN as the number. */
        public final PaymentCard from(app.model3.PaymentCard info) {
            return new PaymentCard(info.getPaymentCardType(), info.getMaskedPan());
        }
    }
}
