/*
 * A Serializable picture record made only through the static of factories, since its constructor
 * is private. Each factory fixes originalPath and fromType. fromType has no setter, so it never
 * changes afterwards, while the paths and flags stay writable.
 */
package com.lorlezo.lib_model.bean.online;

import java.io.Serializable;

/** A picked picture: where it came from and its original and compressed paths. */
public class TImage implements Serializable {
    public enum FromType { CAMERA, OTHER }

    private String originalPath;
    private String compressPath;
    private FromType fromType;
    private boolean compressed;
    /**
     * Neither factory sets isNet; only setNet makes it true.
     */
    private boolean isNet;

    /**
     * Sets only the original path and source; compressPath starts null and both flags false.
     */
    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) {
        return new TImage(path, fromType);
    }

    /** A picture that may already be compressed, in which case path is its compressed path too. */
    public static TImage of(String path, FromType fromType, boolean compressed) {
        TImage image = new TImage(path, fromType);
        image.compressed = compressed;
        // When compressed is false, compressPath stays null, so of(p, CAMERA, false) behaves like
        // of(p, CAMERA).
        if (compressed) image.compressPath = path;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public FromType getFromType() {
        return fromType;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isNet() {
        return isNet;
    }

    public void setNet(boolean net) {
        isNet = net;
    }
}
