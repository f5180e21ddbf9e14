/*
 * Callback given a row position and its view; both list adapters pass one to ListAdapterBase.
 */
package app.list;

import android.view.View;

public interface ItemViewListener {
    void onItemView(int i, View view);
}
