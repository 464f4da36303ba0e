/*
 * Group whose current level is preset from the constructor argument after the parent constructor
 * runs. It adds nothing else.
 */
package com.brinono.cgate.cbus;

public class CBusPhantomGroup extends CBusGroup
{

	/*--------------------------------------------------------------*/
	/* Constructor                                                  */
	/*--------------------------------------------------------------*/
	public CBusPhantomGroup(int add, CBusApplication app,int lev)
	{
		super(add,app);
		currentLevel=lev;
	}
}
