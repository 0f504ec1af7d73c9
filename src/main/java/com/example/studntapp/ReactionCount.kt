/*
 * Pairs one emoji with the number of reactions using it.
 */
package com.example.studntapp

data class ReactionCount(val emoji: String, val count: Int)
