package com.welvilin.resalaty

import org.json.JSONObject
import unnamed.eu4
import unnamed.m34

/**
 * A null recipient passes null instead of a one-entry list. Any exception is ignored.
 */
suspend fun sendControl(connection: eu4, payload: JSONObject, to: String?) {
    try {
        connection.v.v(
            payload.toString().toByteArray(),
            1,
            "control",
            to?.let {
                listOf(m34(it))
            }
        )
    } catch (_: Exception) {}
}
