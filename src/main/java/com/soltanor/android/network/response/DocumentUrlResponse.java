/*
 * Wraps the single invoice value returned for a document request. Validity is always true, so a
 * missing invoice shows up only as null from getInvoice.
 */
package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class DocumentUrlResponse implements Validator {
    @SerializedName("invoice")
    protected String invoice;


    @Override
    public boolean isResponseValid() {
        return true;
    }



    @Override
    public String toString() {
        return "DocumentUrlResponse{" +
                "invoice='" + invoice + '\'' +
                '}';
    }

    public String getInvoice() {
        return invoice;
    }
}
