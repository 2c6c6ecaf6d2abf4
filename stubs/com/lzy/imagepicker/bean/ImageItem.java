// Stand-in for ImagePicker's ImageItem: one picked image, by its file path and size in bytes.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {

    public String path;
    public long size;

    public ImageItem(String path, long size) {
        this.path = path;
        this.size = size;
    }
}
