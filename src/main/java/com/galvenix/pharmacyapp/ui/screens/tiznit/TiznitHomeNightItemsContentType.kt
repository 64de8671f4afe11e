package com.galvenix.pharmacyapp.ui.screens.tiznit

/**
 * Maps an item index to the content type of the item at that index.
 */
internal class TiznitHomeNightItemsContentType<T>(
    private val contentType: (item: T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    /**
     * The index must be valid in items; a null result leaves the item without a content type.
     */
    override fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
