/*
 * Filters the conversation list as the user types by setting each item's hidden flag and
 * refreshing the adapter. Input of digits only, including empty input, is matched as a substring
 * of the user id; any other input is matched against the name, ignoring case. lastQuery makes an
 * unchanged text do nothing.
 */
package com.lantano;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

final class SearchWatcher implements TextWatcher {
    final MessageMenListActivity activity;
    String lastQuery;

    SearchWatcher(MessageMenListActivity self) {
        this.activity = self;
        this.lastQuery = "";
    }

    private void filterList(String query, boolean filterById) {
        for (int i = 0; i < activity.items.size(); i++) {
            ConversationItem item = activity.items.get(i);
            if (filterById) {
                // Example: query "12" keeps ids 512 and 1203 and hides 345; an empty query keeps
                // every item.
                if (Integer.toString(item.userId).contains(query))
                    item.hidden = false;
                else
                    item.hidden = true;
            } else {
                // Lowercasing with Locale.US keeps the match free of language-specific case rules
                // such as the Turkish dotless i.
                if (item.name.toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US)))
                    item.hidden = false;
                else
                    item.hidden = true;
            }

        }

        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        if (!query.equals(lastQuery)) {
            if (query.matches("^[0-9]*$"))
                filterList(query, true);
            else
                filterList(query, false);
        }

        lastQuery = query;
    }
}
