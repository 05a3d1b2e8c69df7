package com.upyun.library.listener;

/**
 * Replacement for the UpYun SDK's listener of an upload's progress.
 */
public interface UpProgressListener {

    void onRequestProgress(long bytesWrite, long contentLength);
}
