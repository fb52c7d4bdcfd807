/*
 * Parcelable shipment provider with a name and an API-integration flag, built either from a
 * response or from a Parcel.
 */
package com.soltanor.android.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltanor.android.network.response.ShipmentProviderResponse;

public class ShipmentProvider extends ShipmentProviderResponse implements Parcelable {

    public static ShipmentProvider newInstance(ShipmentProviderResponse response) {
        // A null response gives null.
        return response == null ? null : new ShipmentProvider(response);
    }

    private ShipmentProvider(ShipmentProviderResponse shipmentProviderResponse) {
        this.name = shipmentProviderResponse.getName();
        this.apiIntegration = shipmentProviderResponse.isApiIntegration();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // The flag travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.apiIntegration ? (byte) 1 : (byte) 0);
    }

    protected ShipmentProvider(Parcel in) {
        this.name = in.readString();
        // Any nonzero byte reads as true, so a written 1 comes back as true and a written 0 as
        // false. This read must come after the name string, matching the write order.
        this.apiIntegration = in.readByte() != 0;
    }

    public static final Creator<ShipmentProvider> CREATOR = new Creator<ShipmentProvider>() {
        @Override
        public ShipmentProvider createFromParcel(Parcel source) {
            return new ShipmentProvider(source);
        }

        @Override
        public ShipmentProvider[] newArray(int size) {
            return new ShipmentProvider[size];
        }
    };
}
