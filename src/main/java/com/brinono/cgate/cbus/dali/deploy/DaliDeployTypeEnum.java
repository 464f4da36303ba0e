/*
 * Three named deployment modes with no fields or behaviour of their own.
 */
package com.brinono.cgate.cbus.dali.deploy;

public enum DaliDeployTypeEnum {
	EXT_ONLY,
	DALI_ONLY,
	FULL;
}
