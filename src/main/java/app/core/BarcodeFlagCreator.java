/*
 * Parcelable.Creator that rebuilds a zzad from a parcel for createFromParcel and allocates zzad
 * arrays for newArray.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_barcode.zzad;

public final class BarcodeFlagCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Defaults apply when the parcel lacks a field: the int stays 0 and the flag false. The
        // number u gives for each header picks the slot, 2 for the int and 3 for the boolean. Any
        // other number goes to H so reading moves on.
        boolean flag = false;
        int intValue = 0;
        int end = SafeParcelReader.I(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.A(parcel);
            int fieldId = SafeParcelReader.u(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    SafeParcelReader.H(parcel, header);
                    continue;
                }
                flag = SafeParcelReader.v(parcel, header);
                continue;
            }
            intValue = SafeParcelReader.C(parcel, header);
        }
        SafeParcelReader.t(parcel, end);
        return new zzad(intValue, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzad[size];
    }
}
