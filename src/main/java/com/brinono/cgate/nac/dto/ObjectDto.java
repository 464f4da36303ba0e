/*
 * Jackson data object describing one object: its address and group address, tags, comment, logging
 * and export flags, C-Bus tag map, timing values and nested error parameters. Every field uses a
 * wrapper or reference type, so an unset value stays null and, under NON_NULL, is left out of the
 * written JSON.
 */
package com.brinono.cgate.nac.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonInclude(Include.NON_NULL)

public class ObjectDto
{
    /**
     * These fields take their JSON keys from the accessor names, for example getHighpriolog gives
     * highpriolog and getLightSourceLife gives lightSourceLife.
     */
    private Boolean   export;
    private Boolean   log;
    private String    comment;
    private Boolean    highpriolog;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through here.
     */
    private List<String> tags;
    private String address;
    /**
     * The accessors are named getcbustagmap and setcbustagmap, so Jackson maps this property to
     * the all-lowercase key cbustagmap.
     */
    private CBusTagMapDto cbustagmap; 
    private Integer lightSourceLife;
    private String groupAddress;
    private Integer durationTestTimeout;
    private Integer timeoutPeriod;
    /**
     * Mapped to the JSON key "errorparams" instead of the field name errorParams.
     */
    @JsonProperty("errorparams") 
    private ErrorParamsDto errorParams;

	public Boolean getExport()
	{
		return export;
	}

	public void setExport(Boolean export)
	{
		this.export = export;
	}

	public Boolean getLog()
	{
		return log;
	}

	public void setLog(Boolean log)
	{
		this.log = log;
	}

	public Boolean getHighpriolog()
	{
		return highpriolog;
	}

	public void setHighpriolog(Boolean highpriolog)
	{
		this.highpriolog = highpriolog;
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String comment)
	{
		this.comment = comment;
	}

	public List<String> getTags()
	{
		return tags;
	}

	public void setTags(List<String> tags)
	{
		this.tags = tags;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public CBusTagMapDto getcbustagmap()
	{
		return cbustagmap;
	}

	public void setcbustagmap(CBusTagMapDto cbustagmap)
	{
		this.cbustagmap = cbustagmap;
	}

	public Integer getLightSourceLife()
	{
		return lightSourceLife;
	}

	public void setLightSourceLife(Integer lightSourceLife)
	{
		this.lightSourceLife = lightSourceLife;
	}

	public String getGroupAddress()
	{
		return groupAddress;
	}

	public void setGroupAddress(String groupAddress)
	{
		this.groupAddress = groupAddress;
	}

	public Integer getDurationTestTimeout()
	{
		return durationTestTimeout;
	}

	public void setDurationTestTimeout(Integer durationTestTimeout)
	{
		this.durationTestTimeout = durationTestTimeout;
	}

	public Integer getTimeoutPeriod()
	{
		return timeoutPeriod;
	}

	public void setTimeoutPeriod(Integer timeoutPeriod)
	{
		this.timeoutPeriod = timeoutPeriod;
	}

	public ErrorParamsDto getErrorParams()
	{
		return errorParams;
	}

	public void setErrorParams(ErrorParamsDto errorParams)
	{
		this.errorParams = errorParams;
	}
    
    
}
