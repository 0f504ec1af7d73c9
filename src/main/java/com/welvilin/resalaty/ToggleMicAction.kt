package com.welvilin.resalaty

suspend fun toggleMicAction(activity: CallActivity) {
    try {
        // No current session means there is nothing to update.
        val session = CallActivity.currentSession(activity) ?: return
        // Unlike toggleHoldAction, the hold state is not checked here.
        session.connection?.setMicOn(CallActivity.isMicOn(activity))
    } catch (ignored: Exception) {
    }
}
