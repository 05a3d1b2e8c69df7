package com.upyun.library.listener;

/**
 * Replacement for the UpYun SDK's listener of an upload's end.
 */
public interface UpCompleteListener {

    void onComplete(boolean isSuccess, String result);
}
