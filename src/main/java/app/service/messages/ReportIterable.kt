/*
 * Counts identical strings through Kotlin's Grouping, each string keyed by itself.
 */
package app.service.messages

class ReportIterable(private val list: Iterable<String>) : Grouping<String, String> {
    override fun keyOf(element: String): String {
        return element
    }

    override fun sourceIterator(): Iterator<String> {
        return this.list.iterator()
    }
}
