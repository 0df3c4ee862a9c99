/*
 * Callback for taps on main function items, with or without an index.
 */
package com.bridavex.pocket.listener;

import android.view.View;

public interface OnMainFuncClickListener {

    void onItemFuncClick(int index, View view);
    void onItemFuncClick(View view);
}
