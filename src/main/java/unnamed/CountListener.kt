package unnamed

/**
 * Receives the total of a fan-in count once every expected part has reported (NavigateAction
 * index 19 adds each part's count and calls this when none remain).
 */
fun interface CountListener {
    fun onCount(count: Int)
}
