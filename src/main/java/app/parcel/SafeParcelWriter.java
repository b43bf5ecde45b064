/*
 * Writes objects as a sequence of tagged fields, each opened by an int header whose low 16 bits
 * are the field id and whose upper 16 bits are the field size. Fixed-size values get one packed
 * header via writeSizeHeader. Values of unknown size use startVariableHeader, which writes 0xffff
 * as the size plus an int placeholder, and finishVariableHeader, which later patches in the real
 * byte count. A whole object is bracketed by beginHeader and finishHeader in that order, with the
 * position returned by the first passed to the second. Null values are either skipped or written
 * as a size-0 header, depending on allowNull.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public abstract class SafeParcelWriter {

    // 20293 is the field id used for the object header
    public static int beginHeader(Parcel parcel) {
        // The object uses the variable form because its total size is only known after every field
        // has been written.
        return startVariableHeader(parcel, 20293);
    }

    /**
     * headerPosition must be the value beginHeader returned; every byte written between the two
     * calls is counted as the object's size.
     */
    public static void finishHeader(Parcel parcel, int headerPosition) {
        finishVariableHeader(parcel, headerPosition);
    }

    public static void writeBoolean(Parcel parcel, int fieldId, boolean value) {
        // The size 4 lands in the upper half, e.g. fieldId 3 gives header 0x00040003.
        writeSizeHeader(parcel, fieldId, 4);
        // Booleans take a full int, 1 for true and 0 for false.
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * Null with allowNull false writes nothing, so the field is simply absent; with allowNull true
     * a size-0 header records the null. All the nullable writers below follow this rule.
     */
    public static void writeBooleanObject(Parcel parcel, int fieldId, Boolean value, boolean allowNull) {
        if (value != null) {
            writeSizeHeader(parcel, fieldId, 4);
            parcel.writeInt(value ? 1 : 0);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeBundle(Parcel parcel, int fieldId, Bundle bundle, boolean allowNull) {
        if (bundle != null) {
            int start = startVariableHeader(parcel, fieldId);
            parcel.writeBundle(bundle);
            finishVariableHeader(parcel, start);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeByteArray(Parcel parcel, int fieldId, byte[] byteArray, boolean allowNull) {
        if (byteArray != null) {
            int start = startVariableHeader(parcel, fieldId);
            parcel.writeByteArray(byteArray);
            finishVariableHeader(parcel, start);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeDouble(Parcel parcel, int fieldId, double value) {
        // Doubles and longs declare 8 bytes in the header, matching what Parcel writes for them.
        writeSizeHeader(parcel, fieldId, 8);
        parcel.writeDouble(value);
    }

    public static void writeDoubleObject(Parcel parcel, int fieldId, Double value, boolean allowNull) {
        if (value != null) {
            writeSizeHeader(parcel, fieldId, 8);
            parcel.writeDouble(value);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeFloatObject(Parcel parcel, int fieldId, Float value, boolean allowNull) {
        if (value != null) {
            writeSizeHeader(parcel, fieldId, 4);
            parcel.writeFloat(value);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeBinder(Parcel parcel, int fieldId, IBinder binder, boolean allowNull) {
        if (binder != null) {
            int start = startVariableHeader(parcel, fieldId);
            parcel.writeStrongBinder(binder);
            finishVariableHeader(parcel, start);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeInt(Parcel parcel, int fieldId, int value) {
        writeSizeHeader(parcel, fieldId, 4);
        parcel.writeInt(value);
    }

    public static void writeIntArray(Parcel parcel, int fieldId, int[] intArray, boolean allowNull) {
        if (intArray != null) {
            int start = startVariableHeader(parcel, fieldId);
            parcel.writeIntArray(intArray);
            finishVariableHeader(parcel, start);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeIntList(Parcel parcel, int fieldId, List intList, boolean allowNull) {
        if (intList != null) {
            int listLength = startVariableHeader(parcel, fieldId);
            int listSize = intList.size();
            // The element count goes first, then each element as a plain int.
            parcel.writeInt(listSize);

            for (int i = 0; i < listSize; ++i) {
                // Each element is cast to Integer and unboxed, so a null element throws
                // NullPointerException and a non-Integer one throws ClassCastException.
                Integer value = (Integer) intList.get(i);
                parcel.writeInt(value);
            }

            finishVariableHeader(parcel, listLength);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeLong(Parcel parcel, int fieldId, long value) {
        writeSizeHeader(parcel, fieldId, 8);
        parcel.writeLong(value);
    }

    public static void writeLongObject(Parcel parcel, int fieldId, Long value, boolean allowNull) {
        if (value != null) {
            writeSizeHeader(parcel, fieldId, 8);
            parcel.writeLong(value);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable parcelable, int flags, boolean allowNull) {
        if (parcelable != null) {
            int start = startVariableHeader(parcel, fieldId);
            // The parcelable writes its contents with no length of its own; the surrounding
            // variable header supplies the size.
            parcelable.writeToParcel(parcel, flags);
            finishVariableHeader(parcel, start);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeString(Parcel parcel, int fieldId, String str, boolean allowNull) {
        if (str != null) {
            int start = startVariableHeader(parcel, fieldId);
            parcel.writeString(str);
            finishVariableHeader(parcel, start);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeStringArray(Parcel parcel, int fieldId, String[] stringArray, boolean allowNull) {
        if (stringArray != null) {
            int start = startVariableHeader(parcel, fieldId);
            parcel.writeStringArray(stringArray);
            finishVariableHeader(parcel, start);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeStringList(Parcel parcel, int fieldId, List stringList, boolean allowNull) {
        if (stringList != null) {
            int start = startVariableHeader(parcel, fieldId);
            parcel.writeStringList(stringList);
            finishVariableHeader(parcel, start);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeParcelableArray(Parcel parcel, int fieldId, Parcelable[] parcelableArray, int flags, boolean allowNull) {
        if (parcelableArray != null) {
            int headerPosition = startVariableHeader(parcel, fieldId);
            int arrayLength = parcelableArray.length;
            // The count precedes the elements so a reader knows how many entries follow.
            parcel.writeInt(arrayLength);

            for (int i = 0; i < arrayLength; ++i) {
                Parcelable parcelable = parcelableArray[i];
                if (parcelable == null) {
                    // A null element takes a single 0 int, which is distinct from the length
                    // prefix a present element gets.
                    parcel.writeInt(0);
                } else {
                    writeParcelableInternal(parcel, parcelable, flags);
                }
            }

            finishVariableHeader(parcel, headerPosition);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    public static void writeParcelableList(Parcel parcel, int fieldId, List parcelableList, boolean allowNull) {
        if (parcelableList != null) {
            int headerPosition = startVariableHeader(parcel, fieldId);
            int listSize = parcelableList.size();
            parcel.writeInt(listSize);

            for (int i = 0; i < listSize; ++i) {
                Parcelable parcelable = (Parcelable) parcelableList.get(i);
                if (parcelable == null) {
                    parcel.writeInt(0);
                } else {
                    // Unlike the array variant, list elements are always written with flags 0.
                    writeParcelableInternal(parcel, parcelable, 0);
                }
            }

            finishVariableHeader(parcel, headerPosition);
        } else if (allowNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }

    }

    // 0xffff in the upper half marks a header whose size follows as a separate int
    private static int startVariableHeader(Parcel parcel, int fieldId) {
        parcel.writeInt(fieldId | -65536);
        // The 0 is only a placeholder for finishVariableHeader to overwrite; the returned position
        // is where the payload begins.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    // fills in the size slot written just before the given start position
    private static void finishVariableHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        // Example: a payload starting at 108 and ending at 140 gives size 32.
        int size = end - start;
        // The placeholder sits in the 4 bytes just before start, so for start 108 the size is
        // written at 104.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        // Restoring the end position makes later writes append after the payload instead of
        // overwriting it.
        parcel.setDataPosition(end);
    }

    private static void writeSizeHeader(Parcel parcel, int fieldId, int size) {
        // Shift binds tighter than OR, so this is fieldId | (size << 16).
        parcel.writeInt(fieldId | size << 16);
    }

    // writes a non-null marker, then overwrites it with the length of the written data
    private static void writeParcelableInternal(Parcel parcel, Parcelable parcelable, int flags) {
        int position = parcel.dataPosition();
        int magic = 1;
        parcel.writeInt(magic);
        int start = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        // The slot first holds 1 and ends up holding the payload length, e.g. 12 if writeToParcel
        // wrote 12 bytes.
        int finalPosition = end - start;
        parcel.setDataPosition(position);
        parcel.writeInt(finalPosition);
        // Writing resumes after the payload so the next element is not written over it.
        parcel.setDataPosition(end);
    }
}
