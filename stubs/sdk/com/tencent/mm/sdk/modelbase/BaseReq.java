/**
 * Stand-in for the old WeChat SDK's BaseReq, written for this project; it is not the real SDK.
 * A request the app builds and hands to IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Tag the app sets to match a response to its request. */
    public String transaction;

    /** Kind of request. */
    public abstract int getType();
}
