// Stand-in for the Gigya sign-in SDK: receives the reply to a request, on the main thread.
package com.gigya.socialize;

public interface GSResponseListener {

    void onGSResponse(String method, GSResponse response, Object context);
}
