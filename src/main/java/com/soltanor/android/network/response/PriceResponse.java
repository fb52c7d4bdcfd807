/*
 * Holds a price's original and sale values as Number, plus currency and competition data. It is
 * valid only when original is present and the currency passes its own check; sale and competition
 * are optional.
 */
package com.soltanor.android.network.response;

import com.google.gson.annotations.SerializedName;
import com.soltanor.android.network.Validator;

public class PriceResponse implements Validator {

   @SerializedName("original") protected Number original;
   @SerializedName("sale") protected Number sale;
   @SerializedName("competition") protected CompetitionResponse mCompetition;
   @SerializedName("currency") protected CurrencyResponse currencyResponse;

   public PriceResponse() {
   }

   /**
    * A null sale still passes validation, so callers reading getSale must handle null.
    */
   @Override public boolean isResponseValid() {
      return original != null
            && currencyResponse != null
            && currencyResponse.isResponseValid();
   }

   /**
    * Omits mCompetition.
    */
   @Override public String toString() {
      return "PriceResponse{" +
            "original=" + original +
            ", sale=" + sale +
            ", currencyResponse=" + currencyResponse +
            '}';
   }

   public CompetitionResponse getCompetition() {
      return mCompetition;
   }

   public Number getOriginal() {
      return original;
   }

   public Number getSale() {
      return sale;
   }

   /**
    * The only mutator; original and currency are set only by deserialization.
    */
   public void setSale(Number sale) {
      this.sale = sale;
   }

   public CurrencyResponse getCurrencyResponse() {
      return currencyResponse;
   }
}
