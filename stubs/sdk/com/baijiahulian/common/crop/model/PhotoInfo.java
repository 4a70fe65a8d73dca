/**
 * Stand-in for the baijiahulian image picker's PhotoInfo, written for this project; it is not the
 * real library. One picked or previewed picture, by its file path (or server path).
 */
package com.baijiahulian.common.crop.model;

import java.io.Serializable;

public class PhotoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
