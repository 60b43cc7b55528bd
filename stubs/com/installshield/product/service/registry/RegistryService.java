/* Stand-in for the host installer API: only what the project code uses. */
package com.installshield.product.service.registry;

/**
 * The product registry service. The project only looks it up and keeps it; it calls no member
 * of it.
 */
public class RegistryService {
}
