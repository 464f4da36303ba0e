/*
 * Lists the NAC objects of one unit as JSON. The first argument is a tag database alias, and an
 * optional second argument "yes" asks for object details. The command resolves the tag database
 * for the session's project, fills vectors from a full lookup, then picks the single unit, the
 * local network and the project model. Each object with a valid application address becomes an
 * ObjectDto; the set is ordered by address, serialized with Jackson and sent as the response
 * sequence 345, 346, 347. Failures end the command with one 401 or 500 response.
 */
package com.brinono.cgate.nac;

import com.brinono.cgate.cmd.Command;
import com.brinono.cgate.nac.dto.ObjectDto;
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

import java.util.Comparator;
import java.util.HashSet;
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
import unnamed.ObjectDtoMapper;
import unnamed.TagAddressFormatter;
import unnamed.ProjectManager;

public class NacObjectListCommand extends Command {

  public NacObjectListCommand() {
    accessControl = new AccessLevel(4);
  }

  @Override
  public boolean execute(CommandContext ctx, StringTokenizer st, CommandSession response) {
    boolean        rc = false;
    AppLogger sig;
    TagDatabase tagDb;

    String tagDbAlias, strListPlugObj;
    boolean incObjDetails = false;;

    sig = new AppLogger();
    sig.setName("NacObjectListCommand");

    tagDbAlias = nextArg(st);
    // Without an alias nothing is looked up; reportError answers the request instead.
    if (tagDbAlias == null) {
      rc = false;
      reportError(response);

    } else {

      strListPlugObj = nextArg(st);

      // Details are on only when the second argument is exactly the lowercase word yes; any other
      // word, or no second argument, leaves them off.
      if ("yes".equals(strListPlugObj)) {
        incObjDetails = true;
      }

      // A third argument makes the command invalid, so at most two arguments are accepted.
      String type = nextArg(st);
      if (type != null) {
        rc = false;
        reportError(response);

      } else {
        // The alias names the tag database within the calling session's project; a null result
        // ends the command with 500 before any lookup.
        tagDb = ComponentLoader.resolveNetwork(ctx.getProjectName(), tagDbAlias);

        // lookupFull fills all four vectors (the last two with descriptors), but only tagObjects and
        // networks (the parent of each object) are read below.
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
          // A failed lookup is logged and answered with 401, and none of the vectors is used.
          tagDb.lookupFull(tagDbAlias, tagObjects, networks, units, templates);
        } catch (TagAddressException e) {
          SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
          response.setPendingResponse(401, "Error occurred when getting the information of Tag DB objects.");
          return false;
        }

        Unit myUnitChart = null;

        try {
          // The unit is taken from the tag objects the lookup found; its NAC object list drives
          // the rest of the command.
          myUnitChart = MmiReader.getSingleUnit(tagObjects);
        } catch (NACJsonException e) {
          SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
          response.setPendingResponse(401, "Error occurred when getting the Unit object.");
          return false;
        }

        NACObjectList objList = myUnitChart.getNACObjectList();
        if (objList != null) {
          NACObject[] objArr = objList.getNACObject();
          // An empty array gets the same reply as a missing list: a lone 346 line holding [], with
          // no 345 or 347 marker around it.
          if (objArr != null && objArr.length != 0) {
            Network myNetwork = null;

            try {
              // The local network's address is passed to every DTO builder in the loop below.
              myNetwork = MmiReader.getNetworkFromList(networks);
            } catch (NACJsonException e) {
              SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
              response.setPendingResponse(401, "Error occurred when getting the local network information.");
              return false;
            }

            Project project = null;

            try {
              // The project is found through the address the tag database reports; a null project
              // is answered with 401 further down.
              project = ProjectManager.getProject(tagDb.getProjectAddress());
            } catch (ProjectException e) {
              SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
              response.setPendingResponse(500, "Error occurred when getting the project information.");
              return false;
            }

            if (project != null) {
              // The project model is read once and shared by every DTO built in the loop.
              com.brinono.cgate.tag.model.Project myProjectModel = project.getDatabase().getInstallation().getProject();
              Set<ObjectDto> objectList = new HashSet();
              NACObject[] objects = objArr;
              int count = objArr.length;

              for(int i = 0; i < count; ++i) {
                NACObject nacObj = objects[i];
                // Objects whose application address fails this check are skipped without a log
                // entry.
                if (TagAddressFormatter.isValidAddress(nacObj.getApplicationAddress())) {
                  ObjectDto dto;
                  // Application address 238 selects buildDaliObjectDto; every other valid address
                  // goes to buildObjectDto with the same arguments.
                  if (238 == Integer.parseInt(nacObj.getApplicationAddress())) {
                    try {
                      dto = ObjectDtoMapper.buildDaliObjectDto(nacObj, myProjectModel, myNetwork.getAddress(), incObjDetails);
                    } catch (NACJsonOrphanObjectException | NACJsonException e) {
                      SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
                      SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, "OID of the NAC object: " + nacObj.getOID());
                      // An orphan object is logged with its OID and skipped, so the list still
                      // goes out without it; any other builder error aborts the whole command with
                      // 500.
                      if (!(e instanceof NACJsonOrphanObjectException)) {
                        response.setPendingResponse(500, "Error occurred when build a NAC EEL object.");
                        return false;
                      }
                      continue;
                    }

                    objectList.add(dto);
                  } else {
                    try {
                      dto = ObjectDtoMapper.buildObjectDto(nacObj, myProjectModel, myNetwork.getAddress(), incObjDetails);
                    } catch (NACJsonOrphanObjectException | NACJsonException e) {
                      SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
                      SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, "OID of the NAC object: " + nacObj.getOID());
                      if (!(e instanceof NACJsonOrphanObjectException)) {
                        response.setPendingResponse(500, "Error occurred when build a NAC EEL object.");
                        return false;
                      }
                      continue;
                    }

                    objectList.add(dto);
                  }
                }
              }

              // Collecting into a TreeSet ordered by getAddress sorts the output and keeps one DTO
              // per address: if two objects map to address 12, only the first met in the HashSet's
              // unordered iteration is kept.
              Set<ObjectDto> output = (Set)objectList.stream().collect(Collectors.toCollection(() -> {
                return new TreeSet(Comparator.comparing(ObjectDto::getAddress));
              }));
              ObjectMapper mapper = new ObjectMapper();

              String json;
              try {
                json = mapper.writeValueAsString(output);
              } catch (JsonProcessingException e) {
                SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, e.getMessage());
                response.setPendingResponse(500, "Error occurred when generating JSON message.");
                return false;
              }

              // The JSON goes out framed by the 345 and 347 marker lines, with the single 346 line
              // between them carrying it.
              response.setPendingResponse(345, "Begin of JSON");
              response.setPendingResponse(346, json);
              response.setPendingResponse(347, "End of JSON");
            } else {
              SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, "Project object is null.");
              response.setPendingResponse(401, "Error occurred when getting the project information.");
              rc = false;
            }

            return rc;
          } else {
            SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, "NAC Object list is empty or undefined.");
            response.setPendingResponse(346, "[]");
            rc = false;
            return rc;
          }
        } else {
          SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, sig, "NAC Object list is not defined.");
          response.setPendingResponse(346, "[]");
          rc = false;
          return rc;
        }
      }
    }

    return rc;
  }
}
