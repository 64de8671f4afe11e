/*
 * Returns the repository's answer to whether the current user is an admin.
 */
package com.galvenix.pharmacyapp.ui.screens

import com.galvenix.pharmacyapp.data.repository.AdminRepository

suspend fun checkCurrentUserAdmin(adminRepository: AdminRepository): Boolean {
    return adminRepository.isCurrentUserAdmin()
}
