/*
 * Declares a class with no fields, methods or state.
 */
package com.galvenix.repufact.industry;

public class ClientEventMapping {
}
