/*
 * Collects a sequence into a list via toMutableList, then optimizeReadOnlyList.
 */
package kotlin.sequences

public fun <T> Sequence<T>.toList(): List<T> {
    return this.toMutableList().optimizeReadOnlyList()
}
