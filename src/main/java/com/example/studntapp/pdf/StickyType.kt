/*
 * Names the two sticky kinds, TEXT and AUDIO, with no data.
 */
package com.example.studntapp.pdf

enum class StickyType { TEXT, AUDIO }
