package com.welvilin.resalaty

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit helper: enqueue with one (ok, body) lambda. ok is true for an HTTP 2xx reply; a network
 * failure calls back with (false, null). Runs on Retrofit's callback thread.
 */
fun <T> Call<T>.enqueue(onDone: (Boolean, T?) -> Unit) {
    enqueue(object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) = onDone(response.isSuccessful, response.body())
        override fun onFailure(call: Call<T>, t: Throwable) = onDone(false, null)
    })
}
