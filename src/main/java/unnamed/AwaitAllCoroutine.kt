package unnamed

/**
 * Collector lambdas selected by `kind`: 0 collects the combined sources of a
 * map's watched properties into the collector, 1 emits an array of
 * property/value pairs to it as a list.
 */
class AwaitAllCoroutine(private val kind: Int) : suspend (CoroutineDelegate, Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineDelegate, factory: Any?) {
        when (kind) {
            0 -> {
                val deferreds = factory as Map<*, *>
                // An empty map yields a combined source with no inputs.
                val source: ValueSource = if (deferreds.isEmpty()) {
                    CombinedValues(0, EmptyValues.NONE)
                } else {
                    val values = deferreds.values
                    // Capacity comes from the values' size, with 10 as the fallback.
                    val sources = ArrayList<ValueSource>(CollectionSizes.sizeOrDefault(values, 10))
                    for (property in values as Iterable<WatchedProperty>) {
                        // Reading the property while recording is on captures its backing source.
                        val recording = FlowRecording.recording
                        val captured = FlowRecording.captured
                        // Recording is switched on only for this read. On failure both flags are
                        // reset before rethrowing, so later reads are not captured by mistake.
                        val flow = try {
                            recording.set(true)
                            property.read()
                            captured.get()
                        } catch (e: Throwable) {
                            FlowRecording.captured.set(null)
                            FlowRecording.recording.set(false)
                            throw e
                        }
                        // Cleared after each property so the next read starts with no captured
                        // source.
                        captured.set(null)
                        recording.set(false)
                        sources.add(MappedSource(flow as StateSource, property, 2))
                    }
                    CombinedValues(1, (ListUtils.toList(sources) as Collection<ValueSource>).toTypedArray())
                }
                source.collectTo(scope)
            }

            else -> {
                // The pair array is turned into a list before it is emitted.
                val deferreds = ByteArrays.arrayToList(factory as Array<Pair2>)
                scope.collect(deferreds)
            }
        }
    }
}
