/*
 * Puts the items with userId -2 and 0 at the top, -2 ahead of 0. All other items are ordered by
 * time, newest first.
 */
package com.lantano;

import java.util.Comparator;

final class ConversationComparator implements Comparator {
    final MessageMenListActivity activity;

    ConversationComparator(MessageMenListActivity self) {
        this.activity = self;
    }


    @Override
    public final int compare(Object o1, Object o2) {
        ConversationItem item1 = (ConversationItem) o1;
        ConversationItem item2 = (ConversationItem) o2;

        // Example: times 200 and 100 return -1, so the 200 item comes first. Two items that both
        // have userId -2 also return -1.
        return ((item1.userId != -2 || item2.userId != 0) && (item1.userId != 0 || item2.userId != -2)) ?
                (item1.userId == -2 || item1.userId == 0) ? -1 :
                        (item2.userId == -2 || item2.userId == 0) ? 1 :
                                item2.time > item1.time ? 1 : (item2.time < item1.time ? -1 : 0)
                : (item1.userId == 0 ? 1 : -1);
    }
}
