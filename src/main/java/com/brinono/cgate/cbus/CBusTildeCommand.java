/*
 * Defines a CBusCommand subclass that only sets its inherited command text to three tildes.
 */
package com.brinono.cgate.cbus;

class CBusTildeCommand extends CBusCommand{

	public CBusTildeCommand(){
		command = "~~~";
	}
	
}
