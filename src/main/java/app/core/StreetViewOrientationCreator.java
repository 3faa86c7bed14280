/*
 * Rebuilds a StreetViewPanoramaOrientation from a SafeParcel-encoded Parcel, reading tilt from
 * field 2 and bearing from field 3.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public final class StreetViewOrientationCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int j = SafeParcelReader.validateObjectHeader(parcel);
    // Both default to 0 when their field is absent from the parcel.
    float tilt = 0.0F;
    float bearing = 0.0F;
    while (parcel.dataPosition() < j) {
      int i = SafeParcelReader.readHeader(parcel);
      int k = SafeParcelReader.getFieldId(i);
      // The nested checks act as a switch on the field id: any id other than 2 or 3 is skipped by
      // length, so extra fields do not break the read.
      if (k != 2) {
        if (k != 3) {
          SafeParcelReader.skipUnknownField(parcel, i);
        } else {
          bearing = SafeParcelReader.readFloat(parcel, i);
        }
      } else {
        tilt = SafeParcelReader.readFloat(parcel, i);
      }
    }
    SafeParcelReader.ensureAtEnd(parcel, j);
    return new StreetViewPanoramaOrientation(tilt, bearing);
  }

  @Override
  public final Object[] newArray(int i) {
    return new StreetViewPanoramaOrientation[i];
  }
}
