/*
 * Command group under the word CALCULATOR with a single subcommand, test, and accessControl set to
 * AccessLevel(4).
 */
package com.brinono.cgate.calculator;

import unnamed.AccessLevel;
import unnamed.CalculatorTestCommand;
import unnamed.CommandGroup;

public class CalculatorCommand extends CommandGroup
{
	public CalculatorCommand()
	{
		accessControl = new AccessLevel(4);
		commandWord = "CALCULATOR";
		registerCommand("test", new CalculatorTestCommand());
	}
}
