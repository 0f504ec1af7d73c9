/*
 * Lets a Retrofit SimpleResponse call run without anything reacting to its outcome.
 */
package com.example.studntapp

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** No-op callback for a fire-and-forget request. */
class BaseActivityShowNotificationsBubbleCallback : Callback<SimpleResponse> {
    /**
     * Runs on any HTTP status, error codes included; the body is never read.
     */
    override fun onResponse(
        call: Call<SimpleResponse>,
        response: Response<SimpleResponse>
    ) {
    }

    /**
     * Network and parse failures are dropped silently.
     */
    override fun onFailure(call: Call<SimpleResponse>, t: Throwable) {
    }
}
