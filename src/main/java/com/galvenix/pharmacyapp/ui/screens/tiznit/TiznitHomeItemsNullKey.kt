package com.galvenix.pharmacyapp.ui.screens.tiznit

/**
 * Returns null for every item.
 */
internal object TiznitHomeItemsNullKey : (Any) -> Nothing? {
    /**
     * Being an object, this is one shared instance, so every list that uses it gets the same
     * lambda.
     */
    override fun invoke(item: Any): Nothing? = null
}
