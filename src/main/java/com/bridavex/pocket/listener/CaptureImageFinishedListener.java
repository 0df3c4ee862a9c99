/*
 * Callback receiving the file path of an image once capture completes.
 */
package com.bridavex.pocket.listener;

public interface CaptureImageFinishedListener {
    void onCaptureImageFinishedListener(String imagePath);
}
