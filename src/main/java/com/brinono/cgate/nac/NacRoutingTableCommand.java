/*
 * Builds a routing table as JSON, running from a unit's local network to each other network that
 * holds one of its NAC objects. The argument checks and the lookup of tag database, unit, local
 * network and project follow the same steps as the object list command; then the distinct network
 * addresses of the unit's objects are collected. generateRoutingTable runs one path discovery per
 * remote network and turns each path into a RoutingDto holding the last hop and all hops as hex
 * text. The list is serialized with Jackson and sent as 345, 346, 347; any failure ends the
 * command with a single error response.
 */
package com.brinono.cgate.nac;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.nac.dto.RoutingDto;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.PathDiscoverException;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.NACObject;
import com.brinono.cgate.tag.model.NACObjectList;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Unit;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import unnamed.AccessLevel;
import unnamed.AppLogger;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.PathFinder;
import unnamed.TagDatabase;
import unnamed.ComponentLoader;
import unnamed.MmiReader;
import unnamed.ProjectManager;

public class NacRoutingTableCommand extends Command {

  public NacRoutingTableCommand() {
    accessControl = new AccessLevel(4);
  }

  @Override
  public boolean execute(CommandContext ctx, StringTokenizer st, CommandSession response) {
    boolean        rc = false;
    AppLogger sig;
    String tagDbAlias;

    tagDbAlias = nextArg(st);
    sig = new AppLogger();
    sig.setName("NacRoutingTableCommand");

    if (tagDbAlias == null) {
      rc = false;
      reportError(response);
    } else {

      // Only one argument is accepted; a second one makes the command invalid.
      String type = nextArg(st);
      if (type != null) {
        rc = false;
        reportError(response);

      } else {
        TagDatabase tagDb = ComponentLoader.resolveNetwork(ctx.getProjectName(), tagDbAlias);

        Vector tagObjects = new Vector();
        Vector networks = new Vector();
        Vector units = new Vector();
        Vector templates = new Vector();
        if (tagDb == null) {
          response.setPendingResponse(500, "Unable to get the tag database instance.");
          rc = false;
          return rc;
        }

        try {
          tagDb.lookupFull(tagDbAlias, tagObjects, networks, units, templates);
        } catch (TagAddressException e) {
          SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
          response.setPendingResponse(401, "Error occurred when getting the information of Tag DB objects.");
          return false;
        }

        Unit myUnitChart = null;

        try {
          myUnitChart = MmiReader.getSingleUnit(tagObjects);
        } catch (NACJsonException e) {
          SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
          response.setPendingResponse(401, "Error occurred when getting the Unit object.");
          return false;
        }

        // The set keeps each network address once, so a network holding many objects gets one
        // route.
        Set<String> nacObjNWAddrSet = new HashSet();
        if (myUnitChart != null) {
          NACObjectList objList = myUnitChart.getNACObjectList();
          NACObject nacObj;
          // Without an object list the set stays empty, and the reply is an empty JSON array
          // inside the usual 345 and 347 markers.
          if (objList != null) {
            NACObject[] nacObjArr = objList.getNACObject();
            NACObject[] objects = nacObjArr;
            int count = nacObjArr.length;

            for(int i = 0; i < count; ++i) {
              nacObj = objects[i];
              nacObjNWAddrSet.add(nacObj.getNetworkAddress());
            }
          }

          Network myNetwork = null;

          try {
            myNetwork = MmiReader.getNetworkFromList(networks);
          } catch (NACJsonException e) {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
            response.setPendingResponse(401, "Error occurred when getting the local network information.");
            return false;
          }

          Project project = null;

          try {
            project = ProjectManager.getProject(tagDb.getProjectAddress());
          } catch (ProjectException e) {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
            response.setPendingResponse(500, "Error occurred when getting the project information.");
            return false;
          }

          if (project == null) {
            response.setPendingResponse(401, "Error occurred when getting the project information.");
            rc = false;
          } else {
            List<RoutingDto> routingList = new ArrayList();

            try {
              // If any one network has no path, the whole table fails with 301, and no partial
              // table is sent.
              routingList = this.generateRoutingTable(myNetwork.getAddress(), nacObjNWAddrSet, project);
            } catch (NACJsonException e) {
              SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
              response.setPendingResponse(301, "Error occurred when creating the routing table.");
              return false;
            }

            ObjectMapper mapper = new ObjectMapper();

            String json;
            try {
              json = mapper.writeValueAsString(routingList);
            } catch (JsonProcessingException e) {
              // A serialization error replies with the exception's own message instead of a fixed
              // text, and it is not logged.
              response.setPendingResponse(500, e.getMessage());
              return false;
            }

            response.setPendingResponse(345, "Begin of JSON");
            response.setPendingResponse(346, json);
            response.setPendingResponse(347, "End of JSON");
          }
        } else {
          SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, "Unit object is null.");
          response.setPendingResponse(401, "Unable to get the unit object.");
          rc = false;
        }

        return rc;
      }
    }

    return rc;
  }

  /**
   * Walks the address set in HashSet order, so the rows of the table come out unsorted. The nested
   * loops act as a single loop: the do-while skips the local address, and the method returns only
   * once the iterator runs out.
   */
  private List<RoutingDto> generateRoutingTable(String myNWAddr, Set<String> nacObjNWAddrSet, Project project) throws NACJsonException {
    List<RoutingDto> routingList = new ArrayList();
    Iterator addrIter = nacObjNWAddrSet.iterator();

    while(true) {
      while(true) {
        String nacObjNWAddr;
        PathFinder pathFinder;
        do {
          if (!addrIter.hasNext()) {
            return routingList;
          }

          nacObjNWAddr = (String)addrIter.next();
          // Each address gets its own PathFinder on the project database, and that same instance's
          // getAddresses is read after its discover call.
          pathFinder = new PathFinder(project.getDatabase());

          try {
            if (!myNWAddr.equals(nacObjNWAddr)) {
              // Discovery runs only for remote networks; both kinds of failure become a
              // NACJsonException with a message, which the caller turns into a 301 reply.
              pathFinder.discover(myNWAddr, nacObjNWAddr);
            }
          } catch (TagAddressException e) {
            throw new NACJsonException("Unable to discover the newtork.");
          } catch (PathDiscoverException e) {
            throw new NACJsonException("No path found for network " + nacObjNWAddr);
          }
        } while(myNWAddr.equals(nacObjNWAddr));

        String hexData = null;

        try {
          RoutingDto nacObjDto = new RoutingDto();
          Integer nextForward = null;
          // getAddresses can itself throw PathDiscoverException, which is handled below like a
          // failed discovery.
          Iterator hopIter = pathFinder.getAddresses().iterator();

          // the route is the hex addresses of all hops, two digits each
          while(hopIter.hasNext()) {
            Integer hop = (Integer)hopIter.next();
            nextForward = hop;
            // Each hop becomes uppercase hex, zero-padded to two digits for values 0 to 255: hops
            // 1, 10 and 254 give 01, 0A and FE, so the route is 010AFE.
            String hexHop = Integer.toHexString(hop).toUpperCase();
            if (hexHop.length() < 2) {
              hexHop = "0" + hexHop;
            }
            if (hexData == null) {
              hexData = hexHop;
            } else {
              hexData = hexData + hexHop;
            }
          }

          // The destination is the last hop of the path, 254 in the example above; if the path has
          // no hops, both destination and route stay null.
          nacObjDto.setDestination(nextForward);
          nacObjDto.setRoute(hexData);
          routingList.add(nacObjDto);
        } catch (PathDiscoverException e) {
          throw new NACJsonException("No path found for network " + nacObjNWAddr);
        }
      }
    }
  }
}
