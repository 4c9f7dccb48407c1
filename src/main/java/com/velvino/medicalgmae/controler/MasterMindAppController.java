/*
 * getInstance returns the object stored in a static field by onCreate, and returns null before
 * onCreate has run. The request queue is created on first use and then reused. The image loader is
 * likewise built once and runs on that same queue. Requests carry tags, which default to "AppTag",
 * so they can be cancelled or looked up by tag.
 */
package com.velvino.medicalgmae.controler;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

/**
 * Application class that initializes Crashlytics and provides a shared
 * Volley request queue and image loader.
 */
public class MasterMindAppController extends Application {

    public static final String TAG = "AppTag";

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    /**
     * Set in onCreate; stays null until the application has been created.
     */
    private static MasterMindAppController mInstance;



    /* ---------------------------------------- Networking Services -------------------------------------- */

    public static synchronized MasterMindAppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Using the shared default tag lets cancelPendingRequests(TAG) cancel every request added
        // this way.
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to the default TAG.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If no queue exists yet there is nothing to cancel, and no queue is created.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    // Reports whether a request with the given tag is queued.
    public Boolean checkTagInQueue(final String tag) {
        // A one-element array lets the anonymous filter set a result, since captured locals must
        // be effectively final.
        final Boolean[] isExists = {false};
        // The filter only looks at each request and matches none, so the query cancels nothing.
        getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Requires an exact text match between the given tag and the request's tag string.
                if (tag.contentEquals(request.getTag().toString())) {
                    isExists[0] = true;
                }
                return false;
            }
        });
        return isExists[0];
    }

    public ImageLoader getImageLoader() {
        // Ensures the queue exists before the loader is built from the field.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // The application context keeps the queue from holding on to an activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        mInstance = this;
    }

}
