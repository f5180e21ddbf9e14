/*
 * Keeps the amount typed into NewExchangeDetailActivity within its maxAmount limit and updates the
 * rate label as the user types. beforeTextChanged saves the field's text. When the new number is
 * too large, onTextChanged puts that saved text back. Otherwise the parsed amount becomes maxValue
 * and minValue is 100 times it.
 */
package com.lantano;

import android.text.Editable;
import android.text.TextWatcher;

final class CoinAmountWatcher implements TextWatcher {
    final NewExchangeDetailActivity activity;

    /**
     * Text of amountEdit2 as it was before the current edit; it is restored when the edit goes
     * over the limit.
     */
    private String previousText;
    long amount = 0;

    CoinAmountWatcher(NewExchangeDetailActivity self) {
        this.activity = self;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = activity.amountEdit2.getText().toString();
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {

        // Blank or whitespace-only input counts as zero, which is always within the limit.
        if (charsequence.toString().trim().equals(""))
            amount = 0;
        else
            amount = Long.parseLong(charsequence.toString());

        if (amount > activity.maxAmount) {
            // setText runs this watcher again, now with the old value.
            activity.amountEdit2.setText(previousText);
        } else {
            activity.maxValue = (int) amount;
            // Example: typing 5 sets maxValue 5 and minValue 500, and the label shows both
            // numbers.
            activity.minValue = activity.maxValue * 100;
            activity.infoTextView2.setText(new StringBuilder
                    (String.valueOf(activity.minValue)).append("蚁币兑换").append
                    (activity.maxValue).append(activity.exchangeUnit).toString());
        }
    }
}
