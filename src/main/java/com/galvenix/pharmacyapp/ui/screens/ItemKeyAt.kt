/*
 * Turns a per-item key function into a key lookup by index.
 */
package com.galvenix.pharmacyapp.ui.screens

internal class ItemKeyAt(
    val key: (item: Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
