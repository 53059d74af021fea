/*
 * Collects a request's outcome: each of the three callbacks stores its argument in its own field
 * and sets done. await() runs the main looper through AppTest.waitUntil until any callback has
 * arrived, failing after 15 s.
 */
package com.fsn.growup;

import com.fsn.growup.network.util.HttpRequestProxy;

/** Records what a request's callback received; await() waits for it. */
public class Answer<T> implements HttpRequestProxy.IHttpResponseCallback<T> {

    public T success;
    public String error;
    public String fail;
    private boolean done;

    @Override
    public void httpResponseSuccess(T responseEntity) {
        success = responseEntity;
        done = true;
    }

    @Override
    public void httpResponseFail(String errorReason) {
        fail = errorReason;
        done = true;
    }

    @Override
    public void httpResponseEror(String errorReason) {
        error = errorReason;
        done = true;
    }

    public Answer<T> await() {
        AppTest.waitUntil("an answer", () -> done);
        return this;
    }
}
