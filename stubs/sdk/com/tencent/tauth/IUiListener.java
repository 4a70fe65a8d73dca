/**
 * Stand-in for the QQ SDK's IUiListener, written for this project; it is not the real SDK.
 * Receives the outcome of a QQ sign-in, share or user-info request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
