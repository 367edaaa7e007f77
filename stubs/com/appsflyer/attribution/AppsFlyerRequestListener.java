// Stand-in for the AppsFlyer SDK's request listener (ad attribution service); see README.
package com.appsflyer.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, String errorDesc);
}
