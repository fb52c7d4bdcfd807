/*
 * Event that carries one PayoutStatement, set once through the constructor and held in a final
 * field.
 */
package com.soltanor.android.payout.events;

import com.soltanor.android.db.tables.payout.PayoutStatement;

public class PayoutStatementSuccessEvent {
    public final PayoutStatement statement;

    public PayoutStatementSuccessEvent(PayoutStatement statement) {
        this.statement = statement;
    }
}
