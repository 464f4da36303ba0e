/*
 * Jackson-mapped holder for an object's error parameters, serialised under the type name
 * "errorparams" with null fields left out.
 */
package com.brinono.cgate.nac.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonTypeName("errorparams") @JsonInclude(Include.NON_NULL)

public class ErrorParamsDto
{
    /**
     * The JSON keys differ from the Java names: cbe_devicetype and is_native.
     */
    @JsonProperty("cbe_devicetype") 
    private String deviceType;
    @JsonProperty("is_native")
    private Boolean isNative;

	public String getDeviceType()
	{
		return deviceType;
	}

	public void setDeviceType(String deviceType)
	{
		this.deviceType = deviceType;
	}

	public Boolean getIsNative()
	{
		return isNative;
	}

	public void setIsNative(Boolean isNative)
	{
		this.isNative = isNative;
	}
}
