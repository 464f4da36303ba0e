package com.brinono.cgate.nac.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

/**
 * The tag names of the field-bus objects behind an address (network, application, then group, or
 * device and channel, or DALI object). Unset names are left out of the JSON.
 */
@JsonInclude(Include.NON_NULL)
public class CBusTagMapDto {
    /**
     * Every field is an optional tag name. A null one is omitted from the JSON, so only the levels
     * that apply to the address appear.
     */
    private String network;

    private String application;

    private String group;

    private String device;

    private String channel;

    private String dali;

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getDali() {
        return dali;
    }

    public void setDali(String dali) {
        this.dali = dali;
    }
}
