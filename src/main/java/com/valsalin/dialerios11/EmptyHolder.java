/*
 * An empty final class with no members, fields or behaviour.
 */
package com.valsalin.dialerios11;

public final class EmptyHolder {
}
