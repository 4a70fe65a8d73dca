/**
 * Stand-in for the baijiahulian image picker's ImageCropProxy, written for this project; it is not
 * the real library. It holds the configuration of the picker opened last (none opened yet: no
 * limit, nothing selected).
 */
package com.baijiahulian.common.crop;

public class ImageCropProxy {

    private static FunctionConfig sFunctionConfig = new FunctionConfig(Integer.MAX_VALUE, null);

    public static FunctionConfig getFunctionConfig() {
        return sFunctionConfig;
    }

    static void setFunctionConfig(FunctionConfig config) {
        sFunctionConfig = config;
    }
}
