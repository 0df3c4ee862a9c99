/*
 * Callback requesting that more social topics be loaded.
 */
package com.bridavex.pocket.listener;

public interface SocialMoreTopicsListener {
    void getMore();
}
