/*
 * Declares a package-private class with no members and no behavior.
 */
package com.valsalin.dialerios11.viewa.others;

class EmptyHolder {
}
