package com.welvilin.resalaty

suspend fun toggleMicAction(activity: CallActivity) {
    try {
        // No current session means there is nothing to update.
        val session = activity.activeRoom ?: return
        // Unlike toggleHoldAction, the hold state is not checked here.
        session.localParticipant.setMicrophoneEnabled(CallActivity.isMicOn(activity))
    } catch (ignored: Exception) {
    }
}
