/* Stand-in for the smart-home SDK's IQurryDomainCallback (not served by Maven). */
package com.tuya.smart.android.user.api;

public interface IQurryDomainCallback {

    void onSuccess(String domain);

    void onError(String errorCode, String errorMessage);
}
