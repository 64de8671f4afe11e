package com.galvenix.pharmacyapp.ui.screens

/**
 * Always yields a null key, so items have no explicit key.
 */
internal object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? {
        return null
    }
}
