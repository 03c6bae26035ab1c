package com.fenritor.cam.image;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of photos for the picker: its name and the paths of its photos; the first photo is
 * the cover.
 */
public class PhotoBucket {
    private final String name;
    /**
     * getPhotos returns this list itself, so callers fill it directly, and its first entry becomes
     * the cover.
     */
    private final List<String> photos = new ArrayList<>();

    public PhotoBucket(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getCoverPath() {
        // An empty bucket has no cover and yields null.
        return photos.isEmpty() ? null : photos.get(0);
    }
}
