// Stand-in for ImagePreview (com.previewlibrary, not served): only the members the app calls.
package com.previewlibrary.enitity;

/** An image to preview. */
public interface IThumbViewInfo {
    String getUrl();
}
