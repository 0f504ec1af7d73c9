/*
 * Stores one subject's aggregate in a map shared by all requests, then counts down a shared
 * counter; whichever callback brings it to zero hands the full map to the fragment. The counter
 * must start at the number of requests, or the final step runs early or never.
 */
package com.example.studntapp

import java.util.concurrent.atomic.AtomicInteger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Callback عندما ينتهي جلب تقدم الطلاب لمادة واحدة
class StudentProgressCallback(
    private val results: MutableMap<Int, TeacherReportFragment.SubjectAgg>,
    private val sid: Int,
    private val fragment: TeacherReportFragment,
    private val sub: SubjectData,
    private val remaining: AtomicInteger,
    private val subjects: List<SubjectData>
) : Callback<StudentProgressResponse> {

    override fun onResponse(
        call: Call<StudentProgressResponse>,
        resp: Response<StudentProgressResponse>
    ) {
        // A response without a body counts as a subject with no students.
        val students = resp.body()?.data ?: emptyList()
        results[sid] = fragment.buildAgg(sub, students)

        if (remaining.decrementAndGet() == 0) {
            fragment.finishAggregation(subjects, results)
        }
    }

    override fun onFailure(call: Call<StudentProgressResponse>, t: Throwable) {
        // A failed request still stores an empty aggregate and counts down, so one failure cannot
        // stall the final step.
        results[sid] = fragment.buildAgg(sub, emptyList())
        if (remaining.decrementAndGet() == 0) {
            fragment.finishAggregation(subjects, results)
        }
    }
}
