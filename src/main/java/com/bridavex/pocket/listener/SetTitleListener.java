/*
 * Callback asking the host to set its title for a page position.
 */
package com.bridavex.pocket.listener;

public interface SetTitleListener {
    void setTitle(int position);
}
