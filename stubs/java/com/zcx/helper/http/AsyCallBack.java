// Stand-in for the com.zcx.helper app framework (not served): the answer of a request, on the main thread.
package com.zcx.helper.http;

/**
 * onStart, then onSuccess (parser gave a result) or onFail (no result, or no answer), then onEnd.
 * type is the number given to execute(int), else 0.
 */
public class AsyCallBack<T> {

    public void onStart(int type) throws Exception {
    }

    public void onSuccess(String toast, int type, Object responseObj, T data) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
