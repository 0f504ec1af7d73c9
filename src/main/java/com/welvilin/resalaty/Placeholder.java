/*
 * Declares an empty final class with no fields or methods.
 */
package com.welvilin.resalaty;

public final class Placeholder {}
