/*
 * Parcelable.Creator that rebuilds a Maps VisibleRegion from a parcel. Header numbers 2 to 5, as
 * given by u, each fill one LatLng read with LatLng.CREATOR, and 6 fills the LatLngBounds. Any
 * other number goes to H. The five values then go to the VisibleRegion constructor.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class VisibleRegionCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each slot stays null if its number never appears, and a repeated number keeps the last
        // value read.
        LatLng firstLatLng = null;
        LatLng secondLatLng = null;
        LatLng thirdLatLng = null;
        LatLng fourthLatLng = null;
        LatLngBounds latLngBounds = null;
        int end = SafeParcelReader.I(parcel);
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.A(parcel);
            // The cases are listed from 6 down to 2, which does not affect matching; only the
            // labels decide where each header goes.
            switch (SafeParcelReader.u(header)) {
                default: {
                    SafeParcelReader.H(parcel, header);
                    break;
                }
                case 6: {
                    latLngBounds = SafeParcelReader.n(parcel, header, LatLngBounds.CREATOR);
                    break;
                }
                case 5: {
                    fourthLatLng = SafeParcelReader.n(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 4: {
                    thirdLatLng = SafeParcelReader.n(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 3: {
                    secondLatLng = SafeParcelReader.n(parcel, header, LatLng.CREATOR);
                    break;
                }
                case 2: {
                    firstLatLng = SafeParcelReader.n(parcel, header, LatLng.CREATOR);
                    break;
                }
            }
        }
        SafeParcelReader.t(parcel, end);
        // Slots 2 to 5 fill the constructor's nearLeft, nearRight, farLeft and farRight in turn.
        return new VisibleRegion(firstLatLng, secondLatLng, thirdLatLng, fourthLatLng, latLngBounds);
    }

    @Override
    public final Object[] newArray(int size) {
        return new VisibleRegion[size];
    }
}
