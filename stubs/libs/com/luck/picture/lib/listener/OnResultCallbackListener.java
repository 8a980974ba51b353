// Stand-in for PictureSelector v2's listener.OnResultCallbackListener (v3 on the class path only has interfaces.OnResultCallbackListener).
package com.luck.picture.lib.listener;

import java.util.List;

public interface OnResultCallbackListener<T> {

    void onResult(List<T> result);

    void onCancel();
}
