/*
 * Rebuilds a zzoh from a SafeParcel-encoded parcel by reading two doubles.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_barcode.zzoh;

public final class PointCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        double first = 0.0;
        double second = 0.0;
        // Fields may come in any order: id 1 fills first, id 2 fills second, other ids are
        // skipped, and a missing field stays 0.0.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId == 1) {
                first = SafeParcelReader.readDouble(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                second = SafeParcelReader.readDouble(parcel, header);
            }
        }
        // Fails if reading didn't stop exactly at the end position from the object header.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new zzoh(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzoh[i];
    }
}
