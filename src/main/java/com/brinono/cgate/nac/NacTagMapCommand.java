/*
 * Sends as JSON the tag map of a unit's local network, plus the tags of every other project
 * network that holds one of the unit's NAC objects. After the same argument checks and lookups as
 * the other NAC commands, buildTagSet is called with true for the local network and with false for
 * each matching remote network, and all tags go into one set. That set is cut to one tag per
 * address, sorted by TagAddressComparator, serialized with Jackson and sent as 345, 346, 347.
 */
package com.brinono.cgate.nac;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.nac.dto.TagDto;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.NACObject;
import com.brinono.cgate.tag.model.NACObjectList;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Unit;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import java.util.stream.Collectors;

import unnamed.AccessLevel;
import unnamed.AppLogger;
import unnamed.CommandContext;
import unnamed.CommandSession;
import unnamed.TagDatabase;
import unnamed.ComponentLoader;
import unnamed.MmiReader;
import unnamed.TagAddressComparator;
import unnamed.TagAddressFormatter;
import unnamed.ProjectManager;

public class NacTagMapCommand extends Command {

  public NacTagMapCommand() {
    accessControl = new AccessLevel(4);
  }

  @Override
  public boolean execute(CommandContext ctx, StringTokenizer st, CommandSession response) {
    boolean        rc = false;
    // This stays null when the unit has no object list, and then only the local network's tags are
    // sent.
    NACObject[] nacObjects = null;
    AppLogger sig;

    TagDatabase tagDb;

    String tagDbAlias;
    tagDbAlias = nextArg(st);
    sig = new AppLogger();
    sig.setName("NacTagMapCommand");

    if (tagDbAlias == null) {
      rc = false;
      reportError(response);
    } else {

      String type = nextArg(st);
      if (type != null) {
        rc = false;
        reportError(response);
      } else {

        tagDb = ComponentLoader.resolveNetwork(ctx.getProjectName(), tagDbAlias);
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

        if (myUnitChart != null) {
          NACObjectList objList = myUnitChart.getNACObjectList();
          if (objList != null) {
            nacObjects = objList.getNACObject();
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

          if (project != null) {
            com.brinono.cgate.tag.model.Project myProjectModel = project.getDatabase().getInstallation().getProject();
            Set<TagDto> myNWTagSet = new HashSet();

            try {
              // The local network's tag set is built with the flag true; a failure here is logged
              // and answered with 401.
              myNWTagSet = TagAddressFormatter.buildTagSet(myNetwork, true);
            } catch (NACJsonException e) {
              SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
              response.setPendingResponse(401, "Error occurred when creating the Tag Map of local netowork.");
              return false;
            }

            if (nacObjects != null) {
              // Every network of the project model is checked against the unit's objects, and the
              // local network is skipped by comparing addresses.
              Network[] projectNetworks = myProjectModel.getNetwork();
              int networkCount = projectNetworks.length;

              nextNetwork:
              for(int i = 0; i < networkCount; ++i) {
                Network n = projectNetworks[i];
                if (!n.getAddress().equals(myNetwork.getAddress())) {
                  NACObject[] objects = nacObjects;
                  int objectCount = nacObjects.length;
                  int j = 0;

                  // This loop scans all objects for network n and leaves only through continue
                  // nextNetwork, once j has passed the last object.
                  while(true) {
                    if (j >= objectCount) {
                      continue nextNetwork;
                    }

                    NACObject nacObj = objects[j];
                    // buildTagSet runs once for each matching object, so a network holding three
                    // of the objects has its tags built and added three times; the address-keyed
                    // set below keeps one tag per address.
                    if (n.getAddress().equals(nacObj.getNetworkAddress())) {
                      try {
                        Set<TagDto> set = TagAddressFormatter.buildTagSet(n, false);
                        myNWTagSet.addAll(set);
                      } catch (NACJsonException e) {
                        // A failure for a remote network is answered with the exception's message
                        // as 500 and is not logged, unlike a failure for the local network.
                        response.setPendingResponse(500, e.getMessage());
                        return false;
                      }
                    }

                    ++j;
                  }
                }
              }
            }

            // The TreeSet keeps one tag per getAddress value, the first met in the HashSet's
            // iteration, whatever equality TagDto defines.
            Set<TagDto> uniqueSortedTagSet = (Set)myNWTagSet.stream().collect(Collectors.toCollection(() -> {
              return new TreeSet(Comparator.comparing(TagDto::getAddress));
            }));
            List<TagDto> list = new ArrayList(uniqueSortedTagSet);
            // The deduplicated tags are copied to a list and sorted again with
            // TagAddressComparator, so the final order is that comparator's order, not the
            // TreeSet's.
            Collections.sort(list, new TagAddressComparator());
            ObjectMapper mapper = new ObjectMapper();

            String json;
            try {
              json = mapper.writeValueAsString(list);
            } catch (JsonProcessingException e) {
              response.setPendingResponse(500, e.getMessage());
              return false;
            }

            response.setPendingResponse(345, "Begin of JSON");
            response.setPendingResponse(346, json);
            response.setPendingResponse(347, "End of JSON");
          } else {
            // A null project is answered with 401 without a log entry.
            response.setPendingResponse(401, "Error occurred when getting the project information.");
            rc = false;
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
}
