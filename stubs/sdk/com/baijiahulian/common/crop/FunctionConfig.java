/**
 * Stand-in for the baijiahulian image picker's FunctionConfig, written for this project; it is
 * not the real library. The limit and the selection of the picker opened last.
 */
package com.baijiahulian.common.crop;

import com.baijiahulian.common.crop.model.PhotoInfo;

import java.util.LinkedHashMap;
import java.util.List;

public class FunctionConfig {

    private final int mMaxSize;
    /** Selected photos by path, in the order they were picked. */
    private final LinkedHashMap<String, PhotoInfo> mSelectedList = new LinkedHashMap<String, PhotoInfo>();

    FunctionConfig(int maxSize, List<PhotoInfo> selected) {
        mMaxSize = maxSize;
        if (selected != null) {
            for (PhotoInfo info : selected) {
                mSelectedList.put(info.getPhotoPath(), info);
            }
        }
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    public LinkedHashMap<String, PhotoInfo> getSelectedList() {
        return mSelectedList;
    }
}
