package com.welvilin.resalaty

suspend fun toggleMicAction(activity: CallActivity) {
    try {
        // No current session means there is nothing to update.
        val session = activity.activeRoom ?: return
        // As in toggleHoldAction, the microphone stays muted while the call is on hold.
        session.localParticipant.setMicrophoneEnabled(CallActivity.isMicOn(activity) && !CallActivity.isHeld(activity))
    } catch (ignored: Exception) {
    }
}
