/*
 * Keeps a byte-level memory image of one programmable unit and converts between that image and
 * named parameters described by a unit specification. Each MemoryCell holds the value last read or
 * written (value with validMask), a pending edit (current with changeMask), and the protection and
 * program method of the parameter that owns the byte. setParamValue fills the edit side.
 * formatParamValue reads values back through readByte, which prefers an edit over read data.
 * createUnit or loadFromUnit must run first to set unitSpec, and loadFromUnit also sets
 * addressedUnit; getValue, setValue, exportParamXml and saveToUnit then work on that shared image.
 * Physical units are read by grouping toLoad cells into blocks sent with a per-method read
 * command, and written by grouping changed cells into blocks sent with per-method store commands;
 * database units exchange values as PP name/value entries instead.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CBusCommandException;
import com.brinono.cgate.cbus.core.CBusUnit;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cbus.dev.CBusGOCDimmer;
import com.brinono.cgate.cbus.dev.CBusOEMUnit;
import com.brinono.cgate.cbus.pp.PPArrayIndexException;
import com.brinono.cgate.cbus.pp.PPBadParamFormatException;
import com.brinono.cgate.cbus.pp.PPBadParamValueException;
import com.brinono.cgate.cbus.pp.PPBadParameterException;
import com.brinono.cgate.cbus.pp.PPException;
import com.brinono.cgate.cbus.pp.PPNoValidDataException;
import com.brinono.cgate.cbus.pp.unitspec.Param;
import com.brinono.cgate.cbus.pp.unitspec.Parameters;
import com.brinono.cgate.sys.AddressParseException;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.TagAddressException;
import com.brinono.cgate.tag.model.PP;
import com.brinono.cgate.tag.model.Unit;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import lombok.SneakyThrows;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

public final class UnitProgrammer {
  private int lastAddress;
  private int lastLength;

  /**
   * Protection codes stored in MemoryCell.protect; getProtectionCode maps the spec's protection
   * names below to them. storeBlock sends codes 0, 1, 2 and 14 with a plain multi-level store and
   * code 3 with an unlock query first, while writeUnitMemory never includes factory (4) or special
   * (5) bytes in a block.
   */
  private static byte PROTECTION_NONE = (byte) 0;
  private static byte PROTECTION_CHECKSUM = (byte) 2;
  private static byte PROTECTION_LOCK = (byte) 3;
  private static byte PROTECTION_FACTORY = (byte) 4;
  private static byte PROTECTION_SPECIAL = (byte) 5;
  /**
   * Assigned by markParamBytes to bytes that hold factory-protected bits, so those bytes are
   * always read and may still be written, unlike whole factory bytes; writeUnitMemory refuses to
   * send such a byte unless all eight of its bits were read.
   */
  private static byte FACTORY_BYTE_TYPE = (byte) 14;

  private static String PROTECTION_NAME_NONE = "none";
  private static String PROTECTION_NAME_CHECKSUM = "checksum";
  private static String PROTECTION_NAME_LOCK = "lock";
  private static String PROTECTION_NAME_FACTORY = "factory";
  private static String PROTECTION_NAME_SPECIAL = "special";

  /**
   * Program method codes stored in MemoryCell.programMethod. They index MAX_BYTES_PER_METHOD and
   * MAX_BLOCK_LENGTHS, so the order 0..8 must match the rows of those tables, and the switch
   * statements in readUnitMemory and writeUnitMemory dispatch on the same numbers.
   */
  private static byte METHOD_DIRECT = (byte) 0;
  private static byte METHOD_GIU = (byte) 1;
  private static byte METHOD_GOC = (byte) 2;
  private static byte METHOD_PAGED = (byte) 3;
  private static byte METHOD_GOCBYT = (byte) 4;
  private static byte METHOD_SGIU = (byte) 5;
  private static byte METHOD_DALI = (byte) 6;
  private static byte METHOD_GOC2 = (byte) 7;
  private static byte METHOD_EDLT = (byte) 8;

  /**
   * Spec names for the program methods; getProgramMethodCode compares them case-insensitively.
   */
  private static String METHOD_NAME_DIRECT = "direct";
  private static String METHOD_NAME_GIU = "giu";
  private static String METHOD_NAME_GOC = "goc";
  private static String METHOD_NAME_PAGED = "paged";
  private static String METHOD_NAME_GOCBYT = "gocbyt";
  private static String METHOD_NAME_SGIU = "sgiu";
  private static String METHOD_NAME_DALI = "dali";
  private static String METHOD_NAME_GOC2 = "goc2";
  private static String METHOD_NAME_EDLT = "edlt";

  // maximum number of bytes read in one block, indexed by program method
  private static int[] MAX_BYTES_PER_METHOD = { 12,
                                                12,
                                                6,
                                                12,
                                                6,
                                                12,
                                                12,
                                                255,
                                                255 };

  /**
   * Bytes taken by a sixbit value: eight 6-bit characters pack into 48 bits, which is 6 bytes.
   */
  private static int SIXBIT_LENGTH = 6;

  // maximum number of bytes stored in one block, indexed by program method
  private static int[] MAX_BLOCK_LENGTHS = { 12,
                                             12,
                                             10,
                                             12,
                                             10,
                                             12,
                                             12,
                                             11,
                                             12 };

  private static byte UNSET_BYTE = (byte) 0xff;
  private static byte ZERO_BYTE = (byte) 0;

  private String unitAddress;
  private String databasePath;
  private String unitDescription;
  private String unitType;
  private String firmwareVersion;
  private String catalogNumber;

  /**
   * Parameter specification for the unit. It is null until createUnit or loadFromUnit succeeds and
   * is set back to null when a load fails; checkUnitSpec turns a null spec into an error for later
   * calls.
   */
  private SpecLoader unitSpec = null;
  /**
   * Page (address bits 8 to 15) last touched on the unit by a paged read or store; -1 means
   * unknown, which forces storePagedMemory to send a page select.
   */
  private int currentPage = -1;
  /**
   * Mirrors memoryCells.length; every range check and scan loop uses this value, so
   * ensureMemorySize updates both together.
   */
  private int memorySize = 0;
  /**
   * One cell per byte address of the unit's memory image, indexed by full address including the
   * page.
   */
  private MemoryCell[] memoryCells;

  private String sourceFile;

  private TagDatabase tagUnit;

  /**
   * Object the image belongs to: a CBusUnit for a physical unit or a tag-database Unit. saveToUnit
   * compares destinations with it by identity, and the read paths contact the unit only when it is
   * a CBusUnit.
   */
  private Object addressedUnit;

  public UnitProgrammer(String unitAddress, String databasePath, String description)
  {
    // The description argument is not kept; unitDescription stays null.
    this.unitAddress = unitAddress;
    this.databasePath = databasePath;

    // Starts with 2048 cells (eight 256-byte pages); loadFromUnit may resize the image from a
    // page-count override.
    ensureMemorySize(2048);
  }

  public final String getAddress()
  {
    return unitAddress;
  }

  public final String getDatabasePath()
  {
    return databasePath;
  }

  /**
   * Resizes the image to memRequired cells. Cells at addresses present in both sizes are kept with
   * their read and edited data, a shrink drops the top cells, and a call with the current length
   * does nothing.
   */
  private void ensureMemorySize(final int memRequired)
  {
    if (memoryCells == null) {
      // no existing data so allocate an entire new array
      memoryCells = new MemoryCell[memRequired];

      for (int i = 0; i < memRequired; i++) {
        memoryCells[i] = new MemoryCell(this);
      }

      memorySize = memRequired;
    } else if (memRequired != memoryCells.length) {
      // existing array of another size, so recreate it with the new size
      SysEvent.logEvent(9,
                        999,
                        null,
                        "Changing memory size" + " to : " + memRequired);

      // Number of cells carried over; e.g. growing from 2048 to 4096 copies 2048 cells and creates
      // 2048 new ones, while shrinking to 1024 copies 1024.
      int copyCount = (memoryCells.length < memRequired) ? memoryCells.length
          : memRequired;
      MemoryCell[] newMemoryCells = new MemoryCell[memRequired];

      // we retain any existing memory cells
      for (int i = 0; i < copyCount; i++) {
        newMemoryCells[i] = memoryCells[i];
      }

      // and create new if we're increasing the number
      for (int i = copyCount; i < memRequired; i++) {
        newMemoryCells[i] = new MemoryCell(this);
      }

      memoryCells = newMemoryCells;
      memorySize = memRequired;
    }
  }

  /**
   * Builds an image for a unit type and firmware build without contacting any unit: it loads the
   * spec, writes every default value as a pending edit and flags end-marker bytes. It refuses to
   * run on an instance that already has a spec.
   */
  public final void createUnit(final String unitType,
                               final String buildLevel,
                               final String catalogNumber) throws PPException
  {
    if (unitSpec != null) {
      throw new PPException("Unit already exists, can not create new");
    }

    DatabaseLock.acquire(this.databasePath);

    this.firmwareVersion = buildLevel;
    this.unitType = unitType;
    this.catalogNumber = catalogNumber;

    try {
      unitSpec = CommandResult.loadUnitSpec(unitType, buildLevel);
      resetToDefaults();
      computeEndMarkers();
    } catch (PPException e) {
      // Clearing unitSpec puts the instance back in the no-spec state, so the guard above lets a
      // later createUnit try again; the exception is rethrown as a new PPException carrying only
      // the message.
      unitSpec = null;
      throw new PPException(e.getMessage());
    }
  }

  /**
   * Returns the memory image for given start-address and length as a
   * hexstring; bytes without data are shown as "??".
   */
  final String getMemoryHex(final int start,
                            final int length) throws PPException
  {
    // Each byte becomes two lowercase hex digits, so start 16 with length 3 yields six characters,
    // e.g. "0aff??" when the third byte has no data.
    String out = "";

    if (start < 0 || start >= this.memorySize) {
      throw new PPException("Start address out of range");
    }

    if (length <= 0 || length + start >= this.memorySize) {
      throw new PPException("Byte count out of range");
    }

    for (int x = start; x < start + length; x++) {
      int memoryValue = 0;
      try {
        // readByteAsInt returns the edited value if the byte has one, otherwise the read value; a
        // byte with neither throws PPNoValidDataException, which becomes "??".
        memoryValue = readByteAsInt(x, "-", "-", false);
      } catch (PPNoValidDataException e) {
        out += "??";
        continue;
      }

      // Integer.toString gives no leading zero, so a byte 0x0a yields "a", which the check below
      // pads to "0a".
      String bytestr = Integer.toString(memoryValue, 16);
      if (bytestr.length() < 2) {
        bytestr = "0" + bytestr;
      }
      out += bytestr;
    }

    return out;
  }

  /**
   * Sets the current value of the memory cells from start to the given values.
   */
  final void writeBytes(final int start,
                        final int[] values) throws PPException
  {
    if (start < 0 || start >= this.memorySize) {
      throw new PPException("Start address out of range");
    }

    if (values.length <= 0 || values.length + start >= this.memorySize) {
      throw new PPException("Byte count out of range");
    }

    // Values are written as complete edits: changeMask -1 makes readByte return current and makes
    // writeUnitMemory send the byte. protect and programMethod keep whatever they held before.
    for (int x = start; x < start + values.length; x++) {
      // Only the low 8 bits of each int are kept; e.g. 0x1ff is stored as 0xff.
      this.memoryCells[x].current = (byte) values[x-start];
      this.memoryCells[x].changeMask = -1;
    }
  }

  /**
   * Builds a memory dump of up to 16 cells from start.
   * @return String[] containing a formated memory dump
   */
  final String[] buildMemoryDump(final int start)
  {
    // Row 0 is the address header and rows 1 to 8 show one cell field each; every column is a
    // two-character hex or yy/nn entry followed by '|'.
    String[] array;
    array = new String[9];
    array[0] = "--------|";
    array[1] = "    unit>";
    array[2] = "  toLoad>";
    array[3] = "   valid>";
    array[4] = " current>";
    array[5] = "  change>";
    array[6] = " protect>";
    array[7] = " pmethod>";
    array[8] = "endparam>";

    // At most 16 columns, and fewer when start is within 16 bytes of the end of memory.
    for (int x = 0; x < 16 && start+x < this.memorySize; x++) {
      // Only the low address byte is shown, so address 0x1f0 appears as f0.
      array[0] += toHexByte((start+x & 0xff))+"|";
      array[1] += toHexByte(this.memoryCells[start+x].value)+"|";
      array[2] += ((this.memoryCells[start+x].toLoad) ? "yy" : "nn") +"|";
      array[3] += toHexByte(this.memoryCells[start+x].validMask)+"|";
      array[4] += toHexByte(this.memoryCells[start+x].current)+"|";
      array[5] += toHexByte(this.memoryCells[start+x].changeMask)+"|";
      array[6] += toHexByte(this.memoryCells[start+x].protect)+"|";
      array[7] += toHexByte(this.memoryCells[start+x].programMethod)+"|";
      array[8] += ((this.memoryCells[start+x].endMarker) ? "yy" : "nn") +"|";
    }

    return array;
  }
  /**
   * Points this image at the unit named by destinationAddressString, loads its specification and
   * fills the image. For a database Unit the stored PP values, or spec defaults, are always
   * written as pending edits. For a physical CBusUnit the selected parameters are marked and read
   * over the network only when readParamValues is set. filters limit which parameters take part,
   * and ppList collects notes about database values reset to their default.
   */
  final void loadFromUnit(final String network,
                          final String destinationAddressString,
                          final boolean readParamValues,
                          final ArrayList filters,
                          final ErrorCallback errorCallback,
                          final ArrayList ppList,
                          final CommandSession commandSession) throws PPException
  {
    // Checked first because findAddressedObject calls startsWith on the address.
    if (destinationAddressString == null) {
      throw new PPException("Bad address");
    }
    
    DatabaseLock.acquire(this.databasePath);
    
    // 0, find object in tag database
    // 1, get version and type
    // 2, set memory size based on version and type
    // 3, retrieve parameter specification by version and type
    // 4, set Catalog number
    // 5, if readParamValues, step over each param and read current values

    this.addressedUnit = UnitProgrammer.findAddressedObject(network,
                                                            destinationAddressString);
    Iterator params = null;

    String buildLevel = null;
    String unitType = null;
    String catNumber = null;

    // Both branches gather type, firmware and catalog number. A positive page-count override grows
    // the image to that many 256-byte pages, e.g. 16 pages gives 16 << 8 = 4096 cells.
    if (this.addressedUnit instanceof CBusUnit) {
      // step 1: resolve destination object
      CBusUnit cbunit = (CBusUnit) addressedUnit;

      // step 2: get the version and type
      buildLevel = cbunit.getFirmwareVersion();
      unitType = cbunit.getUnitName();
      catNumber = cbunit.getLabel();

      // step 3: check and see if we need to override memory size because
      // this unit has more memory than we think...
      int numPages = CBusUnitSpecification.getPageCountOverride(cbunit.getUnitAddress(),
                                                                unitType,
                                                                buildLevel,
                                                                catNumber);
      if ( numPages > 0 ) {
        ensureMemorySize(numPages<<8);
      }
    } else if (this.addressedUnit instanceof Unit) {
      Unit unit = (Unit) this.addressedUnit;
      buildLevel = unit.getFirmwareVersion();
      unitType = unit.getUnitType();
      catNumber = unit.getCatalogNumber();
      
      // Integer.parseInt throws NumberFormatException, not PPException, when the database unit's
      // address is not a decimal number.
      int numPages = CBusUnitSpecification.getPageCountOverride(Integer.parseInt(unit.getAddress()),
                                                                unitType,
                                                                buildLevel,
                                                                catNumber);
      if ( numPages > 0 ) {
        ensureMemorySize(numPages<<8);
      }
    } else {
      throw new PPException("Unknown unit");
    }

    // Type and firmware select the specification, so both must be known.
    if (unitType == null || buildLevel == null) {
      throw new PPException("Bad unit type or version");
    }

    // step 4: retrieve parameter specification
    this.unitType = unitType;
    this.firmwareVersion = buildLevel;
    this.catalogNumber = catNumber;
  
    try {
      // Spec loading uses the same recovery as createUnit; end markers are recomputed for the
      // newly loaded spec.
      unitSpec = CommandResult.loadUnitSpec(unitType, buildLevel);
      computeEndMarkers();
    } catch (PPException e) {
      unitSpec = null;
      throw new PPException(e.getMessage());
    }

    params = unitSpec.filterParams(filters);
    if (params == null) {
      throw new PPException("No parameters");
    }

    // An empty selection is reported as a 199 pending response but is not an error; the method
    // goes on and simply marks nothing.
    if (!params.hasNext() && commandSession != null) {
      String response = "No parameters found to load";

      if (!filters.isEmpty()) {
        response += (" with tags: " + filters.toString());
      }

      commandSession.setPendingResponse(199,
                                        response);
    }

    // Database units always load their stored values; for physical units without readParamValues
    // only the specification is loaded.
    if (!readParamValues && !(this.addressedUnit instanceof Unit)) {
      return;
    }

    boolean fromUnit = true;

    if (this.unitSpec == null) {
      throw new PPException("Bad unit specification");
    }

    // fromUnit selects between reading the physical unit and copying values from the database.
    if (this.addressedUnit instanceof CBusUnit) {
      fromUnit = true;
    } else if (this.addressedUnit instanceof Unit) {
      fromUnit = false;
    } else {
      throw new PPException("Unable to load unit data");
    }

    // For database units each selected parameter is set from its PP value through setParamValue,
    // so it becomes a pending edit. For physical units this loop only sets toLoad on every byte of
    // each parameter, and a single batched read follows.
    while (params.hasNext()) {
      Param oneParam = (Param) params.next();

      if (!fromUnit) {
        loadParamFromDatabase(oneParam, (Unit) this.addressedUnit, ppList);
      } else {
        // always set toload so in case read fails, we know something is up
        markParamBytes(oneParam, 0, false, false, true);
      }
    }

    if (!fromUnit) {
      return;
    }

    // Units that are not Queryable are read with blocks that never cross a 256-byte page boundary.
    boolean canQuery = addressedUnit instanceof Queryable;
    this.readUnitMemory( (CBusUnit) addressedUnit, !canQuery, errorCallback);
    // Reorders the freshly read bytes of parameters that have an ArrayMap from unit order into
    // spec order.
    this.remapArrayElements(true);
  }

  /**
   * Debug listing of every cell's read value as hex address plus bits, one line per cell; e.g. a
   * cell at 0x10 holding 0x05 gives "10: [0 0 0 0 0 1 0 1]".
   */
  private String dumpCells(MemoryCell[] cells) {
    StringBuilder builder = new StringBuilder();
    for(int i = 0; i < cells.length; i++) {
        builder.append(Integer.toHexString(i) + ": ");
        builder.append(formatBits(cells[i].value) + "\n");
    }
    return builder.toString();
  }

  /**
   * Renders the byte most significant bit first; 0x81 becomes "[1 0 0 0 0 0 0 1]".
   */
  private static String formatBits(byte in) {
    StringBuilder sb = new StringBuilder();
    sb.append("[");
    sb.append(((in & 0x80) == 0x80 ? 1 : 0) + " ");
    sb.append(((in & 0x40) == 0x40 ? 1 : 0) + " ");
    sb.append(((in & 0x20) == 0x20 ? 1 : 0) + " ");
    sb.append(((in & 0x10) == 0x10 ? 1 : 0) + " ");
    sb.append(((in & 0x08) == 0x08 ? 1 : 0) + " ");
    sb.append(((in & 0x04) == 0x04 ? 1 : 0) + " ");
    sb.append(((in & 0x02) == 0x02 ? 1 : 0) + " ");
    sb.append(((in & 0x01) == 0x01 ? 1 : 0) + "]");
    return sb.toString();
  }

  /**
   * Reorders the array elements of parameters whose spec has an ArrayMap, a space-separated list
   * of 1-based positions with one entry per element. With toXML true it moves read values from
   * unit order into spec order after a read; with false it applies the inverse map to pending
   * edits before a save. Only the bits of the parameter's bit field are moved, and the other bits
   * of each target byte are kept.
   */
  private void remapArrayElements(boolean toXML) throws PPException {
    Iterator params = this.unitSpec.paramIterator();
    while (params.hasNext()) {
      Param oneParam = (Param) params.next();
      if (oneParam.getArrayMap() == null || oneParam.getArrayMap() == "") {
        continue;
      }
      String[] arrMap = oneParam.getArrayMap().split(" ");
      // The map must list exactly one position per array element.
      if (arrMap.length != Integer.parseInt(oneParam.getArraySize())) {
        throw new PPException("ArrayMap size doesn't match ArraySize in the " +
                              "unit spec for " + this.unitType + " param with "
                              + "description: " + oneParam.getDescription());
      }
      Integer[] toConvIds = new Integer[arrMap.length];
      for (int i = 0; i < arrMap.length; i++) {
        // Entries are converted to 0-based indexes; e.g. map "2 1 3" gives {1, 0, 2}.
        toConvIds[i] = (Integer.parseInt(arrMap[i]) - 1);
        if (toConvIds[i] > arrMap.length) {
          throw new PPException("IndexOutOfBounds: ArrayMap is trying to map"
              + " element " + toConvIds[i] + " but there are only " +
              arrMap.length + " elements to be mapped for "
              + this.unitType + " param with description: "
              + oneParam.getDescription());
        }
      }
      // For the save direction the map is inverted so that a save undoes what a load did; e.g. {1,
      // 2, 0} becomes {2, 0, 1}, while a plain swap such as {1, 0, 2} is its own inverse.
      if (!toXML) {
        Integer[] reverse = new Integer[arrMap.length];
        for (int i = 0; i < arrMap.length; i++) {
          reverse[toConvIds[i]] = i;
        }
        toConvIds = reverse;
      }
      // All source bytes are copied out first so that writing elements in place cannot overwrite a
      // byte still waiting to be read. Elements sit 1 + ArraySkip apart; e.g. address 40 with skip
      // 1 puts elements at 40, 42 and 44.
      List currentData = new ArrayList();
      for (int x = 0; x < getArraySize(oneParam); x++) {
        if (toXML) {
          currentData.add(this.memoryCells[
              getParamAddress(oneParam)+x*(1+getArraySkip(oneParam))].value);
        } else {
          currentData.add(this.memoryCells[
              getParamAddress(oneParam)+x*(1+getArraySkip(oneParam))].current);
        }
      }
      // Element x goes to position toConvIds[x]; mergeBits takes the parameter's bit field from
      // the moved byte and keeps the other bits of the byte already at that position.
      for (int x = 0; x < getArraySize(oneParam); x++) {
        if (toXML) {
          this.memoryCells[getParamAddress(oneParam)+toConvIds[x]*
            (1+getArraySkip(oneParam))].value = mergeBits((Byte)
              currentData.get(x), this.memoryCells[
              getParamAddress(oneParam)+toConvIds[x]*
              (1+getArraySkip(oneParam))].value, getBitAddress(oneParam),
              getBitSize(oneParam));
        } else {
          this.memoryCells[getParamAddress(oneParam)+toConvIds[x]*
            (1+getArraySkip(oneParam))].current = mergeBits((Byte)
              currentData.get(x), this.memoryCells[
              getParamAddress(oneParam)+toConvIds[x]*
              (1+getArraySkip(oneParam))].current, getBitAddress(oneParam),
              getBitSize(oneParam));
        }
      }
    }
    return;
  }

  /**
   * Combines the bit field of size bits starting at offset from hex with the remaining bits of
   * dest. The mask grows by OR-ing in its own left shift size - 1 times; e.g. offset 2 and size 3
   * give 0x04, then 0x0c, then 0x1c, so the result takes bits 2 to 4 from hex.
   */
  private static byte mergeBits(byte hex, byte dest, int offset, int size)
    throws PPException {
    // A field that would run past bit 7 does not fit in one byte and is rejected.
    if (offset + size > 8)
      throw new PPException("remapMemoryBlock was called with an" +
          " invalid combination of offset and size.");
    int fill = 1<<offset;
    for (int x = 0; x < size -1 ; x++) {
      fill |= fill<<1;
    }
    return (byte) ((hex & fill) | (dest & ~fill));
  }

  /**
   * Writes the image to a destination: the addressed unit itself when destinationAddressString is
   * null, otherwise the unit that address resolves to, which must have the same type and firmware.
   * For a physical source the selected parameters' bytes are first read from the source as needed
   * and array maps are reversed. A physical destination then receives the changed bytes and its
   * label, and a database destination receives every parameter as PP entries plus the catalog
   * number.
   */
  final void saveToUnit(final String network,
                        final String destinationAddressString,
                        final ArrayList filters,
                        final ErrorCallback errorCallback,
                        final CommandSession commandSession) throws PPException
  {
    // 0, find corresponding object
    // 1, if not the same object, check that versions and types match or fail
    // 2, step over parameters, read unit if required,
    // 3, for each param, set toload flags

    // step 1, find the new unit, get it's type and version
    Object destinationUnit;

    if (destinationAddressString == null) {
      destinationUnit = this.addressedUnit;
    } else {
      destinationUnit = findAddressedObject(network, destinationAddressString);
    }

    DatabaseLock.acquire(this.databasePath);

    // Identity comparison: the source object itself needs no compatibility check. A physical
    // destination confirms type and firmware itself through isSameUnit, while a database
    // destination's stored fields are compared below.
    if (destinationUnit != this.addressedUnit) {
      // check generation, address and type
      String destinationType = null;
      String destinationLevel = null;

      if (destinationUnit instanceof CBusUnit) {
        if (!((CBusUnit) destinationUnit).isSameUnit(ManagedObject.resolveEntity(
                                        errorCallback), this.unitType,
                                        this.firmwareVersion)) {
          throw new PPException("Destination version or type do not match" +
              " source (physical unit gives different type or version)");
        }
      } else if (destinationUnit instanceof Unit) {
        destinationType = ((Unit) destinationUnit).getUnitType();
        destinationLevel = ((Unit) destinationUnit).getFirmwareVersion();
      } else {
        throw new PPException("Unknown destination object");
      }

      // Only database destinations reach this test; a null type or firmware also counts as a
      // mismatch.
      if (!(destinationUnit instanceof CBusUnit)
          && (destinationType == null
          || destinationLevel == null || !this.unitType
              .equals(destinationType)
          || !this.firmwareVersion.equals(destinationLevel))) {
        throw new PPException("Destination version or type do not match"
            + " source");
      }
    }

    // step 2a, mark the bytes to load
    boolean readAll = (this.addressedUnit == destinationUnit) ? true : false;
    // A database source has nothing to read, so the marking loop and the read below are skipped.
    boolean unitToUnit = this.addressedUnit instanceof Unit;

    this.checkUnitSpec();

    Iterator params = this.unitSpec.filterParams(filters);
    // An empty selection ends the save with a 199 response and nothing is written.
    if (params == null || !params.hasNext()) {
      if (commandSession != null) {
        String response = "No parameters found to save";

        if (!filters.isEmpty()) {
          response += (" with tags: " + filters.toString());
        }

        commandSession.setPendingResponse(199,
                                          response);
      }
      return;
    }

    while (params.hasNext()) {
      Param oneParam = (Param) params.next();
      if (!unitToUnit) {
        markParamBytes(oneParam, 0, false, !readAll, false);
      }
    }

    // step 2b, read the marked bytes from the source unit
    if (!unitToUnit) {
      // Same page-limited reading as in loadFromUnit for units that are not Queryable.
      boolean canQuery = addressedUnit instanceof Queryable;
      this.readUnitMemory( (CBusUnit) addressedUnit, !canQuery, errorCallback);

      // remap array elements
      this.remapArrayElements(false);
    }

    // Physical destinations get the memory write followed by the catalog number as label. Database
    // destinations get PP entries for every spec parameter, not only the filtered ones, because
    // setPPsFromUnit walks the full spec.
    if (destinationUnit instanceof CBusUnit) {
      CBusUnit cbdest = (CBusUnit) destinationUnit;
      writeUnitMemory(errorCallback, cbdest);
      cbdest.setLabel(this.catalogNumber);
    } else if (destinationUnit instanceof Unit) {
      Unit tagdest = (Unit) destinationUnit;
      setPPsFromUnit(tagdest);
      tagdest.setCatalogNumber(this.catalogNumber);
    } else {
      throw new PPException("unknown destination type");
    }
  }

  /**
   * Sets one parameter from the database unit's PP list by exact name match and falls back to the
   * spec default when no PP has that name; with neither, the parameter is left as it is. Values go
   * through setParamValue, so an out-of-range value is replaced by the default and a note is added
   * to userParams.
   */
  private void loadParamFromDatabase(Param oneParam, Unit unit,
                                     ArrayList userParams) throws PPException
  {
    if (oneParam == null) {
      throw new PPBadParameterException("Bad parameter");
    }

    if (unit == null) {
      throw new PPException("Bad database Unit");
    }

    String paramName = oneParam.getName();

    if (paramName == null) {
      throw new PPException("Bad name in param");
    }

    PP property = null;
    String value = null;

    Enumeration ppEnum = unit.enumeratePP();

    // The first PP with a matching name is used; later duplicates are ignored.
    while (ppEnum.hasMoreElements()) {
      PP p = (PP) ppEnum.nextElement();
      String aName = p.getName();
      if (paramName != null && paramName.equals(aName)) {
        property = p;
        break;
      }
    }

    if (property != null) {
      value = property.getValue();
      setParamValue(oneParam, value, 0, userParams);
      return;
    }

    value = oneParam.getDefaultValue();
    if (value != null) {
      setParamValue(oneParam, value, 0, userParams);
    }
  }

  /*
   * goes over param and marks its bytes to be loaded: if markIfChanged, bytes
   * that have been changed; if markIfInvalid, bytes without a valid value; if
   * readAll, all bytes regardless
   */
  private void markParamBytes(final Param param,
                              final int arrayIndex,
                              final boolean markIfChanged,
                              final boolean markIfInvalid,
                              final boolean readAll) throws PPException
  {
    if (param == null) {
      throw new PPBadParameterException("Bad parameter");
    }

    // Marking starts at arrayIndex and covers the rest of the array; e.g. index 2 marks elements 2
    // onward.
    int paramAddress = getParamAddress(param);
    int arraySize = getArraySize(param);
    int arraySkip = getArraySkip(param);
    byte paramProtection = getProtectionCode(param);
    byte programMethod = getProgramMethodCode(param);
    String type = param.getType().toLowerCase();

    // A sixbit value always covers six bytes, whatever ArraySize says.
    if (type.equalsIgnoreCase("sixbit")) {
      arraySize = SIXBIT_LENGTH;
    }

    // An int wider than a byte covers (bitSize + 7) / 8 bytes; e.g. bitSize 12 gives 2, so a
    // single 12-bit int with ArraySkip 0 marks two consecutive bytes.
    if (type.equalsIgnoreCase("int")) {
      int sizeBytes = (getBitSize(param) + 7) / 8;
      if (arraySize > sizeBytes) {
        arraySize = arraySize;
      } else {
        arraySize = sizeBytes;
      }
    }

    boolean isBitType = type.equalsIgnoreCase("bit");

    // A bit array's loop runs one step per element; each bit marks the byte that packs it.
    for (int arrayLoop = arrayIndex; arrayLoop < arraySize; arrayLoop++) {
      // Element n of a non-bit type sits at paramAddress + n * (arraySkip + 1). Bit n sits in byte
      // (bitAddress + n) / 8; e.g. bitAddress 6 with element 3 gives byte paramAddress + 1.
      int arrayOffset = isBitType
          ? paramAddress + ((getBitAddress(param) + arrayLoop) / 8)
          : paramAddress + (arrayLoop * (arraySkip + 1));
      // A nonzero changeMask means some bit has a pending edit; validMask -1 means all eight bits
      // were read.
      boolean hasChanged = memoryCells[arrayOffset].changeMask != 0;
      boolean valid = memoryCells[arrayOffset].validMask == -1;

      // bits are packed into bytes, so changed bits that have not been read
      // need their whole byte loaded

      if (isBitType) {
        if (paramProtection == PROTECTION_FACTORY || paramProtection == FACTORY_BYTE_TYPE) {
          // factory bits are always loaded and written as factory bytes
          paramProtection = FACTORY_BYTE_TYPE;
          memoryCells[arrayOffset].toLoad = true;
        } else {
          memoryCells[arrayOffset].toLoad = (hasChanged && !valid) || readAll
              || (markIfChanged && hasChanged)
              || (markIfInvalid && !valid);
        }
      } else {
        memoryCells[arrayOffset].toLoad = readAll
            || (markIfChanged && hasChanged)
            || (markIfInvalid && !valid);
      }

      // Protection and method are stored on every visited byte, marked or not, because
      // readUnitMemory picks the read command from programMethod and writeUnitMemory groups blocks
      // by both fields.
      memoryCells[arrayOffset].protect = paramProtection;
      memoryCells[arrayOffset].programMethod = programMethod;
    }
  }

  /**
   * Reads every cell flagged toLoad from the physical unit. Flagged bytes are grouped into blocks,
   * each block is fetched with the reader for its first byte's program method, and the results
   * become fully valid read values with toLoad cleared. Progress is logged to errorCallback, an
   * active callback aborts with "Killed", and a GIU halt is undone in the finally block.
   */
  private void readUnitMemory(final CBusUnit targetUnit,
                              final boolean isGeniusOne,
                              final ErrorCallback errorCallback) throws PPException
  {
    // 0, scan the memory for blocks of toLoad bytes; a block is at most
    //    MAX_BYTES_PER_METHOD bytes long for the method of its first byte
    // 1, if isGeniusOne, blocks do not cross a 256 byte page boundary
    // 2, blocks more than 12 bytes long are cut back to their last toLoad byte
    // 3, read each block with the program method of its first byte
    int currentAddress = 0;
    // One slot per six bytes plus one, six being the smallest block length in
    // MAX_BYTES_PER_METHOD; 2048 cells give 342 slots.
    int memPages = (memorySize / 6) + 1;
    int[] blockAddresses = new int[memPages];
    int[] bytesInBlock = new int[memPages];
    int currentBlock = 0;
    int blocksToRead = 0;

    for (int x = 0; x < blockAddresses.length; x++) {
      blockAddresses[x] = -1; // initialize to "no current block" status
    }

    // Unflagged bytes are skipped one at a time. A block starts at each flagged byte and takes
    // blockRun bytes whether or not they are flagged, so bytes between flagged ones are read as
    // well.
    while (currentAddress < memorySize) {
      if (!memoryCells[currentAddress].toLoad) {
        currentAddress++;
        continue;
      }

      // Block length comes from the method table: 12 for direct, 6 for goc and gocbyt, 255 for
      // goc2 and edlt.
      int maxBytes = MAX_BYTES_PER_METHOD[memoryCells[currentAddress].programMethod];
      int blockRun = maxBytes;
      blockAddresses[currentBlock] = currentAddress;

      if (isGeniusOne) {
        // Distance to the next 256-byte boundary; e.g. address 0x1fa gives 0x100 + 256 - 0x1fa =
        // 6, so a 12-byte block is cut to 6.
        int toPageEnd = (currentAddress & 0xff00) + 256 - currentAddress;
        if (toPageEnd == 0) {
          toPageEnd = maxBytes;
        }
        blockRun = (toPageEnd < maxBytes) ? toPageEnd : maxBytes;
      }

      // Only the 255-byte methods exceed 12. Such blocks are trimmed back to their last flagged
      // byte but never below two bytes; e.g. a goc2 block at 0x300 whose last flagged byte is
      // 0x30b becomes 12 bytes.
      if (blockRun > 12) {
        int blockEnd = ((currentAddress + blockRun < memorySize)
            ? currentAddress + blockRun : memorySize) - 1;
        while (blockEnd > currentAddress + 1
            && (memoryCells[blockEnd] == null || !memoryCells[blockEnd].toLoad))
        {
          blockEnd--;
        }
        blockRun = blockEnd - currentAddress + 1;
      }

      bytesInBlock[currentBlock] = blockRun;
      // Total byte count, used only as the denominator of the progress log.
      blocksToRead += blockRun;
      currentAddress += blockRun;
      currentBlock++;
    }

    int bytesRead = 0;
    boolean haltedAlready = false;

    try {
    for (int x = 0; x < currentBlock; x++) {
      // An active errorCallback stops the read before the next block; blocks already read stay
      // stored.
      if (errorCallback != null && errorCallback.isActive()) {
        throw new PPException("Killed");
      }

      if (blockAddresses[x] < 0) {
        break; // no more blocks found
      }

      // figure out whether this and last block are to be loaded together
      boolean loadTogether = false;

      // Contiguity only matters for edlt: a block that starts right where the previous one ended
      // is recalled without the sum flag.
      if (x > 0) {
        int prevAddr = blockAddresses[x - 1] + bytesInBlock[x-1];
        if (prevAddr == blockAddresses[x]) {
          loadTogether = true;
        } else {
          loadTogether = false;
        }
      }

      int[] bytes;

      // Dispatch uses the method of the block's first byte, even if later bytes in the block were
      // stamped with another method.
      switch (memoryCells[blockAddresses[x]].programMethod) {
        case 0:
          bytes = readBlock(ManagedObject.resolveEntity(errorCallback),
                            targetUnit,
                            blockAddresses[x],
                            bytesInBlock[x]);
          break;
        case 1:
          // Only method 1 halts the unit, once before its first block; the finally block sets it
          // running again after all reads, even when a read fails.
          if (!haltedAlready) {
            setRunHaltFlag(ManagedObject.resolveEntity(errorCallback),
                           targetUnit,
                           false);
            haltedAlready = true;
          }

          bytes = readGIU(ManagedObject.resolveEntity(errorCallback),
                          targetUnit,
                          blockAddresses[x],
                          bytesInBlock[x]);
          break;
        case 2:
        case 4:
          bytes = readGOC(ManagedObject.resolveEntity(errorCallback),
                          targetUnit,
                          blockAddresses[x],
                          bytesInBlock[x]);
          break;
        case 3:
          bytes = readPaged(ManagedObject.resolveEntity(errorCallback),
                            targetUnit,
                            blockAddresses[x],
                            bytesInBlock[x]);
          break;
        case 5:
          bytes = readGIU(ManagedObject.resolveEntity(errorCallback),
                          targetUnit,
                          blockAddresses[x],
                          bytesInBlock[x]);
          break;
        case 6:
          bytes = readGIU(ManagedObject.resolveEntity(errorCallback),
                          targetUnit,
                          blockAddresses[x],
                          bytesInBlock[x]);
          break;
        case 7:
          bytes = readGOC2(ManagedObject.resolveEntity(errorCallback),
                           targetUnit,
                           blockAddresses[x],
                           bytesInBlock[x]);
          break;
        case 8:
          bytes = readEDLT(ManagedObject.resolveEntity(errorCallback),
                           targetUnit,
                           blockAddresses[x],
                           bytesInBlock[x],
                           (loadTogether) ? false : true);
          break;
        default:
          throw new PPException("Bad ProgramMethod type in read");
      }

      // A failed read stops all later blocks.
      if (bytes == null) {
        throw new PPException("Read failed");
      }

      // Bytes past the end of memory are dropped. Each stored byte becomes a fully valid read
      // value with toLoad cleared, so later passes skip it unless they mark it again.
      for (int y = 0; y < bytesInBlock[x]
          && blockAddresses[x] + y < memorySize; y++) {
        memoryCells[blockAddresses[x] + y].value = (byte) bytes[y];
        memoryCells[blockAddresses[x] + y].toLoad = false;
        memoryCells[blockAddresses[x] + y].validMask = -1;
      }

      if (errorCallback != null) {
        bytesRead += bytesInBlock[x];
        errorCallback.log("read " + Integer.toString(bytesRead)
            + "/" + Integer.toString(blocksToRead));
      }
    }
    } finally {
      // Runs whether the loop finished, was killed or failed, so a halted unit is always
      // restarted.
      if (haltedAlready) {
        setRunHaltFlag(ManagedObject.resolveEntity(errorCallback),
                       targetUnit,
                       true);
      }
    }

  }

  /**
   * Reads bytesInBlock bytes from startAddress with one CBusReplyMatcher exchange and turns
   * command failures into PPException; readUnitMemory treats a null result as a failed read.
   */
  private static int[] readBlock(final Category sessionContext,
                                 final CBusUnit cbunit,
                                 final int startAddress,
                                 final int bytesInBlock) throws PPException
  {
    CBusReplyMatcher replyMatcher = new CBusReplyMatcher();
    replyMatcher.bind(sessionContext, cbunit.getNetwork());
    replyMatcher.configure(cbunit.getUnitAddress(),
                           startAddress,
                           bytesInBlock);

    try {
      replyMatcher.send();
    } catch (CBusCommandException e) {
      throw new PPException(e.getMessage());
    }

    return replyMatcher.getResponseBytes(startAddress, bytesInBlock);
  }

  /**
   * Addresses below 256 are read directly. Higher addresses belong to the extended area, which
   * only CBusOEMUnit units can read: a range command is sent at address minus 256, e.g. 0x110 as
   * offset 0x10, while holding the unit's lock.
   */
  private int[] readGIU(final Category sessionContext,
                        final CBusUnit cbunit,
                        final int startAddress,
                        final int bytesInBlock) throws PPException
  {
    if (startAddress < 256) {
      return readBlock(sessionContext, cbunit, startAddress, bytesInBlock);
    } else if (cbunit instanceof CBusOEMUnit) {
      CBusOEMUnit unit = (CBusOEMUnit) cbunit;

      synchronized (unit.lock) {
        TrivialCommand trivialCommand = new TrivialCommand();
        trivialCommand.bind(sessionContext, cbunit.getNetwork());

        try {
          trivialCommand.readRange(sessionContext,
                                   cbunit.getUnitAddress(),
                                   startAddress - 256,
                                   bytesInBlock,
                                   0x02);
        } catch (CBusCommandException e) {
          throw new PPException(e.getMessage());
        }

        return trivialCommand.getResponseBytes(1, bytesInBlock);
      }
    } else {
      throw new PPException("Recall failed (unit class does not support GIU"
          + " recall commands)");
    }
  }

  /**
   * Same split at address 256 as readGIU, but the extended bytes are fetched with a recall command
   * that takes a sum flag; readUnitMemory clears the flag for a block that directly follows the
   * previous one.
   */
  private int[] readEDLT(final Category sessionContext,
                        final CBusUnit cbunit,
                        final int startAddress,
                        final int bytesInBlock,
                        final boolean withSum) throws PPException
  {
    if (startAddress < 256) {
      return readBlock(sessionContext, cbunit, startAddress, bytesInBlock);
    } else if (cbunit instanceof CBusOEMUnit) {
      CBusOEMUnit unit = (CBusOEMUnit) cbunit;

      int [] out;
      synchronized (unit.lock) {
        RecallCommand recallCommand = new RecallCommand();
        recallCommand.bind(sessionContext, cbunit.getNetwork());

        try {
          recallCommand.recall(sessionContext,
                                   cbunit.getUnitAddress(),
                                   startAddress - 256,
                                   bytesInBlock,
                                   0x02,
                                   withSum);
        } catch (CBusCommandException e) {
          throw new PPException(e.getMessage());
        }
        out = recallCommand.getResponseBytes(0,bytesInBlock);
      }
      return out;
    } else {
      throw new PPException("Recall failed (unit class does not support EDLT"
          + " recall commands)");
    }
  }

  /**
   * Reads a block with a PacketCommand at its full address; on success its page becomes the
   * current page, so currentPage tracks the page last touched on the unit.
   */
  private int[] readPaged(final Category sessionContext,
                          final CBusUnit cbunit,
                          final int startAddress,
                          final int bytesInBlock) throws PPException
  {
    int[] bytes;
    PacketCommand packetCommand = new PacketCommand();
    packetCommand.bind(sessionContext, cbunit.getNetwork());
    packetCommand.configure(cbunit.getUnitAddress(),
                            startAddress,
                            bytesInBlock);

    try {
      packetCommand.send();
    } catch (CBusCommandException e) {
      throw new PPException(e.getMessage());
    }

    bytes = packetCommand.getResponseBytes(startAddress, bytesInBlock);

    if (bytes != null) {
      setCurrentPage(startAddress);
    }

    return bytes;
  }

  /**
   * Below 256 this is a direct read. Above, only GOC dimmers can be recalled, at address minus
   * 256, under the unit's syncLock and with the unit's override setting copied onto the command.
   */
  private int[] readGOC(final Category sessionContext,
                        final CBusUnit cbunit,
                        final int startAddress,
                        final int bytesInBlock) throws PPException
  {
    if (startAddress < 256) {
      return readBlock(sessionContext, cbunit, startAddress, bytesInBlock);
    } else if (cbunit instanceof CBusGOCDimmer) {
      CBusGOCDimmer unit = (CBusGOCDimmer) cbunit;

      synchronized (unit.syncLock) {
        GocRecallCommand recallCommand = new GocRecallCommand();
        recallCommand.bind(sessionContext, cbunit.getNetwork());
        recallCommand.overrideAllowed = unit.isOverrideAllowed();

        try {
          return recallCommand.recall(sessionContext,
                                      cbunit.getUnitAddress(),
                                      startAddress - 256,
                                      bytesInBlock);
        } catch (CBusCommandException e) {
          throw new PPException(e.getMessage());
        }
      }
    } else {
      throw new PPException("Recall failed (unit class does not support GOC"
          + " recall commands)");
    }

  }

  /**
   * Like readGOC, but reads below address 256 always fetch 12 bytes.
   */
  private int[] readGOC2(final Category sessionContext,
                         final CBusUnit cbunit,
                         final int startAddress,
                         final int bytesInBlock) throws PPException
  {
    // Reads below 256 always fetch 12 bytes at a time; the rows after bytesInBlock are dropped by
    // the copy loop in readUnitMemory.
    final int maxRead = 12;
    if (startAddress < 256) {
      // The buffer is never shorter than 12 or than bytesInBlock; e.g. bytesInBlock 20 reads at
      // offsets 0 and 12, and the second 12-byte chunk is clipped to the 8 slots left.
      int[] out = new int[Math.max(bytesInBlock, maxRead)];
      for (int done = 0; done < bytesInBlock; done += maxRead) {
        int[] part = readBlock(sessionContext, cbunit, startAddress + done, maxRead);
        // A null chunk aborts the whole block, and readUnitMemory then reports the read as failed.
        if (part == null) {
          return null;
        }
        System.arraycopy(part, 0, out, done, Math.min(part.length, out.length - done));
      }
      return out;
    } else if (cbunit instanceof CBusGOCDimmer) {
      CBusGOCDimmer unit = (CBusGOCDimmer) cbunit;

      synchronized (unit.syncLock) {
        GocRecallCommand recallCommand = new GocRecallCommand();
        recallCommand.bind(sessionContext, cbunit.getNetwork());
        recallCommand.overrideAllowed = unit.isOverrideAllowed();

        try {
          return recallCommand.recall(sessionContext,
                                      cbunit.getUnitAddress(),
                                      startAddress - 256,
                                      bytesInBlock);
        } catch (CBusCommandException e) {
          throw new PPException(e.getMessage());
        }
      }
    } else {
      throw new PPException("Recall failed (unit class does not support GOC"
          + " recall commands)");
    }
  }

  /**
   * Replaces the database unit's whole PP list with one entry per spec parameter, formatted from
   * the image. Parameters whose bytes hold neither read nor edited data are left out instead of
   * being stored empty.
   */
  private void setPPsFromUnit(final Unit unit) throws PPException
  {
    if (unit == null) {
      throw new PPException("Bad param or unit");
    }

    this.checkUnitSpec();

    Iterator params = this.unitSpec.paramIterator();

    if (params == null) {
      throw new PPException("No params for unit");
    }

    Vector properties = new Vector();

    while (params.hasNext()) {
      Param param = (Param) params.next();
      PP property = new PP();

      try {
        // With a null note list, an out-of-range value is replaced by its default without any
        // note.
        property.setValue(this.formatParamValue(param, 0, null));
        property.setName(param.getName());
        properties.add(property);
      } catch (PPNoValidDataException e) {
        // parameters without data are left out
      }
    }

    int count = properties.size();
    PP[] pps = new PP[count];

    for (int x = 0; x < count; x++) {
      pps[x] = (PP) properties.get(x);
    }

    unit.setPP(pps);
  }

  /**
   * Groups the bytes to write into blocks of contiguous bytes with the same
   * protection and program method, then stores each block with its method.
   */
  private void writeUnitMemory(final ErrorCallback errorCallback,
                               final CBusUnit targetUnit) throws PPException
  {
    Vector blocks = new Vector();
    int bytesToWrite = 0;
    int bytesWritten = 0;
    boolean haltedAlready = false;
    boolean pausedAlready = false;
    MemoryBlock memBlock = null;
    // When writing back to the same physical unit only edited bytes are sent; for any other
    // destination every byte with read data is sent too, so the copy receives the source's
    // contents.
    boolean sameUnit = addressedUnit instanceof CBusUnit
        && addressedUnit == targetUnit;

    // mergePendingBits first widens partial edits in goc2 and gocbyt parameters to whole-parameter
    // edits. Clearing the page cache makes the first paged store always select its page.
    mergePendingBits();
    clearCurrentPage();

    for (int x = 0; x < memorySize; x++) {
      byte protect = memoryCells[x].protect;
      byte programMethod = memoryCells[x].programMethod;

      // A byte is sent if it has an edit, or has read data and the destination is another unit;
      // factory and special bytes are never sent.
      if ((memoryCells[x].changeMask != 0
          || (memoryCells[x].validMask != 0 && !sameUnit))
          && protect != PROTECTION_FACTORY && protect != PROTECTION_SPECIAL) {
        // The byte sent is built from read bits, so a byte holding factory bits must have all
        // eight bits read before it can be written.
        if (protect == FACTORY_BYTE_TYPE && memoryCells[x].validMask != -1) {
          throw new PPException("Cannot write to factory bit in unread byte "
              + Integer.toString(x));
        }

        // A byte extends the open block only when it is adjacent, the block is below its method's
        // length limit, protection and method match, the byte does not start a 256-byte page, and
        // the block has not reached an end marker; otherwise the block is closed and a new one
        // begins. E.g. with the direct method (limit 12), edits at 0x20 to 0x2f give blocks 0x20
        // to 0x2b and 0x2c to 0x2f.
        if (memBlock == null) {
          memBlock = new MemoryBlock(this);
          memBlock.start = x;
          memBlock.length = 1;
          memBlock.protectCode = protect;
          memBlock.programMethod = programMethod;
        } else if (memBlock.start + memBlock.length == x
            && memBlock.length < MAX_BLOCK_LENGTHS[memBlock.programMethod]
            && protect == memBlock.protectCode
            && programMethod == memBlock.programMethod
            && x % 256 != 0
            && protect != PROTECTION_SPECIAL
            && !memBlock.endMarker) {
          memBlock.length++;
        } else {
          blocks.add(memBlock);
          memBlock = new MemoryBlock(this);
          memBlock.start = x;
          memBlock.length = 1;
          memBlock.protectCode = protect;
          memBlock.programMethod = programMethod;
        }

        bytesToWrite++;
        // The block remembers whether its latest byte is an end marker, so a marked last byte of a
        // parameter always closes its block.
        memBlock.endMarker = memoryCells[x].endMarker;
      }
    }

    // The last open block is not added inside the loop, so it is added here.
    if (memBlock != null) {
      blocks.add(memBlock);
    }

    try {
    for (int x = 0; x < blocks.size(); x++) {
      // An active errorCallback stops the save before the next block; blocks already sent stay
      // written and their cells stay updated.
      if (errorCallback != null && errorCallback.isActive()) {
        throw new PPException("Killed");
      }

      MemoryBlock block = (MemoryBlock) blocks.get(x);
      int blockStart = block.start;
      int[] bytes = new int[block.length];

      for (int y = 0; y < block.length; y++) {
        int addr = block.start + y;
        // Each byte sent keeps the read bits outside the edit and takes the edited bits from
        // current: (value & validMask & ~changeMask) | (current & changeMask). E.g. value 0x5a
        // fully valid, current 0x03 and changeMask 0x0f give 0x50 | 0x03 = 0x53.
        bytes[y] = (memoryCells[addr].value & memoryCells[addr].validMask
            & ~memoryCells[addr].changeMask
            | memoryCells[addr].current & memoryCells[addr].changeMask) & 0xff;
      }

      // The block index x is passed as the store level, which the store commands mask to 0..255.
      switch (block.programMethod) {
        case 0:
          storeBlock(ManagedObject.resolveEntity(errorCallback),
                     targetUnit, block, bytes, x);
          break;
        case 1:
          // The first giu block halts the unit; the finally block sets it running again.
          if (!haltedAlready && block.programMethod == 1) {
            setRunHaltFlag(ManagedObject.resolveEntity(errorCallback),
                           targetUnit,
                           false);
            haltedAlready = true;
          }
          storeGIU(ManagedObject.resolveEntity(errorCallback),
                   targetUnit, block, bytes, x);
          break;
        case 2:
          storeGOCMemory(ManagedObject.resolveEntity(errorCallback),
                         targetUnit, block, bytes, x);
          break;
        case 3:
          storePagedMemory(ManagedObject.resolveEntity(errorCallback),
                           targetUnit, block, bytes, x);
          break;
        case 4:
          storeGOCMemory(ManagedObject.resolveEntity(errorCallback),
                         targetUnit, block, bytes, x);
          break;
        case 5:
          storeGIU(ManagedObject.resolveEntity(errorCallback),
                   targetUnit, block, bytes, x);
          break;
        case 6:
          // Before the first dali block the save waits one second; no halt is used for this
          // method.
          if (!pausedAlready) {
            pauseOneSecond();
            pausedAlready = true;
          }
          storeGIU(ManagedObject.resolveEntity(errorCallback),
                   targetUnit, block, bytes, x);
          break;
        case 7:
          storeGOCDimmer(ManagedObject.resolveEntity(errorCallback),
                         targetUnit, block, bytes, x);
          break;
        case 8:
          storeGIU(ManagedObject.resolveEntity(errorCallback),
                   targetUnit, block, bytes, x);
          break;
        default:
          break;
      }

      // The block's original start is used here because storePagedMemory reduces block.start to
      // the in-page offset. After the store the cells hold the sent bytes as fully valid read
      // values with no pending edits, so a repeated save does not resend them.
      storeCells(block.protectCode, blockStart, block.length, bytes);
      bytesWritten += block.length;

      if (errorCallback != null) {
        errorCallback.log("saved " + Integer.toString(bytesWritten)
            + "/" + Integer.toString(bytesToWrite));
      }
    }
    } finally {
      // Runs on success, kill or failure, so a halted unit is always restarted.
      if (haltedAlready) {
        setRunHaltFlag(ManagedObject.resolveEntity(errorCallback),
                       targetUnit,
                       true);
      }
    }
  }

  private void haltUnit(final Category sessionContext,
                        final CBusUnit cbunit) throws PPException
  {
    setRunHaltFlag(sessionContext, cbunit, false);
  }

  private void runUnit(final Category sessionContext,
                       final CBusUnit cbunit) throws PPException
  {
    setRunHaltFlag(sessionContext, cbunit, true);
  }

  /**
   * Sets the unit's run flag through CBusMemoryWriter: false halts the unit, true lets it run; any
   * command failure is reported with one fixed message.
   */
  private static void setRunHaltFlag(final Category sessionContext,
                                     final CBusUnit cbunit,
                                     final boolean isRun) throws PPException
  {
    try {
      CBusMemoryWriter unitStateCommand = new CBusMemoryWriter();

      unitStateCommand.bind(sessionContext, cbunit.getNetwork());
      unitStateCommand.setRunFlag(sessionContext,
                                  cbunit.getUnitAddress(),
                                  isRun);
    } catch (CBusCommandException e) {
      throw new PPException("Set or reset of run/halt flag failed");
    }
  }

  /**
   * An interrupt only cuts the wait short and is not rethrown.
   */
  private static void pauseOneSecond() {
    try {
      Thread.sleep(1000);
    } catch (InterruptedException e) {
    }

    return;
  }

  private static void noOperation() {
    return;
  }

  /*
   * Stores a block directly; lock protected blocks are unlocked first.
   */
  private static void storeBlock(final Category sessionContext,
                                 final CBusUnit cbunit,
                                 final MemoryBlock memBlock,
                                 final int[] bytes,
                                 final int storeLevel) throws PPException
  {
    // Codes 0, 1, 2 and 14 are stored with a multi-level store. Code 3 first sends a UnitQuery for
    // the block start, which must complete. Any other code sends nothing and returns normally.
    switch (memBlock.protectCode) {
      case 0:
      case 1:
      case 2:
      case 14: {
        LevelRequest storeRequest = new LevelRequest();

        storeRequest.bind(sessionContext, cbunit.getNetwork());
        storeRequest.buildMultiLevel(cbunit.getUnitAddress(),
                                     memBlock.start,
                                     storeLevel & 0xff,
                                     bytes,
                                     memBlock.length);

        try {
          storeRequest.send();
        } catch (CBusCommandException e) {
          throw new PPException("Unit save failed"
              + " (store command failed)");
        }

        // Success needs both a completed exchange and no negative acknowledgement; each case gets
        // its own message.
        if (!storeRequest.isCompleted()) {
          throw new PPException("Unit save failed"
              + " (no response from unit)");
        } else if (storeRequest.isDisabled()) {
          throw new PPException("Unit save failed"
              + " (negative acknowledge response from unit)");
        }

        break;
      }
      case 3: {
        UnitQuery unitQuery = new UnitQuery();

        unitQuery.bind(sessionContext, cbunit.getNetwork());
        unitQuery.configure(cbunit.getUnitAddress(), memBlock.start);

        try {
          unitQuery.send();
        } catch (CBusCommandException e) {
          throw new PPException("Unit unlock failed"
              + " (unlock command failed)");
        }

        if (!unitQuery.isCompleted()) {
          throw new PPException("Unit unlock failed"
              + " (no response to unlock)");
        }

        LevelRequest storeRequest = new LevelRequest();

        storeRequest.bind(sessionContext, cbunit.getNetwork());
        storeRequest.buildMultiLevel(cbunit.getUnitAddress(),
                                     memBlock.start,
                                     storeLevel & 0xFF,
                                     bytes,
                                     memBlock.length);

        try {
          storeRequest.send();
        } catch (CBusCommandException e) {
          throw new PPException("Unit save failed (store command failed)");
        }

        if (!storeRequest.isCompleted()) {
          throw new PPException("Unit save failed"
              + " (no response to store command)");
        } else if (storeRequest.isDisabled()) {
          throw new PPException("Unit save failed (negative acknowledge"
              + " response to store command)");
        }
        break;
      }
      default:
        break;
    }
  }

  /**
   * Stores a block with GIU store commands; blocks below address 256 are
   * stored directly.
   */
  private void storeGIU(final Category sessionContext,
                        final CBusUnit cbunit,
                        final MemoryBlock memBlock,
                        final int[] bytes,
                        final int storeLevel) throws PPException
  {
    // Extended-area addresses are sent as offsets from 256, so a block at 0x104 is stored at
    // offset 4. storeLevel is only used for direct stores below 256.
    if (memBlock.start < 256) {
      storeBlock(sessionContext, cbunit, memBlock, bytes, storeLevel & 0xff);
    } else if (cbunit instanceof CBusOEMUnit) {
      CBusOEMUnit unit = (CBusOEMUnit) cbunit;

      synchronized (unit.lock) {
        CBusMemoryWriter giuCommand = new CBusMemoryWriter();

        giuCommand.bind(sessionContext, cbunit.getNetwork());

        try {
          giuCommand.storeCodes(sessionContext,
                                cbunit.getUnitAddress(),
                                memBlock.start - 256,
                                bytes);
        } catch (CBusCommandException e) {
          throw new PPException("Unit save failed"
              + " (GIU store command failed)");
        }
      }
    } else {
      throw new PPException("Unit save failed"
          + " (unit class does not support GIU store commands)");
    }
  }

  /**
   * Stores a block with GOC store commands; blocks below address 256 are
   * stored directly.
   */
  private void storeGOCMemory(final Category sessionContext,
                              final CBusUnit cbunit,
                              final MemoryBlock memBlock,
                              final int[] bytes,
                              final int storeLevel) throws PPException
  {
    // Unlike storeGOCDimmer, this path accepts any CBusUnit and sends without a unit lock or
    // override setting; the result is judged only by isDisabled.
    if (memBlock.start < 256) {
      storeBlock(sessionContext, cbunit, memBlock, bytes, storeLevel);
    } else {
      GocStoreCommand gocStoreCommand = new GocStoreCommand();

      gocStoreCommand.bind(sessionContext, cbunit.getNetwork());

      try {
        gocStoreCommand.store(cbunit.getUnitAddress(),
                              memBlock.start - 256,
                              storeLevel & 0xff,
                              bytes,
                              memBlock.length);
        gocStoreCommand.send();
      } catch (CBusCommandException e) {
        throw new PPException("Store failed: " + e.getMessage());
      }

      if (gocStoreCommand.isDisabled()) {
        throw new PPException("Store failed: Negative Acknowledge response");
      }
    }
  }

  private void storeGOCDimmer(final Category sessionContext,
                              final CBusUnit cbunit,
                              final MemoryBlock memBlock,
                              final int[] bytes,
                              final int storeLevel) throws PPException
  {
    // GOC dimmer variant used for goc2: above 256 it stores under the unit's syncLock with the
    // unit's override setting, matching the locking in readGOC2.
    if (memBlock.start < 256) {
      storeBlock(sessionContext, cbunit, memBlock, bytes, storeLevel);
    } else if (cbunit instanceof CBusGOCDimmer) {
      CBusGOCDimmer unit = (CBusGOCDimmer) cbunit;

      synchronized (unit.syncLock) {
        GocStoreCommand gocStoreCommand = new GocStoreCommand();

        gocStoreCommand.bind(sessionContext, cbunit.getNetwork());
        gocStoreCommand.overrideAllowed = unit.isOverrideAllowed();

        try {
          gocStoreCommand.store(cbunit.getUnitAddress(),
                                memBlock.start - 256,
                                storeLevel & 0xff,
                                bytes,
                                memBlock.length);
          gocStoreCommand.send();
        } catch (CBusCommandException e) {
          throw new PPException("Store failed: " + e.getMessage());
        }

        if (gocStoreCommand.isDisabled()) {
          throw new PPException("Store failed: Negative Acknowledge response");
        }
      }
    } else {
      throw new PPException("Store failed (unit class does not support GOC"
          + " store commands)");
    }
  }

  private void storePagedMemory(final Category sessionContext,
                                final CBusUnit cbunit,
                                final MemoryBlock memBlock,
                                final int[] bytes,
                                final int storeLevel) throws PPException
  {
    // The page is selected only when it differs from the cached current page; e.g. start 0x345
    // selects page 3 unless page 3 is already current.
    if (!isCurrentPage(memBlock.start)) {
      PageSelectCommand pageSet = new PageSelectCommand();

      pageSet.bind(sessionContext, cbunit.getNetwork());
      pageSet.selectPage(cbunit.getUnitAddress(), pageOf(memBlock.start));

      try {
        pageSet.send();
      } catch (CBusCommandException e) {
        throw new PPException("Page setting failed: " + e.getMessage());
      }

      if (!pageSet.isCompleted()) {
        throw new PPException("no response to page setting command");
      }

      setCurrentPage(memBlock.start);
    }

    // The block is then stored at its in-page offset, 0x45 in that example. This changes
    // block.start in place, which is why writeUnitMemory passes the blockStart it saved earlier to
    // storeCells.
    memBlock.start &= 0xff;
    storeBlock(sessionContext, cbunit, memBlock, bytes, storeLevel & 0xFF);
  }

  /**
   * Records a written block as the unit's new contents: value takes the sent byte, all bits become
   * valid and pending edits are cleared.
   */
  private void storeCells(final int protection,
                          final int startAddress,
                          final int length,
                          final int[] bytes)
  {
    if (protection != PROTECTION_FACTORY) { // never update mem cells after
                                            // factory write
      for (int x = 0; x < length; x++) {
        memoryCells[startAddress + x].value = (byte) bytes[x];
        memoryCells[startAddress + x].validMask = -1;
        memoryCells[startAddress + x].changeMask = 0;
      }
    }
  }

  /**
   * Two lowercase hex digits for a byte given as a signed or unsigned int; e.g. (byte) 0xf3
   * arrives as -13, becomes 243 and prints "f3". Values above 255 give more than two digits.
   */
  private static String toHexByte(final int value) {
    int unsignedValue = value + ((value < 0) ? 256 : 0);
    String hexByte = Integer.toString(unsignedValue, 16);

    if (hexByte.length() < 2) {
      hexByte = "0" + hexByte;
    }

    return hexByte;
  }

  /**
   * Writes every default of the current spec as a pending edit, without any filtering.
   */
  final void resetToDefaults() throws PPException {
    applyDefaultValues(this.unitSpec, null, null);
  }

  /**
   * Applies the default values of the named specification without checking
   * versions.
   * @param specString
   * @throws PPException
   */
  final void applySpecification(final String specString) throws PPException
  {
    // The loaded spec only supplies addresses and defaults; unitSpec is left unchanged.
    SpecLoader spec = CommandResult.loadSpec(specString);
    applyDefaultValues(spec, null, null);
  }

  /**
   * Sets each spec parameter that has a default and continues past failures, so one bad default
   * does not stop the rest; only the last failure is rethrown at the end. The whole spec is walked
   * through filterParams(null), and no range notes are collected.
   */
  private void applyDefaultValues(final SpecLoader spec,
                                  ArrayList filters,
                                  ArrayList userParams) throws PPException
  {
    Iterator parmIter;
    PPException deferredException = null;

    if (spec == null) {
      throw new PPException("Bad unit specification");
    }

    parmIter = spec.filterParams(null);
    if (parmIter == null) {
      throw new PPException("No parameters");
    }

    while (parmIter.hasNext()) {
      Param param = (Param) parmIter.next();
      String defaultValue;
      defaultValue = param.getDefaultValue();

      if (defaultValue != null) {
        try {
          setParamValue(param, defaultValue, 0, null);
        } catch (PPException e) {
          deferredException = e;
        }
      }
    }

    if (deferredException != null) {
      throw deferredException;
    }
  }

  /**
   * Flags the last byte of each goc2 or gocbyt parameter as an end marker, so writeUnitMemory
   * closes a block there; parameters with other methods get no markers.
   */
  private void computeEndMarkers() throws PPException
  {
    if (this.unitSpec == null) {
      throw new PPException("Bad unit specification");
    }

    Iterator params = this.unitSpec.paramIterator();

    if (params == null) {
      throw new PPException("No parameters");
    }

    while (params.hasNext()) {
      Param param = (Param) params.next();
      int paramAddress = getParamAddress(param),
      paramSize = getArraySize(param),
      arraySkip = getArraySkip(param),
      bitSize = getBitSize(param),
      bitAddress = getBitAddress(param);
      byte programMethod = getProgramMethodCode(param);
      String paramType;

      if (programMethod != METHOD_GOC2
          && programMethod != METHOD_GOCBYT) {
        continue;
      }

      paramType = param.getType();

      int offset;

      // Last byte per type. For bit: bitAddress 5 with 6 bits gives paramAddress + 10 / 8 = +1.
      // For int and long: a 16-bit array of 3 with skip 0 gives +2 * 3 - 1 = +5. String uses
      // ArraySize bytes and sixbit uses 6.
      if (paramType.equals("bit")) {
        offset = paramAddress + (bitAddress + paramSize - 1) / 8;
      } else if (paramType.equals("int")) {
        offset = paramAddress
            + (bitSize / 8) * (paramSize * (arraySkip + 1)) - 1;
      } else if (paramType.equals("long")) {
        offset = paramAddress
            + (bitSize / 8) * (paramSize * (arraySkip + 1)) - 1;
      } else if (paramType.equals("string")) {
        offset = paramAddress + paramSize - 1;
      } else if (paramType.equals("sixbit")) {
        offset = paramAddress + SIXBIT_LENGTH - 1;
      } else {
        throw new PPException("unknown type: " + paramType + " in unit"
            + " specification (parameter " + param.getName() + " ("
            + param.getSourceSpec() + ")");
      }

      // An address past the image is reported as a PPException naming the parameter and its spec
      // instead of an index exception.
      try {
        memoryCells[offset].endMarker = true;
      } catch (ArrayIndexOutOfBoundsException e) {
        throw new PPException("array index " + offset + " in unit"
            + " specification out of bounds while setting end markers"
            + " (parameter " + param.getName() + " in " + param.getSourceSpec()
            + ")");
      }
    }
  }

  /**
   * For goc2 and gocbyt parameters with any pending edit, every byte from the start of the
   * parameter through its last byte (the same offset rule as computeEndMarkers) becomes a full
   * edit, whose current value combines read bits outside the edit with the edited bits.
   * writeUnitMemory runs this first so such parameters are always sent whole.
   */
  private void mergePendingBits() throws PPException
  {
    boolean hasChanged;
    int paramAddress, paramSize, arraySkip, bitSize, bitAddress, offset;
    byte currentValue;
    String paramType;
    Param param;
    Iterator params;

    if (this.unitSpec == null) {
      throw new PPException("Bad unit specification");
    }

    params = this.unitSpec.paramIterator();

    if (params == null) {
      throw new PPException("No parameters");
    }

    while (params.hasNext()) {
      param = (Param) params.next();
      paramAddress = getParamAddress(param);
      paramSize = getArraySize(param);
      arraySkip = getArraySkip(param);
      bitSize = getBitSize(param);
      bitAddress = getBitAddress(param);
      byte programMethod = getProgramMethodCode(param);
      byte currentByte;

      if (programMethod != METHOD_GOC2
          && programMethod != METHOD_GOCBYT) {
        continue;
      }

      paramType = param.getType();

      if (paramType.equals("bit")) {
        offset = paramAddress + (bitAddress + paramSize - 1) / 8;
      } else if (paramType.equals("int")) {
        offset = paramAddress
            + (bitSize / 8) * (paramSize * (arraySkip + 1)) - 1;
      } else if (paramType.equals("long")) {
        offset = paramAddress
            + (bitSize / 8) * (paramSize * (arraySkip + 1)) - 1;
      } else if (paramType.equals("string")) {
        offset = paramAddress + paramSize - 1;
      } else if (paramType.equals("sixbit")) {
        offset = paramAddress + SIXBIT_LENGTH - 1;
      } else {
        throw new PPException("unknown type: " + paramType + " in unit"
            + " specification (parameter " + param.getName() + " ("
            + param.getSourceSpec() + ")");
      }

      hasChanged = false;

      // Any edited bit anywhere in the parameter triggers the widening.
      for (int x = paramAddress; x <= offset; x++) {
        hasChanged |= memoryCells[x].changeMask != 0;
      }

      if (hasChanged) {
        int newValue;

        for (int x = paramAddress; x <= offset; x++) {
          // A byte without an edit keeps its read value under a full change mask and is resent
          // unchanged; a byte that was neither read nor edited becomes 0.
          currentValue = (byte) (memoryCells[x].value & memoryCells[x].validMask);
          currentValue &= ~memoryCells[x].changeMask; // blank all to be
                                                      // changed
          currentByte = (byte) (memoryCells[x].current & memoryCells[x].changeMask);
          newValue = currentValue | currentByte;
          memoryCells[x].current = (byte) newValue;
          memoryCells[x].changeMask = (byte) -1;
        }
      }
    }
  }

  /**
   * Sets the value of a parameter in the memory image.
   * @param param the parameter to set
   * @param newValue the value, as text
   * @param arrayIndex the first array element to set
   * @param tverbose receives notes about values reset to their default
   * @throws PPException
   */
  private void setParamValue(final Param param,
                             final String newValue,
                             final int arrayIndex,
                             final ArrayList tverbose) throws PPException
  {
    if (param == null) {
      throw new PPBadParameterException("Bad Parameter");
    }

    DatabaseLock.acquire(this.databasePath);

    if (newValue == null) {
      throw new PPBadParamFormatException("Setting null value" + " in param "
          + param.getName());
    }

    int paramAddress = getParamAddress(param);
    int arraySize = getArraySize(param);
    int arraySkip = getArraySkip(param);
    int bitSize = getBitSize(param);
    int bitAddress = getBitAddress(param);
    byte paramProtection = getProtectionCode(param);
    byte programMethod = getProgramMethodCode(param);
    int arrayStart = arrayIndex;
    // The first element address steps over the skip, and over two bytes for values wider than a
    // byte.
    int currentIndex = paramAddress
        + arrayIndex * (arraySkip + 1) * ((bitSize + bitAddress > 8) ? 2 : 1);

    // Type names are lowercased so spec types match regardless of case.
    String paramType = param.getType().toLowerCase();

    // arrayIndex is 0-based; parseArrayIndex turns "name[1]" into 0.
    if (arrayIndex >= arraySize) {
      throw new PPArrayIndexException("Array index out of range" + " in "
          + param.getName() + " (" + param.getSourceSpec() + ")");
    }

    // checkRange trims the text and, for int, long and bit, may substitute the spec default; the
    // substituted text is then parsed below like user input.
    String newValueTrimmed = checkRange(newValue, paramType, param, tverbose);

    if (paramType.equals("int")) {
      byte whichByte;
      int myInt;
      int size = bitSize;
      int offset = bitAddress;
      // sizeMask has bitSize low bits set; e.g. bitSize 4 gives 0x0f, shifted by bitAddress 4 to
      // 0xf0, so a value 9 is stored as 0x90 in the upper nibble.
      int sizeMask = (1 << size) - 1;

      StringTokenizer tokenizer = new StringTokenizer(newValueTrimmed);
      int arrayLoop = arrayIndex;
      // One whitespace-separated token per element, starting at arrayIndex; tokens past the array
      // end are ignored, and elements without a token keep their value.
      while (tokenizer.hasMoreTokens() && arrayLoop < arraySize) {
        int bitMask = sizeMask;

        try {
          myInt = NumberParser.parseNumber(tokenizer.nextToken(), 10, -1);
        } catch (NumberFormatException e) {
          throw new PPBadParamFormatException("Number format error"
              + " in parameter " + param.getName() + " ("
              + param.getSourceSpec() + ")");
        }

        // Values wider than the field are cut to its bits; e.g. 300 in an 8-bit field becomes 44.
        myInt &= sizeMask;

        if (offset > 0) {
          myInt <<= offset;
          bitMask = sizeMask << offset;
        }

        whichByte = (byte) ((memoryCells[currentIndex].current & ~(bitMask & 0xff))
            | (myInt & 0xff));

        memoryCells[currentIndex].current = whichByte;
        memoryCells[currentIndex].changeMask |= (byte) bitMask;
        memoryCells[currentIndex].protect = paramProtection;
        memoryCells[currentIndex].programMethod = programMethod;

        // set 2nd byte if required
        if (bitMask > 255) {
          // A 16-bit value at offset 0 puts its low byte at currentIndex and its high byte at
          // currentIndex + 1; e.g. 0x1234 stores 0x34 then 0x12. The extra index step below skips
          // over the second byte.
          whichByte = (byte) ((memoryCells[currentIndex + 1].current & ((~bitMask >>> 8) & 0xff))
              | ((myInt >>> 8) & 0xff));
          memoryCells[currentIndex + 1].current = whichByte;
          memoryCells[currentIndex + 1].changeMask |= (byte) ((bitMask >>> 8) & 0xff);
          memoryCells[currentIndex + 1].protect = paramProtection;
          memoryCells[currentIndex + 1].programMethod = programMethod;
          currentIndex += (arraySkip + 1);
        }

        currentIndex += (arraySkip + 1);
        arrayLoop++;
      }
    } else if (paramType.equals("long")) {
      StringTokenizer tokenizer = new StringTokenizer(newValueTrimmed);
      int arrayLoop = arrayIndex;
      while (tokenizer.hasMoreTokens() && arrayLoop < arraySize) {

        PackedLong result;
        // PackedLong handles width and byte order. Element n starts at paramAddress + n * (width /
        // 8) * (arraySkip + 1); e.g. a 32-bit array with skip 0 puts element 2 at +8.
        result = new PackedLong(bitSize, isBigEndian(param));
        int textBase = 10;
        int bytesToWrite = result.width / 8;
        int baseOffset = paramAddress
            + (bytesToWrite * (arraySkip + 1) * (arrayLoop));

        try {
          result.parse(tokenizer.nextToken(), textBase, null);
        } catch (NumberFormatException e) {
          throw new PPBadParamFormatException("Number format error"
              + " in parameter " + param.getName() + " ("
              + param.getSourceSpec() + ")");
        }

        byte[] playBuffer = result.toBytes();

        for (int arrayLoop2 = 0; arrayLoop2 < bytesToWrite; arrayLoop2++) {
          // Every byte of the long becomes a full edit.
          memoryCells[baseOffset + arrayLoop2].changeMask = -1;
          memoryCells[baseOffset + arrayLoop2].current = playBuffer[arrayLoop2];
          memoryCells[baseOffset + arrayLoop2].protect = paramProtection;
          memoryCells[baseOffset + arrayLoop2].programMethod = programMethod;
        }
        arrayLoop++;
      }

      return;
    } else if (paramType.equals("bit")) {
      byte whichByte;
      int size = 8;
      int offset = bitAddress;

      int arrayLoop = arrayIndex;
      // The first bit's byte and position come from bitAddress plus the start index; e.g.
      // bitAddress 6 with arrayIndex 3 gives byte paramAddress + 1, bit 1.
      int byteAddress = paramAddress + ((offset + arrayLoop) / size);
      StringTokenizer tokenizer = new StringTokenizer(newValueTrimmed);
      int bitAddr = (offset + arrayLoop) % size;

      while (tokenizer.hasMoreTokens() && arrayLoop < arraySize) {
        int bitMask = 1 << bitAddr;
        int myInt;

        try {
          myInt = NumberParser.parseNumber(tokenizer.nextToken(), 10, -1);
        } catch (NumberFormatException e) {
          throw new PPBadParamFormatException("Number format error"
              + " in parameter " + param.getName() + " ("
              + param.getSourceSpec() + ")");
        }

        // Only the lowest bit of the number counts; e.g. token 3 at bit 2 becomes 12 and masks to
        // 4, while token 2 masks to 0.
        myInt = myInt << bitAddr;
        myInt &= bitMask;

        whichByte = mergeBits((byte) myInt,
                              memoryCells[byteAddress].current,
                              bitAddr,
                              1);

        memoryCells[byteAddress].current = whichByte;
        memoryCells[byteAddress].changeMask |= (byte) bitMask;
        memoryCells[byteAddress].protect = paramProtection;
        memoryCells[byteAddress].programMethod = programMethod;

        bitAddr = (++bitAddr);
        arrayLoop++;

        // After bit 7 the next element continues at bit 0 of the following byte.
        if (bitAddr > 7) {
          bitAddr = 0;
          byteAddress++;
        }
      }

      return;
    } else if (paramType.equals("string")) {
      // The value plus its start index must fit in ArraySize bytes.
      if (newValueTrimmed.length() + arrayIndex > arraySize) {
        throw new PPBadParamFormatException("Value too long for parameter"
            + " in " + param.getName() + " (" + param.getSourceSpec() + ")");
      }

      // Bytes are taken as ISO-8859-1, the charset used when reading back.
      byte[] bytes = newValueTrimmed.getBytes(StandardCharsets.ISO_8859_1);
      int limit = bytes.length + arrayIndex;
      currentIndex = paramAddress;

      for (int arrayLoop = arrayStart; arrayLoop < limit; arrayLoop++) {
        // Writing starts at paramAddress + arrayIndex, with the first byte of the value.
        memoryCells[currentIndex + arrayLoop].current = bytes[arrayLoop - arrayStart];
        memoryCells[currentIndex + arrayLoop].changeMask = -1;
        memoryCells[currentIndex + arrayLoop].protect = paramProtection;
        memoryCells[currentIndex + arrayLoop].programMethod = programMethod;
      }

      // Bytes after the value up to ArraySize are zeroed and marked edited, so a shorter new
      // string erases the tail of a longer old one; bytesToString strips these zeros when reading.
      for (int arrayLoop = limit; arrayLoop < arraySize; arrayLoop++) {
        memoryCells[currentIndex + arrayLoop].current = 0;
        memoryCells[currentIndex + arrayLoop].changeMask = -1;
        memoryCells[currentIndex + arrayLoop].protect = paramProtection;
        memoryCells[currentIndex + arrayLoop].programMethod = programMethod;
      }

      return;
    } else if (paramType.equals("sixbit")) {
      // encodeSixbit always returns six bytes, which are written from currentIndex; for arrayIndex
      // 0 that is the parameter address.
      byte[] sixbits = encodeSixbit(newValueTrimmed);

      for (int arrayLoop = 0; arrayLoop < sixbits.length; arrayLoop++) {
        memoryCells[currentIndex + arrayLoop].current = sixbits[arrayLoop];
        memoryCells[currentIndex + arrayLoop].changeMask = -1;
        memoryCells[currentIndex + arrayLoop].protect = paramProtection;
        memoryCells[currentIndex + arrayLoop].programMethod = programMethod;
      }

      return;
    } else {
      throw new PPException("unknown type: " + paramType + " in unit"
          + " specification (parameter " + param.getName() + " ("
          + param.getSourceSpec() + ")");
    }
  }

  /**
   * Sets one named parameter, where an optional 1-based [n] suffix picks the first element to set;
   * findParam is given the full name, suffix included. For a physical unit, factory-protected
   * parameters are skipped without error. No range notes are returned because setParamValue
   * receives null.
   */
  public final void setValue(final String paramName,
                             final String value,
                             final ArrayList tverbose) throws PPException
  {
    this.checkUnitSpec();
    Param param = this.unitSpec.findParam(paramName);

    if (param == null) {
      throw new PPBadParameterException("No such parameter: " + paramName);
    }

    // factory protected values are not set for physical units
    if (addressedUnit instanceof CBusUnit) {
      String protectionType = param.getProtection();
      if (protectionType.equalsIgnoreCase("factory")) {
        return;
      }
    }

    setParamValue(param, value, parseArrayIndex(paramName), null);
  }

  /**
   * Returns a parameter's text value from the requested element onward. For a physical unit it
   * first marks the parameter's bytes that are not fully read and reads them, so bytes already
   * read completely are not fetched again; database images are answered from memory alone.
   */
  final String getValue(final String paramName,
                        final ErrorCallback errorCallback,
                        final ArrayList tverbose) throws PPException
  {
    this.checkUnitSpec();
    Param param = this.unitSpec.findParam(paramName);

    DatabaseLock.acquire(this.databasePath);

    if (param == null) {
      throw new PPBadParameterException("No such parameter: " + paramName);
    }

    int paramIndex = parseArrayIndex(paramName);
    String value = null;

    if (addressedUnit instanceof CBusUnit) {
      CBusUnit cbunit = (CBusUnit) addressedUnit;

      // Other cells still flagged toLoad are read in the same pass as well.
      markParamBytes(param, paramIndex, false, true, false);
      this.readUnitMemory(cbunit,
                          !(this.addressedUnit instanceof Queryable),
                          errorCallback);
    }

    value = this.formatParamValue(param, paramIndex, tverbose);

    return value;
  }

  /**
   * Writes parameter XML into the session's capture writer between 343 and 344 pending responses:
   * "*" exports every spec parameter as one Parameters document, and any other name exports that
   * single Param. Physical units are read first for bytes that are edited or not fully read.
   * Marshalling or IO failures end the method with a 444 response instead of an exception, and
   * Lombok's SneakyThrows lets other checked exceptions through without declaring them.
   */
  @SneakyThrows
  public final void exportParamXml(final String paramName,
                                   final CommandSession session,
                                   final ErrorCallback errorCallback) throws PPException
  {
    Param param;
    Marshaller marshaller;

    if (this.unitSpec == null) {
      throw new PPException("No valid unit specification");
    }

    DatabaseLock.acquire(this.databasePath);

    if (paramName == null) {
      throw new PPBadParameterException("bad parameter");
    }

    if (paramName.equals("*")) {
      Iterator params = this.unitSpec.paramIterator();

      if (params == null) {
        throw new PPException("No valid parameters");
      }

      if (addressedUnit instanceof CBusUnit) {
        final CBusUnit cbunit = (CBusUnit) addressedUnit;

        while (params.hasNext()) {
          Param oneParam = (Param) params.next();

          // Both markIfChanged and markIfInvalid are set, so edited bytes are re-read too;
          // formatting still prefers the edited current value.
          markParamBytes(oneParam, 0, true, true, false);
        }

        this.readUnitMemory(cbunit,
                            !(this.addressedUnit instanceof Queryable),
                            errorCallback);
      }

      // A fresh iterator is needed because the marking loop used up the first one.
      params = this.unitSpec.paramIterator();

      Parameters parameters = new Parameters();
      ArrayList userParams = new ArrayList();

      while (params.hasNext()) {
        param = (Param) params.next();

        parameters.addParam(param);
        // The formatted value is stored on the Param before it is marshalled; a parameter with no
        // data aborts the whole export with PPNoValidDataException.
        param.setCurrentValue(this.formatParamValue(param, 0, userParams));
      }

      try {
        session.setPendingResponse(343,
                                   "Begin XML snippet");

        // The "*" form suppresses namespaces and sets UTF-8 encoding; the single-parameter form
        // below only disables validation.
        marshaller = new Marshaller(session.getCaptureWriter());
        marshaller.setValidation(false);
        marshaller.setSuppressNamespaces(true);
        marshaller.setEncoding("utf-8");
        marshaller.marshal(parameters);

        session.flushCapture();
        session.setPendingResponse(344,
                                   "End XML snippet");
      } catch (MarshalException e) {
        session.setPendingResponse(444,
                                   "XML creation failed: " + e.getMessage());
        return;
      } catch (ValidationException e) {
        session.setPendingResponse(444,
                                   "XML creation failed: " + e.getMessage());
        return;
      } catch (IOException e) {
        session.setPendingResponse(444,
                                   "XML creation failed: " + e.getMessage());
        return;
      }

      return;
    }

    param = this.unitSpec.findParam(paramName);

    if (param == null) {
      throw new PPBadParameterException("Bad parameter");
    }

    if (addressedUnit instanceof CBusUnit) {
      CBusUnit cbunit = (CBusUnit) addressedUnit;

      markParamBytes(param, 0, true, true, false);
      this.readUnitMemory(cbunit,
                          !(this.addressedUnit instanceof Queryable),
                          errorCallback);
    }

    param.setCurrentValue(this.formatParamValue(param, 0, new ArrayList()));

    try {
      session.setPendingResponse(343,
                                 "Begin XML snippet");
      marshaller = new Marshaller(session.getCaptureWriter());
      marshaller.setValidation(false);
      marshaller.marshal(param);

      session.flushCapture();
      session.setPendingResponse(344,
                                 "End XML snippet");
    } catch (MarshalException e) {
      session.setPendingResponse(444,
                                 "XML creation failed: " + e.getMessage());
      return;
    } catch (ValidationException e) {
      session.setPendingResponse(444,
                                 "XML creation failed: " + e.getMessage());
      return;
    } catch (IOException e) {
      session.setPendingResponse(444,
                                 "XML creation failed: " + e.getMessage());
      return;
    }
  }

  /**
   * Turns a parameter's bytes back into text: ints become space-separated "0x.." tokens, longs use
   * PackedLong's text, strings are read as ISO-8859-1 with trailing zeros removed, bits become "0"
   * and "1" tokens, and sixbit decodes eight characters. Every byte comes from readByte, so
   * pending edits win over read values and a byte with neither aborts with PPNoValidDataException.
   */
  private String formatParamValue(final Param param,
                                  final int arrayIndex,
                                  final ArrayList tverbose) throws PPException
  {
    int intValue;
    byte[] bytes;
    String theValue = "";
    int byteMap;
    int paramAddress = getParamAddress(param),
        paramSize = getArraySize(param),
        arraySkip = getArraySkip(param),
        bitSize = getBitSize(param);

    boolean endian = isBigEndian(param);
    int bitAddress = getBitAddress(param);
    String type = param.getType().toLowerCase();
    String paramName = param.getName();
    String specName = param.getSourceSpec();

    if (arrayIndex >= paramSize) {
      throw new PPArrayIndexException("Array index out of range"
          + " in " + paramName + " (" + specName + ")");
    }

    if (type.equals("int")) {
      // Same element addressing as setParamValue, so a value written there reads back from the
      // same bytes.
      int offset = paramAddress
          + (arrayIndex * (arraySkip + 1) * ((bitSize + bitAddress > 8) ? 2 : 1));
      int readByte;

      byteMap = (1 << bitSize) - 1;

      if (bitAddress > 0) {
        byteMap = byteMap << bitAddress;
      }

      for (int arrayLoop = arrayIndex; arrayLoop < paramSize; arrayLoop++) {
        // A byteMap above 255 means the field spans two bytes, read low byte first; e.g. bytes
        // 0x34 and 0x12 with a 16-bit field give 0x1234, printed as "0x1234 ".
        if (byteMap > 255) { // value spans two bytes
          readByte = readByteAsInt(offset, paramName, specName, false);
          intValue = readByte;
          readByte = readByteAsInt(offset + 1, paramName, specName, false);
          intValue += (readByte << 8);
          offset += (arraySkip + 1);
        } else {
          intValue = readByteAsInt(offset, paramName, specName, false);
        }

        intValue = intValue & byteMap;

        if (bitAddress > 0) {
          intValue = intValue >>> bitAddress;
        }

        theValue += ("0x"
                                       + Integer.toString(intValue, 16) + " ");
        offset += (arraySkip + 1);
      }

      // The tokens are "0x.." text, which checkRange decodes; an out-of-range value is replaced by
      // the spec default, and the trailing space is trimmed.
      theValue = checkRange(theValue, type, param, tverbose);
    } else if (type.equals("long")) {

      PackedLong result = new PackedLong(bitSize, endian);
      int stringDigits = result.width / 8;

      for (int arrayLoop = arrayIndex; arrayLoop < paramSize; arrayLoop++) {
        // Element n starts width / 8 * (arraySkip + 1) * n bytes after the parameter address,
        // matching setParamValue.
        int offset = paramAddress
            + (arrayLoop * (stringDigits * (arraySkip + 1)));

        byte[] longBytes = new byte[stringDigits];
        for (int x = 0; x < stringDigits; x++) {
          longBytes[x] = readByte(offset + x, paramName, specName, false);
        }
        result.fromBytes(longBytes);
        theValue += (result.toString() + " ");
      }

      theValue = checkRange(theValue, type, param, tverbose);
    } else if (type.equals("string")) {
      // All ArraySize bytes are read whatever arrayIndex is, so the whole string is returned.
      bytes = new byte[paramSize];
      for (int arrayLoop = 0; arrayLoop < paramSize; arrayLoop++) {
        bytes[arrayLoop] = readByte(paramAddress + arrayLoop, paramName, specName, false);
      }

      theValue = bytesToString(bytes);
    } else if (type.equals("bit")) {
      int offset;
      StringBuffer forOutput = new StringBuffer();

      for (int arrayLoop = arrayIndex; arrayLoop < paramSize; arrayLoop++) {
        // Bit n is bit (bitAddress + n) % 8 of byte (bitAddress + n) / 8, the same layout
        // setParamValue writes.
        offset = paramAddress + ((arrayLoop + bitAddress) / 8);
        byteMap = (1 << (((bitAddress + arrayLoop) % 8)));
        int readByte = readByteAsInt(offset, paramName, specName, false);
        forOutput.append(((readByte & byteMap) > 0) ? "1 " : "0 ");
      }

      theValue = forOutput.toString().trim(); // remove trailing extra space
    } else if (type.equals("sixbit")) {
      int offset = paramAddress;
      byte[] sixbits = new byte[SIXBIT_LENGTH];
      final int sixbitArraySize = 8;

      // Sixbit parameters must declare ArraySize 8, the character count, although only six bytes
      // are read.
      if (paramSize != sixbitArraySize) {
        throw new PPArrayIndexException("Bad array size for sixbit Param "
            + param.getName() + " (" + specName + ")");
      }

      for (int arrayLoop = 0; arrayLoop < SIXBIT_LENGTH; arrayLoop++) {
        sixbits[arrayLoop] = readByte(offset, paramName, specName, false);
        offset++;
      }

      theValue = decodeSixbit(sixbits);
    }

    return theValue;
  }

  /**
   * Checks the values against the min and max values of the param. If a
   * value is out of range, the default value of the param is returned
   * instead and a note is added to tverbose.
   * @param inputValue the values to check
   * @param paramType the type of field (int, etc)
   * @param param the Param structure with the range
   * @param tverbose receives a note if the value was reset
   * @return the trimmed value, or the default value if out of range
   */
  private static String checkRange(final String inputValue,
                                   final String paramType,
                                   final Param param,
                                   final ArrayList tverbose)
  {
    // Every type is trimmed, but only int, long and bit are range-checked; strings and sixbit pass
    // through unchanged.
    String tempValue = inputValue.trim();
    int tempInt;
    boolean overValue = false;
    boolean underValue = false;
    String maxValue = param.getMaxValue();
    String minValue = param.getMinValue();

    if (paramType.equals("int")) {

      // Missing bounds skip the check. Bounds and values accept '$' as a hex prefix, rewritten to
      // "0x" for Integer.decode, so "$1F" means 31; the first value out of range ends the scan.
      if (maxValue == null || minValue == null)
        return tempValue;
      String[] values = tempValue.split(" ");
      int maxi;
      int mini;
      try {
        maxi = Integer.decode(maxValue.replace("$", "0x"));
        mini = Integer.decode(minValue.replace("$", "0x"));
        for (int i = 0; i < values.length; i++) {
          tempInt = Integer.decode(values[i].replace("$", "0x"));
          if (tempInt < mini) {
            underValue = true;
            break;
          } else if (tempInt > maxi) {
            overValue = true;
            break;
          }
        }
      } catch (NumberFormatException e) {
        // Any token or bound that cannot be decoded returns the trimmed text unchecked.
        return tempValue;
      }
    } else if (paramType.equals("long")) {
      long tempLong, tempMax;
      if (maxValue == null || minValue == null)
        return tempValue;
      // Each token of a long is decoded; if one cannot be parsed, the text is returned unchecked.
      String[] values = tempValue.split(" ");
      try {
        // For longs '$' is not rewritten; Long.decode accepts decimal, "0x" or "#" hex and
        // leading-zero octal.
        tempMax = Long.decode(maxValue);
        long tempMin = Long.decode(minValue);
        for (int i = 0; i < values.length; i++) {
          tempLong = Long.decode(values[i]);
          if (tempLong < tempMin) {
            underValue = true;
            break;
          } else if (tempLong > tempMax) {
            overValue = true;
            break;
          }
        }
      } catch (NumberFormatException e) {
        return tempValue;
      }
    } else if (paramType.equals("bit")) {
      // Bits are always checked against 0..1 whatever the spec says, and these fixed bounds also
      // appear in the note.
      maxValue = "1";
      minValue = "0";
      String[] values = tempValue.split(" ");
      int maxi;
      int mini;
      try {
        maxi = Integer.decode(maxValue);
        mini = Integer.decode(minValue);
        for (int i = 0; i < values.length; i++) {
          tempInt = Integer.decode(values[i].replace("$", "0x"));
          if (tempInt < mini) {
            underValue = true;
            break;
          } else if (tempInt > maxi) {
            overValue = true;
            break;
          }
        }
      }
      catch (NumberFormatException e) {
        return tempValue;
      }
    }
    // The default replaces the whole value, not only the offending element; e.g. "5 300" with
    // maximum 255 becomes the default text.
    if (overValue || underValue) {
      String defaultValue = param.getDefaultValue();
      if (tverbose != null) {
        tverbose.add("Parameter '" + param.getName() + "' value '"
            + tempValue + "' was reset to default value " + "'" +
            defaultValue + "' as it is out of range '" +
            minValue + "' to '" + maxValue + "'");
      }
      return defaultValue;
    }
    return tempValue;
  }

  /**
   * Returns readByte's result as 0..255; e.g. -1 becomes 255.
   */
  private int readByteAsInt(final int offset,
                            final String paramName,
                            final String specName,
                            final boolean useZeroInsteadOfFF) throws PPNoValidDataException
  {
    int readByte = readByte(offset, paramName, specName, false);
    int intValue;

    if (readByte < 0) {
      intValue = readByte + 256;
    } else {
      intValue = readByte;
    }
    return intValue;
  }

  /**
   * A byte has data if any bit was read (nonzero validMask) or edited (nonzero changeMask), so a
   * partly read byte counts here although markParamBytes needs all bits. An edit takes precedence,
   * so callers see the pending current value. With useZeroInsteadOfFF set, a byte without data
   * yields 0xff instead of throwing.
   */
  private byte readByte(final int addr,
                        final String paramName,
                        final String specName,
                        final boolean useZeroInsteadOfFF) throws PPNoValidDataException
  {
    byte readByte = 0;

    boolean hasData = false;

    if (memoryCells[addr].validMask != 0) {
      readByte = memoryCells[addr].value;
      hasData = true;
    }

    if (memoryCells[addr].changeMask != 0) {
      readByte = memoryCells[addr].current;
      hasData = true;
    }

    if (useZeroInsteadOfFF && !hasData) {
      readByte = (byte) 0xff;
      hasData = true;
    }

    if (!hasData) {
      throw new PPNoValidDataException("No valid or current value for parameter "
          + paramName + " (" + specName + ")");
    }
    return readByte;
  }

  /**
   * The third parseNumber argument differs per field: -1 here, 1 for ArraySize, 8 for BitSize, 0
   * for BitAddress and ArraySkip. Any negative address is rejected.
   */
  private static int getParamAddress(final Param param) throws PPException
  {
    int returnValue;

    try {
      returnValue = NumberParser.parseNumber(param.getAddress(), 10, -1);
      if (returnValue < 0) {
        throw new PPException("Missing or bad Address" + " in "
            + param.getName());
      }
    } catch (NumberFormatException e) {
      throw new PPException("Bad value for Address"
          + " in " + param.getName());
    }
    return returnValue;
  }

  private static int getArraySize(final Param param) throws PPException
  {
    int returnValue;

    try {
      returnValue = NumberParser.parseNumber(param.getArraySize(), 10, 1);
    } catch (NumberFormatException e) {
      throw new PPException("Bad value for ArraySize" + " in "
          + param.getName() + " (" + param.getSourceSpec() + ")");
    }
    return returnValue;
  }

  private static int getBitSize(final Param param) throws PPException
  {
    int returnValue;

    try {
      returnValue = NumberParser.parseNumber(param.getBitSize(), 10, 8);
    } catch (NumberFormatException e) {
      throw new PPException("Bad value for BitSize" + " in "
          + param.getName());
    }
    return returnValue;
  }

  private static int getBitAddress(final Param param) throws PPException
  {
    int returnValue;

    try {
      returnValue = NumberParser.parseNumber(param.getBitAddress(), 10, 0);
    } catch (NumberFormatException e) {
      throw new PPException("Bad value for BitAddress"
          + " in " + param.getName());
    }
    return returnValue;
  }

  private static int getArraySkip(final Param param) throws PPException
  {
    int returnValue;

    try {
      returnValue = NumberParser.parseNumber(param.getArraySkip(), 10, 0);
    } catch (NumberFormatException e) {
      throw new PPException("Bad value for ArraySkip"
          + " in " + param.getName());
    }
    return returnValue;
  }

  @SuppressWarnings("unused")
  private static int getMinValue(final Param param) throws PPException
  {
    int returnValue;

    try {
      returnValue = NumberParser.parseNumber(param.getMinValue(), 10, Integer.MIN_VALUE);
    } catch (NumberFormatException e) {
      throw new PPException("Bad value for MinValue"
          + " in " + param.getName());
    }
    return returnValue;
  }

  @SuppressWarnings("unused")
  private static int getMaxValue(final Param param) throws PPException
  {
    int returnValue;

    try {
      returnValue = NumberParser.parseNumber(param.getMaxValue(), 10, Integer.MAX_VALUE);
    } catch (NumberFormatException e) {
      throw new PPException("Bad value for MaxValue"
          + " in " + param.getName());
    }
    return returnValue;
  }

  /**
   * Endian text is case-insensitive; a missing value means little-endian, and anything other than
   * big or little is an error.
   */
  private static boolean isBigEndian(final Param param) throws PPException
  {
    String eString = param.getEndian();
    if (eString == null) {
      return false;
    } // no endian given defaults to little endian
    else if (eString.equalsIgnoreCase("big")) {
      return true;
    } else if (eString.equalsIgnoreCase("little")) {
      return false;
    } else {
      throw new PPException("Bad value for endian"
          + " in " + param.getName());
    }
  }

  /**
   * Decodes ISO-8859-1, one char per byte, then strips trailing NUL chars; e.g. bytes 'A', 'B', 0,
   * 0 give "AB", while zeros inside the string are kept.
   */
  private static String bytesToString(byte[] bytes) throws PPException
  {
    String out;

    try {
      out = new String(bytes, "ISO-8859-1");
    } catch (UnsupportedEncodingException e) {
      throw new PPException("Unexpected exception: " + e.getMessage());
    }

    while (out.length() > 0 && out.charAt(out.length() - 1) == 0) {
      out = new String(out.substring(0, out.length() - 1));
    }

    return out;
  }

  /**
   * Treats the six bytes as one 48-bit number and takes eight 6-bit codes from its low end,
   * filling the result from the right. Code 30 is a space and any other code c is the character c
   * + 33, so code 32 gives 'A'. BigInteger reads the bytes as signed, but and() and shiftRight()
   * still yield the low 48 bits of the two's-complement pattern, so a set top bit decodes the same
   * way.
   */
  private static String decodeSixbit(byte[] bytes)
  {
    int myChar;
    BigInteger bigInt = new BigInteger(bytes);
    BigInteger maskANDvalue = new BigInteger("3F", 16); // 0011 1111b
    String out = "";
    char[] charInt = new char[8];

    for (int charLoop = 0; charLoop < 8; charLoop++) {
      BigInteger maskedValue = bigInt.and(maskANDvalue);
      bigInt = bigInt.shiftRight(6);
      myChar = maskedValue.intValue() & 63; // 00111111b

      if (myChar == 30) {
        myChar = ' ';
      } else {
        myChar += 33;
      }

      charInt[7-charLoop] = (char) myChar;
    }

    out = new String(charInt);
    return out;
  }

  /**
   * Uppercases the text, pads it to eight characters with spaces and maps each character to a
   * 6-bit code: space to 30, any other allowed character, from ' ' to '`', to its code minus 33,
   * so 'A' becomes 32. The codes are packed most significant first into a 48-bit number, the
   * inverse of decodeSixbit.
   */
  private static byte[] encodeSixbit(final String inputString)
      throws PPBadParamFormatException, PPBadParamValueException
  {
      int charLoop;
      char charValue;
      byte byteChar;
      byte[] buffer;
      BigInteger bigInt;
      BigInteger valueOR;

    String local = inputString.toUpperCase();

    // Up to eight characters are accepted (SIXBIT_LENGTH + 2).
    if (local.length() > SIXBIT_LENGTH + 2) {
      throw new PPBadParamFormatException("sixbit string too long");
    }

    while (local.length() < 8) {
      local = local + " "; // pad with spaces
    }

    bigInt = new BigInteger("0");

    for (charLoop = 0; charLoop < 8; charLoop++) {
      charValue = local.charAt(charLoop);
      if (charValue < ' ' || charValue > '`') {
        throw new PPBadParamValueException("Character out"
            + " of sixbit range");
      }

      if (charValue == ' ') {
        byteChar = 30;
      } else {
        byteChar = (byte) ((charValue & 0xff) - 33);
      }

      valueOR = BigInteger.valueOf(byteChar);

      bigInt = bigInt.shiftLeft(6);
      bigInt = bigInt.add(valueOR);
    }

    bigInt = bigInt.abs();
    // toByteArray gives a minimal two's-complement array: a value with bit 47 set gets a leading
    // zero sign byte, seven bytes in all, and that byte is skipped below.
    buffer = bigInt.toByteArray();

    byte[] out = new byte[SIXBIT_LENGTH];
    int startByte = 0;

    for (charLoop = 0; charLoop < SIXBIT_LENGTH; charLoop++) {
      if (buffer.length > 6) {
        out[charLoop] = buffer[charLoop + 1];
      } else {
        out[charLoop] = buffer[charLoop + startByte];
      }
    }

    return out;
  }

  /**
   * Resolves an address to exactly one object. Addresses starting with /db/ or /DB/ are looked up
   * in the tag database for the network, and any other address goes through AddressParser. A
   * lookup that finds nothing or fails gives "No such address", and several matches give "Address
   * is not unique".
   */
  public static Object findAddressedObject(final String network,
                                           final String destinationAddressString) throws PPException
  {
    if (destinationAddressString.startsWith("/db/")
        || destinationAddressString.startsWith("/DB/")) {
      TagDatabase tagDatabase;

      // The prefix is cut off and a leading slash is doubled: "/db//x" becomes "//x", while
      // "/db/x" becomes "x".
      String extracted = destinationAddressString.substring(4,
                               destinationAddressString.length());
      String unitAddress;

      if (extracted.startsWith("/")) {
        unitAddress = "/" + extracted;
      } else {
        unitAddress = extracted;
      }

      tagDatabase = ComponentLoader.resolveNetwork(network, unitAddress);
      Vector entities;

      if (tagDatabase != null) {
        try {
          entities = tagDatabase.findByAddress(unitAddress);
        } catch (TagAddressException e) {
          throw new PPException(e.getMessage());
        }

        if (entities == null) { // no object correponds to address
          throw new PPException("No such address");
        } else if (entities.size() > 1) { // entity addresses must be unique
          throw new PPException("Address is not unique");
        } else {
          return entities.get(0);
        }
      } else {
        throw new PPException("No such address");
      }
    } else {
      AddressSet addressSet;

      try {
        addressSet = AddressParser.resolveAddresses(network,
                          destinationAddressString,
                          false,
                          null);
      } catch (AddressParseException e) {
        throw new PPException("No such address");
      }

      if (addressSet == null || addressSet.items.size() <= 0) {
        throw new PPException("No such address");
      } else if (addressSet.items.size() > 1) {
        throw new PPException("Address is not unique");
      } else {
        return addressSet.get(0);
      }
    }
  }

  @SuppressWarnings("unused")
  private static String getPPValue(final Param param, final Unit unit) throws PPException
  {
    if (param == null) {
      throw new PPBadParameterException("Bad parameter");
    }

    if (unit == null) {
      throw new PPException("Bad unit");
    }

    PP prop = null;
    int count = unit.getPPCount();
    String paramName = param.getName();

    for (int x = 0; x < count; x++) {
      PP oneProperty = unit.getPP(x);

      if (paramName.equals(oneProperty.getName())) {
        prop = oneProperty;
        break;
      }
    }

    if (prop == null) {
      return null;
    }

    return prop.getValue();

  }

  @SuppressWarnings("unused")
  private static void setPPValue(final Param param, final Unit unit, final String value) throws PPException
  {
    if (param == null) {
      throw new PPBadParameterException("Bad parameter");
    }

    if (unit == null) {
      throw new PPException("Bad unit");
    }

    PP prop = null;
    int count = unit.getPPCount();
    String paramName = param.getName();

    for (int x = 0; x < count; x++) {
      PP oneProperty = unit.getPP(x);

      if (paramName.equals(oneProperty.getName())) {
        prop = oneProperty;
        prop.setValue(value);
        return;
      }
    }

    prop = new PP();
    prop.setName(param.getName());
    prop.setValue(value);
  }

  /**
   * Protection is required in the spec; names are matched case-insensitively.
   */
  private static byte getProtectionCode(final Param param) throws PPException
  {
    String code;

    if (param == null) {
      throw new PPBadParameterException("bad parameter");
    }

    code = param.getProtection();

    if (code == null) {
      throw new PPException("No protection"
          + " for Param " + param.getName());
    }

    if (code.equalsIgnoreCase(PROTECTION_NAME_NONE)) {
      return PROTECTION_NONE;
    } else if (code.equalsIgnoreCase(PROTECTION_NAME_CHECKSUM)) {
      return PROTECTION_CHECKSUM;
    } else if (code.equalsIgnoreCase(PROTECTION_NAME_LOCK)) {
      return PROTECTION_LOCK;
    } else if (code.equalsIgnoreCase(PROTECTION_NAME_FACTORY)) {
      return PROTECTION_FACTORY;
    } else if (code.equalsIgnoreCase(PROTECTION_NAME_SPECIAL)) {
      return PROTECTION_SPECIAL;
    } else {
      throw new PPException("Unknown protection type for Param "
          + param.getName());
    }
  }

  /**
   * A missing program method means direct; names are matched case-insensitively.
   */
  private static byte getProgramMethodCode(final Param param) throws PPException
  {
    String code;

    if (param == null) {
      throw new PPBadParameterException("bad parameter");
    }

    code = param.getProgramMethod();

    if (code == null) {
      return METHOD_DIRECT;
    } else if (code.equalsIgnoreCase(METHOD_NAME_DIRECT)) {
      return METHOD_DIRECT;
    } else if (code.equalsIgnoreCase(METHOD_NAME_GIU)) {
      return METHOD_GIU;
    } else if (code.equalsIgnoreCase(METHOD_NAME_DALI)) {
      return METHOD_DALI;
    } else if (code.equalsIgnoreCase(METHOD_NAME_SGIU)) {
      return METHOD_SGIU;
    } else if (code.equalsIgnoreCase(METHOD_NAME_GOC)) {
      return METHOD_GOC;
    } else if (code.equalsIgnoreCase(METHOD_NAME_PAGED)) {
      return METHOD_PAGED;
    } else if (code.equalsIgnoreCase(METHOD_NAME_GOCBYT)) {
      return METHOD_GOCBYT;
    } else if (code.equalsIgnoreCase(METHOD_NAME_GOC2)) {
      return METHOD_GOC2;
    } else if (code.equalsIgnoreCase(METHOD_NAME_EDLT)) {
      return METHOD_EDLT;
    } else {
      throw new PPException("Unknown ProgramMethod"
          + " type for Param " + param.getName());
    }
  }

  /**
   * Extracts the 1-based index from "name[n]" and returns it 0-based, so "level[3]" gives 2. A
   * name with no '[' after its first character means element 0; an index of 0 or less, a
   * non-numeric index, or a ']' before the '[' is an error.
   */
  private static int parseArrayIndex(final String param) throws PPArrayIndexException
  {
    int a, b, index;

    if (param == null) {
      return 0;
    }

    a = param.indexOf('[');
    b = param.lastIndexOf(']');
    if (a <= 0) {
      return 0;
    }

    if (b <= 0 || b <= a) {
      throw new PPArrayIndexException("Bad format of array index");
    }

    try {
      index = Integer.parseInt(param.substring(a+1, b));
    } catch (NumberFormatException e) {
      throw new PPArrayIndexException("Bad format of array index");
    }

    if (index <= 0) {
      throw new PPArrayIndexException("Bad array index (indexes must be"
          + " 1 or more)");
    }

    return index - 1;
  }

  public final SpecLoader getUnitSpec()
  {
    return unitSpec;
  }

  private void checkUnitSpec() throws PPException
  {
    if (unitSpec == null) {
      throw new PPException("No valid Unit Specification");
    }
  }

  /**
   * The page is bits 8 to 15 of the address; e.g. 0x2a5 is page 2.
   */
  private void setCurrentPage(final int address)
  {
    this.currentPage = pageOf(address);
  }

  private boolean isCurrentPage(final int address)
  {
    if (this.currentPage == pageOf(address)) {
      return true;
    }

    return false;
  }

  /**
   * Addresses of 64K and above wrap; e.g. 0x10345 gives page 3.
   */
  private static int pageOf(final int address)
  {
    return (address >> 8) & 0xff;
  }

  /**
   * -1 never equals a pageOf result, which is always 0..255, so the next paged store always
   * selects its page.
   */
  private void clearCurrentPage()
  {
    this.currentPage = -1;
  }

}
