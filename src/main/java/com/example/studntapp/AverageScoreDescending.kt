/*
 * Orders StudentProgress entries by averageScore from highest to lowest, comparing b before a.
 */
package com.example.studntapp

import kotlin.comparisons.compareValues
import unnamed.StudentProgress

class AverageScoreDescending : Comparator<StudentProgress> {
    override fun compare(a: StudentProgress, b: StudentProgress): Int =
        compareValues(b.averageScore, a.averageScore)
}
