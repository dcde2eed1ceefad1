// Stands in for the maker's Photo entity (yychosesdk): a chosen picture's file path.
package com.youyi.yychosesdk.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
