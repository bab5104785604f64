// Stand-in for XUpdate's failure listener (not served by the registry): a check that ends without an update, and the prompt closing.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);

    default void onDismiss() { }
}
