package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A vector that holds a collection of CbusMemoryRequest objects. Provides find() and put() operations; put() replaces any
 * entry with the same mode and address.
 */

public final class AddressTable {
   public Vector entries = new Vector();

   /**
    * Puts a new entry on the list.
    *
    * @param ldata The new data to be added.
    */
   public final void put(final CbusMemoryRequest ldata) {
      CbusMemoryRequest current;
      // Keying by mode and address means at most one entry per pair; a replaced entry moves to the
      // end.
      if ((current = this.find(ldata.mode, ldata.address)) != null) {
         this.entries.remove(current);
         this.entries.add(ldata);
      } else {
         this.entries.add(ldata);
      }
   }

   /**
    * Returns any existing entry that matches the description. Matching is based on a match of both selected fields. Returns a
    * null if no matches are found.
    *
    * @param mode The mode field.
    * @param addr The addr field.
    * @return entry The matching entry.
    */
   public final CbusMemoryRequest find(final int mode, final int addr) {
      for (final Enumeration e = this.entries.elements(); e.hasMoreElements();) {
         final CbusMemoryRequest current = (CbusMemoryRequest) e.nextElement();
         // Both mode and address must match; an entry with the same address but a different mode
         // is kept separately.
         if ((mode == current.mode) && (addr == current.address)) {
            return current;
         }
      }

      return null;
   }

   /**
    * Returns an Enumeration of the entries in the Vector
    *
    * @return Enumeration
    */
   public final Enumeration elements() {
      return this.entries.elements();
   }

   /**
    * Returns a human readable stringified version of the AddressTable
    *
    * @return the stringified AddressTable
    */
   @Override
   public final String toString() {
      String addrTable = "";

      for (final Enumeration e = this.entries.elements(); e.hasMoreElements();) {
         final CbusMemoryRequest current = (CbusMemoryRequest) e.nextElement();

         // Mode 1 is shown as "m" and every other mode as "i"; address and data are hex, for
         // example " :m:1a:ff,0" for address 26 with data 255 and 0.
         addrTable = addrTable + " :" + (current.mode == 1 ? "m:" : "i:") + Integer.toString(current.address, 16)
               + ":";
         if (current.data != null) {
            for (int i = 0; i < current.data.length; i++) {
               addrTable = addrTable + Integer.toString(current.data[i], 16);
               if ((i + 1) != current.data.length) {
                  addrTable = addrTable + ",";
               }
            }
         }
      }

      return addrTable;
   }
}
