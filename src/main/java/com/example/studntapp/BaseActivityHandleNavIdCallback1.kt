package com.example.studntapp

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Fire-and-forget request callback. We never read the result, so a no-op
 *  callback is enough. */
class BaseActivityHandleNavIdCallback : Callback<SimpleResponse> {
    /**
     * The response body is never read.
     */
    override fun onResponse(c: Call<SimpleResponse>, r: Response<SimpleResponse>) {}
    /**
     * Failures are dropped silently; nothing retries.
     */
    override fun onFailure(c: Call<SimpleResponse>, t: Throwable) {}
}
