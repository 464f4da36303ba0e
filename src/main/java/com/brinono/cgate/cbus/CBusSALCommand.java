/*
 * Declares a package-private command type that adds nothing to CBusCommand.
 */
package com.brinono.cgate.cbus;

class CBusSALCommand extends CBusCommand {
}
