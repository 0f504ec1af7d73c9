package com.welvilin.resalaty

import unnamed.PromptCallback
import unnamed.PromptTarget

/**
 * A screen that asks for a line of text about a target: NavigateAction (index 8) hands it the
 * target, the entered text and the callback to tell when it is done.
 */
interface PromptHandler {
    fun onTextEntered(target: PromptTarget, text: String, callback: PromptCallback)
}
