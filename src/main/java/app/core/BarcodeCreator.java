/*
 * Rebuilds a zzl from a SafeParcel-encoded Parcel by reading string fields numbered 2 through 8
 * and passing them to the zzl constructor in field-number order; newArray supplies typed arrays
 * for the Parcelable machinery.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.mlkit_vision_barcode.zzl;

public final class BarcodeCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // end is the parcel offset where this object's payload stops; the loop below reads field
    // headers until the read position reaches it.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String stringField2 = null;
    String stringField3 = null;
    String stringField4 = null;
    String stringField5 = null;
    String stringField6 = null;
    String stringField7 = null;
    String stringField8 = null;
    // Fields may arrive in any order, since each header's field id picks the local that receives
    // the string; any field absent from the parcel stays null.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 2:
          stringField2 = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          stringField3 = SafeParcelReader.createString(parcel, header);
          break;
        case 4:
          stringField4 = SafeParcelReader.createString(parcel, header);
          break;
        case 5:
          stringField5 = SafeParcelReader.createString(parcel, header);
          break;
        case 6:
          stringField6 = SafeParcelReader.createString(parcel, header);
          break;
        case 7:
          stringField7 = SafeParcelReader.createString(parcel, header);
          break;
        case 8:
          stringField8 = SafeParcelReader.createString(parcel, header);
          break;
        default:
          // Unrecognised ids are skipped by their encoded length, so extra fields do not stop the
          // read.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Throws if the read position does not land exactly on end after the loop.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new zzl(stringField2, stringField3, stringField4, stringField5, stringField6, stringField7, stringField8);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzl[size];
  }
}
