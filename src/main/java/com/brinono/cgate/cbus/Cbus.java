/*
 * Declares a package-private subtype of CGateSystemObject that adds no members of its own.
 */
package com.brinono.cgate.cbus;

import com.brinono.cgate.sys.CGateSystemObject;

class Cbus extends CGateSystemObject {

}
