/* Stand-in for the smart-home SDK's ILocalQueryGroupDevCallback (not served by Maven): node addresses of a mesh
   group's devices. */
package com.tuya.smart.android.blemesh.callback;

import java.util.List;

public interface ILocalQueryGroupDevCallback {

    void onSuccess(List<String> nodeList);

    void onError(String errorCode, String error);
}
