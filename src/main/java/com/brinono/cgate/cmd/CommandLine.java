/*
 * Holds one trimmed input line and hands out its whitespace-separated tokens one at a time through
 * nextParam, which returns null once they run out. isComment treats lines starting with // or # as
 * comments.
 */
package com.brinono.cgate.cmd;

import java.util.StringTokenizer;

/***************************************************
*
*  CGate Commander
*  CommandLine.
*  Handles a single command line of input.
*
*******************************************************/


class CommandLine
{
	String ocl;
	public StringTokenizer stok;
	int currentOffset;

	public CommandLine (String s)
	{
		ocl = s.trim();
		stok = new StringTokenizer (ocl);
	}


	String nextParam()
	{

		if (stok.hasMoreTokens())
			return stok.nextToken();
		else
			return null;

	}


	boolean isComment ()
	{
		if (ocl.startsWith ("//") || ocl.startsWith ("#"))
			return true;
		else
			return false;

	}




}
