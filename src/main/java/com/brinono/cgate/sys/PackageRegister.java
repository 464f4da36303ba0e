/*
 * Declares an empty class whose only member is a no-argument constructor.
 */
package com.brinono.cgate.sys;

public class PackageRegister {
    public PackageRegister() {
    }
}
