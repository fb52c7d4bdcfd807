/*
 * Parcelable model built from a cancellation reason response that carries only its description
 * across Parcels. newInstance copies the description from a response, and CREATOR rebuilds the
 * model from a Parcel.
 */
package com.soltanor.android.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.soltanor.android.network.response.CancellationReasonResponse;

/**
 * Model for the Cancellation Reasons.
 * Response = CancellationReasonResponse
 */

public class CancellationReason extends CancellationReasonResponse implements Parcelable {
    private CancellationReason(CancellationReasonResponse reason) {
        // Only the description is taken from the response.
        this.description = reason.getDescription();
    }

    public static CancellationReason newInstance(CancellationReasonResponse reason) {
        // A null response gives null.
        return reason == null ? null : new CancellationReason(reason);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The description is the only value written, so the Parcel constructor reads back just
        // that one string.
        dest.writeString(this.description);
    }

    protected CancellationReason(Parcel in) {
        this.description = in.readString();
    }

    public static final Parcelable.Creator<CancellationReason> CREATOR = new Parcelable
        .Creator<CancellationReason>() {
        @Override
        public CancellationReason createFromParcel(Parcel source) {
            return new CancellationReason(source);
        }

        @Override
        public CancellationReason[] newArray(int size) {
            return new CancellationReason[size];
        }
    };
}
