/*
 * Tracks the catalog devices placed on one DALI line and assigns their channels OIDs and short
 * addresses in the range 0–63. allocate gathers the values already in use through collectUsed,
 * then gives each channel the next free OID from nextFreeOid, reusing that number as the short
 * address when it is also free. Each instance loads the name and location parameters from the
 * shared catalogue as it is created.
 */
package com.brinono.cgate.cbus.dali.model;

import com.brinono.cgate.cbus.dali.catalog.AbstractCatalogItemWithParams;
import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.catalog.CatalogException;
import com.brinono.cgate.cbus.dali.catalog.CatalogParam;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import unnamed.DaliCatalogue;
import unnamed.DaliCatalogueHolder;

public class DaliLineCatalog extends AbstractCatalogItemWithParams {
   public final int lineId;
   List<String> validCatalogParams = new ArrayList<>();

   {
      // A CatalogException for either parameter is rethrown as IllegalArgumentException, so
      // construction fails rather than leaving an entry without its parameter.
      validCatalogParams.add("PARAM_COMMON_NAME");
      validCatalogParams.add("PARAM_COMMON_LOCATION");
      setDbParams(new HashMap<>());
      DaliCatalogue catalogueDatabase = DaliCatalogueHolder.getInstance();
      for (String param : validCatalogParams) {
         CatalogParam catalogParam;
         try {
            catalogParam = catalogueDatabase.getParam(param);
         }
         catch (CatalogException e) {
            throw new IllegalArgumentException("parameter dne: " + param, e);
         }
         getDbParams().put(param, catalogParam);
      }
   }

   public final List<CatalogDevice> catalogueDevices = new ArrayList<>();

   public DaliLineCatalog(int lineId) {
      this.lineId = lineId;
   }

   /**
    * Allocates the given device
    *
    * @param catalogDevice The target device
    */
   public final void allocate(CatalogDevice catalogDevice, int daliOid) throws DaliParameterFormatException {
      if (catalogDevice == null) {
         throw new DaliParameterFormatException("null cDevice");
      }

      // setLineId runs before the capacity checks, so a device rejected below still carries this
      // line's id.
      catalogDevice.setLineId(lineId);

      int channels = catalogDevice.getChannelCount();
      Set<Integer> oids = collectUsed(true);

      // Fails before any channel is changed when fewer distinct OIDs are free than the device has
      // channels.
      int freeOids = DaliLine.DALI_ECGS_COUNT - oids.size();
      if (freeOids < channels) {
         throw new DaliParameterFormatException("insufficient free OIDs");
      }
      Set<Integer> addresses = collectUsed(false);

      int lastOid = -1;
      // A requested start must itself be free, because searching from daliOid - 1 returns daliOid
      // only in that case; daliOid 0 searches from -1 and gets 0 if it is unused. Any out-of-range
      // daliOid never matches and is rejected.
      if (daliOid != -1) {
         if (nextFreeOid(oids, daliOid - 1) != daliOid) {
            throw new DaliParameterFormatException("unable to allocate starting OID: " + daliOid);
         }
         lastOid = daliOid - 1;
      }
      for (CatalogChannel channel : catalogDevice.getChannels()) {
         // Each channel gets the next free OID after the previous one, wrapping past 63; adding it
         // to oids stops later channels from taking it.
         lastOid = nextFreeOid(oids, lastOid);
         if (lastOid == -1) {
            throw new DaliParameterFormatException("unable to allocate OID");
         }
         channel.setDaliOid(lastOid);
         oids.add(lastOid);
         // the OID becomes the short address only while that address is still free
         if (!addresses.contains(lastOid)) {
            channel.setShortAddress(lastOid);
            addresses.add(lastOid);
         }
      }

      catalogueDevices.add(catalogDevice);
   }

   public final void addDevice(CatalogDevice device) {
      device.setLineId(lineId);
      catalogueDevices.add(device);
   }

   /**
    * Finds the next free OID after lastOid, wrapping around to the start.
    *
    * @return -1 If the set is full or lastOid is out of range.
    */
   static int nextFreeOid(Set<Integer> oids, int lastOid) {
      // invalid lastOid
      if (lastOid < -1 || lastOid >= DaliLine.DALI_ECGS_COUNT) {
         return -1;
      }
      // search ahead in this array
      for (int i = lastOid + 1; i < DaliLine.DALI_ECGS_COUNT; i++) {
         // With oids {0, 1, 5} and lastOid 4, slot 5 is skipped and 6 is returned. With {0, 1, 60,
         // 61, 62, 63} and lastOid 61, the forward scan fails and the wrap returns 2. A lastOid of
         // -1 starts the search at 0.
         if (!oids.contains(i)) {
            return i;
         }
      }
      // wrap around to the start, up to and including lastOid
      for (int i = 0; i < lastOid + 1; i++) {
         if (!oids.contains(i)) {
            return i;
         }
      }
      // we failed
      return -1;
   }

   /**
    * true collects channel OIDs and false collects short addresses; negative values are left out,
    * and duplicates collapse in the set.
    */
   Set<Integer> collectUsed(boolean oids) {
      Set<Integer> used = new HashSet<Integer>();
      catalogueDevices.forEach(d -> d.getChannels().forEach(c -> {
         if (oids) {
            if (c.getDaliOid() >= 0) {
               used.add(c.getDaliOid());
            }
         }
         else if (c.getShortAddress() >= 0) {
            used.add(c.getShortAddress());
         }
      }));
      return used;
   }

   /**
    * When several devices share the OID, the last match is chosen; remove drops the first element
    * equal to it, so at most one device goes per call. Returns null if nothing matches.
    */
   public final CatalogDevice removeDeviceByOid(String oid) {
      CatalogDevice catalogDevice = null;
      for (CatalogDevice candidate : catalogueDevices) {
         if (Objects.equals(candidate.getOID(), oid)) {
            catalogDevice = candidate;
         }
      }
      if (catalogDevice != null) {
         catalogueDevices.remove(catalogDevice);
      }
      return catalogDevice;
   }

   /**
    * getUnallocated and getAllocated split the list by hasUnallocatedChannels, and each returns a
    * new list.
    */
   public List<CatalogDevice> getUnallocated() {
      return catalogueDevices
         .stream()
         .filter(d -> d.hasUnallocatedChannels())
         .collect(Collectors.toList());
   }

   public List<CatalogDevice> getAllocated() {
      return catalogueDevices
         .stream()
         .filter(d -> {
            return !d.hasUnallocatedChannels() ? true : false;
         })
         .collect(Collectors.toList());
   }

   /**
    * Returns the live list itself, so changes made through it change this catalog.
    */
   public List<CatalogDevice> getDevice() {
      return catalogueDevices;
   }

   /**
    * Both hooks only apply Java's default field serialization.
    */
   private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
      in.defaultReadObject();
   }

   private void writeObject(ObjectOutputStream out) throws IOException {
      out.defaultWriteObject();
   }

}
