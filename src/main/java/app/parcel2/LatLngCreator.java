/*
 * Rebuilds a LatLng from a parcel written as a field-tagged object. Fields are read until the
 * object's end position: field 2 gives the latitude, field 3 gives the longitude, and any other
 * field is skipped. A field that is absent leaves its coordinate at 0.0.
 */
package app.parcel2;

import app.parcel.ParcelReader;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public final class LatLngCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        int objectEnd = ParcelReader.readObjectEnd(in);
        double latitude = 0.0, longitude = 0.0;
        // Uses the end position read first as the bound, so unknown fields are skipped rather than
        // misread.
        while (in.dataPosition() < objectEnd) {
            int fieldHeader = ParcelReader.readFieldHeader(in);
            switch (ParcelReader.getFieldId(fieldHeader)) {
                case 2:
                    latitude = ParcelReader.readDouble(in, fieldHeader);
                    break;
                case 3:
                    longitude = ParcelReader.readDouble(in, fieldHeader);
                    break;
                default:
                    ParcelReader.skipField(in, fieldHeader);
                    break;
            }
        }
        ParcelReader.finishObject(in, objectEnd);
        return new LatLng(latitude, longitude);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size whose entries are all null.
        return new LatLng[size];
    }
}
