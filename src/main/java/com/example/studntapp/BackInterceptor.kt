package com.example.studntapp

/**
 * Implemented by screens that have internal navigation to unwind before the
 * host should handle a back press. Returns true when the back press was
 * consumed, false to let the host handle it.
 */
interface BackInterceptor {
    /**
     * True consumes the press; false lets the host handle it.
     */
    fun handleBack(): Boolean
}
