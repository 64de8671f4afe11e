package com.galvenix.pharmacyapp.ui.screens.tiznit

/**
 * Maps an item index to the key of the item at that index.
 */
internal class TiznitHomeNightItemsKey<T>(
    private val key: (item: T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * The index must be valid in items; an index past the end throws rather than returning a key.
     */
    override fun invoke(index: Int): Any = key.invoke(items[index])
}
