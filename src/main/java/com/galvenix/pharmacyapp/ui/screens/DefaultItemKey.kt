package com.galvenix.pharmacyapp.ui.screens

// Default per-item lambda of a LazyColumn items() call: ignores the item and
// returns null.
// Always yields a null key, so items have no explicit key.
object DefaultItemKey : (Any?) -> Any? {
    /**
     * A null key makes LazyColumn use the item's position as its key.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }
}
