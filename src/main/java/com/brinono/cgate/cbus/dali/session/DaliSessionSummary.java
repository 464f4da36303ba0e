/*
 * Immutable session summary held in six public strings: name, project, and the source and target
 * gateway and unit.
 */
package com.brinono.cgate.cbus.dali.session;

import unnamed.BaseSummary;

public class DaliSessionSummary extends BaseSummary
{
	final public String name;
	final public String project;
	final public String srcCdg;
	final public String srcUnit;

	final public String targetCdg;
	final public String targetUnit;

	/**
	 * The sourceCdg and sourceUnit arguments are stored in srcCdg and srcUnit.
	 */
	public DaliSessionSummary(final String name, final String project, final String sourceCdg,
			final String sourceUnit,
			final String targetCdg, final String targetUnit)
	{
		this.name = name;
		this.project = project;
		this.srcCdg = sourceCdg;
		this.srcUnit = sourceUnit;

		this.targetCdg = targetCdg;
		this.targetUnit = targetUnit;

	}

}
