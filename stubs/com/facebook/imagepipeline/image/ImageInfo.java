package com.facebook.imagepipeline.image;

/** Stand-in for Fresco's ImageInfo (com.facebook.fresco, not served here): a loaded image's size. */
public interface ImageInfo {
    int getWidth();

    int getHeight();
}
