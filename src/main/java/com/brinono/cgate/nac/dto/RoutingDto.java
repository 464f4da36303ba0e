package com.brinono.cgate.nac.dto;

/**
 * One route of the NAC routing table: the destination network (the last hop) and the route as
 * the two-digit hex addresses of every hop.
 */
public class RoutingDto {
    /**
     * Boxed, so an unset destination stays null rather than reading as network 0.
     */
    private Integer destination;

    private String route;

    public Integer getDestination() {
        return destination;
    }

    public void setDestination(Integer destination) {
        this.destination = destination;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }
}
