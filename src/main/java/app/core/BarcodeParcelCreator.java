/*
 * Parcelable.Creator that rebuilds a zzq from a parcel and allocates zzq arrays. createFromParcel
 * fills seventeen local slots, one per header number from 2 to 18, then passes them to the zzq
 * constructor in that same numeric order. Slots holding nested objects are read with each type's
 * own CREATOR, so every one of those types has to expose one.
 */
package app.core;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_barcode.zzg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzh;
import com.google.android.gms.internal.mlkit_vision_barcode.zzi;
import com.google.android.gms.internal.mlkit_vision_barcode.zzj;
import com.google.android.gms.internal.mlkit_vision_barcode.zzk;
import com.google.android.gms.internal.mlkit_vision_barcode.zzm;
import com.google.android.gms.internal.mlkit_vision_barcode.zzn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzo;
import com.google.android.gms.internal.mlkit_vision_barcode.zzp;
import com.google.android.gms.internal.mlkit_vision_barcode.zzq;

public final class BarcodeParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every slot starts at null, 0, false or 0.0 and keeps that value if its number never
        // appears. A number that appears twice keeps the later value.
        int end = SafeParcelReader.I(parcel);
        int intField2 = 0;
        int intField5 = 0;
        boolean boolField17 = false;
        String stringField3 = null;
        String stringField4 = null;
        Point[] pointsField6 = null;
        zzj field7 = null;
        zzm field8 = null;
        zzn field9 = null;
        zzp field10 = null;
        zzo field11 = null;
        zzk field12 = null;
        zzg field13 = null;
        zzh field14 = null;
        zzi field15 = null;
        byte[] bytesField16 = null;
        double doubleField18 = 0.0;
        // The loop runs while the data position is below end, so no header is started at or past
        // end. t is then called with the same end.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.A(parcel);
            switch (SafeParcelReader.u(header)) {
                // The default branch sits first but only matches numbers with no case label. Those
                // headers go to H, and the loop continues.
                default: {
                    SafeParcelReader.H(parcel, header);
                    break;
                }
                case 2: {
                    intField2 = SafeParcelReader.C(parcel, header);
                    break;
                }
                case 3: {
                    stringField3 = SafeParcelReader.o(parcel, header);
                    break;
                }
                case 4: {
                    stringField4 = SafeParcelReader.o(parcel, header);
                    break;
                }
                case 5: {
                    intField5 = SafeParcelReader.C(parcel, header);
                    break;
                }
                // Case 6 is the only array of Parcelable values, read with Point.CREATOR into a
                // Point array.
                case 6: {
                    pointsField6 = SafeParcelReader.r(parcel, header, Point.CREATOR);
                    break;
                }
                case 7: {
                    field7 = SafeParcelReader.n(parcel, header, zzj.CREATOR);
                    break;
                }
                case 8: {
                    field8 = SafeParcelReader.n(parcel, header, zzm.CREATOR);
                    break;
                }
                case 9: {
                    field9 = SafeParcelReader.n(parcel, header, zzn.CREATOR);
                    break;
                }
                case 10: {
                    field10 = SafeParcelReader.n(parcel, header, zzp.CREATOR);
                    break;
                }
                case 11: {
                    field11 = SafeParcelReader.n(parcel, header, zzo.CREATOR);
                    break;
                }
                case 12: {
                    field12 = SafeParcelReader.n(parcel, header, zzk.CREATOR);
                    break;
                }
                case 13: {
                    field13 = SafeParcelReader.n(parcel, header, zzg.CREATOR);
                    break;
                }
                case 14: {
                    field14 = SafeParcelReader.n(parcel, header, zzh.CREATOR);
                    break;
                }
                case 15: {
                    field15 = SafeParcelReader.n(parcel, header, zzi.CREATOR);
                    break;
                }
                case 16: {
                    bytesField16 = SafeParcelReader.g(parcel, header);
                    break;
                }
                case 17: {
                    boolField17 = SafeParcelReader.v(parcel, header);
                    break;
                }
                // Case 18 has no break, but it is the last label in the switch, so control simply
                // leaves the switch and returns to the loop test.
                case 18: {
                    doubleField18 = SafeParcelReader.x(parcel, header);
                }
            }
        }
        SafeParcelReader.t(parcel, end);
        // Argument order matches the slot numbers: 2, 3, 4 and 5, then 6, then 7 to 15 for the
        // nested objects, then 16, 17 and 18. Swapping two arguments of the same type, such as the
        // two Strings or the two ints, would still compile.
        return new zzq(intField2, stringField3, stringField4, intField5, pointsField6, field7, field8, field9, field10, field11, field12, field13, field14, field15, bytesField16, boolField17, doubleField18);
    }

    @Override
    public final Object[] newArray(int size) {
        return new zzq[size];
    }
}
