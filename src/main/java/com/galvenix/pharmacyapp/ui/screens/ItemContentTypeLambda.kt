package com.galvenix.pharmacyapp.ui.screens

// Maps a list index to the content type of the item at that index.
class ItemContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The index must lie within items, or an IndexOutOfBoundsException is thrown.
        return contentType(items[index])
    }
}
