/*
 * Declares an open, memberless class that other classes can extend; it carries no fields of its
 * own.
 */
package com.lantavel.mljp.http.header

open class BaseRequestData
