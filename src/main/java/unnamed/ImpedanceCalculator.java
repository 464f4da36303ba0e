package unnamed;

import com.brinono.cgate.calculator.CBusCalculatorException;
import com.brinono.cgate.cbus.core.CBusInvalidDataException;
import com.brinono.cgate.cbus.core.CBusNetwork;
import com.brinono.cgate.cbus.core.CBusUnitSpecException;
import com.brinono.cgate.cbus.core.CBusUnitSpecification;
import com.brinono.cgate.cbus.units.CBusUnits;
import com.brinono.cgate.cbus.units.Calculator;
import com.brinono.cgate.project.Project;
import com.brinono.cgate.project.ProjectException;
import com.brinono.cgate.tag.TagException;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.PP;
import com.brinono.cgate.tag.model.Unit;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Implements Impedance Calculator. 
 */

public final class ImpedanceCalculator {
    /**
     * Running total declared but never written by either calculation; the impedance result lives
     * in the impedance field.
     */
    private double impedanceSum;
    private CBusNetwork network;
    private int supplyCurrent = 0;
    private int consumptionCurrent = 0;
    private Double impedance = new Double(0.0);
    private int calculatedUnits = 0;
    private int uncalculatedUnits = 0;
    private boolean calculated = false;
    private boolean allOk = false;

/**
 * Reset status for a new calculation request.
 */
  private synchronized void reset() {
    calculated = false;
  }

  /**
   * Do network calculation.
   * @param network network to calculate
   * @return true if the network is within the calculator limits
   */
  private synchronized boolean calculateNetwork(CBusNetwork network)
      throws CBusCalculatorException {
    // Totals are in milliamps, as the report labels show, and are summed in int.
    int current_c_global = 0; // global consumption current
    int current_s_global = 0; // global supply current
    int cslocal;
    int cplocal;
    double currAccum = 0.0;
    int missing = 0;
    int calculated = 0;
    // Cleared before any throw, so a failed run leaves getReport refusing to answer instead of
    // showing stale figures.
    this.calculated = false;
    this.allOk = false;

    if (network == null) {
      throw new CBusCalculatorException("No network");
    }

    UnitCatalog catalog = null;
    try {
      catalog = CBusUnitSpecification.getUnitCatalog();
    }
    catch (CBusUnitSpecException e) {
    }

    // A CBusUnitSpecException from the catalog fetch is swallowed above and surfaces here as this
    // error.
    if (catalog == null) {
      throw new CBusCalculatorException("No unit catalog available");
    }

    Unit unit;
    Project p = network.getProject();
    if (p == null) {
      throw new CBusCalculatorException("Can't find project");
    }
    TagDatabase tags = p.getTagDatabase();
    if (tags == null) {
      throw new CBusCalculatorException("Can't find project");
    }

    // -- find the network

    try {

      Vector nets = tags.findNetworks(network.networkName);
      // Zero matches or several same-named networks both abort; the calculation never picks one of
      // several.
      if (nets.size() != 1) {
        throw new CBusCalculatorException("Can't find unique network");
      }

      Network tag = (Network) nets.elementAt(0);

      Enumeration en = tag.enumerateUnit();
      while (en.hasMoreElements()) {
        unit = (Unit) en.nextElement();

        if (unit == null) {
          continue;
        }
        Bounds bounds = catalog.lookup(unit.getCatalogNumber());
        // Units whose catalog number has no entry are counted as missing; any missing unit later
        // fails checkLimits.
        if (bounds == null) {
          missing++;
          continue;
        }

        // Add Consumption Current
        cslocal = bounds.left;
        current_c_global += cslocal; // add to global counter
        // Add Supply Current
        cplocal = bounds.top;
        current_s_global += cplocal; // add to global counter

        // Add to Impedance Accumulator
        currAccum += 1.0 / bounds.depth;
        // Add the impedance (burden) of the Unit if it is enabled

        if (enableBurdenIfNeeded(unit)) {
          // An enabled burden is counted as a 1000 ohm load (1/1000 = 0.001).
          currAccum += 0.001;
        }

        calculated++;

      }

    } catch (TagException e) {
      throw new CBusCalculatorException("Tag database error: " + e.getMessage());
    }

    this.consumptionCurrent = current_c_global;
    this.supplyCurrent = current_s_global;

   // Check for a zero impedance accumulator

       
    if (currAccum != 0.0) {
      this.impedance = new Double(1.0 / currAccum);
    }
    else {
      // Reached when no unit contributed, e.g. an empty network, so the division above cannot be
      // by zero.
      throw new CBusInvalidDataException("Impedance Accumulator cannot be zero");
    } 

    
    this.calculatedUnits = calculated;
    this.uncalculatedUnits = missing;
    this.allOk = checkLimits(catalog);
    // Set last, after all fields are filled, so getReport only sees a complete result.
    this.calculated = true;

    return this.allOk;
  }

  /**
   * Check calculation limits.
   * @param catalog unit catalog holding the calculator values
   * @return boolean 
   */
  private boolean checkLimits(UnitCatalog catalog) {
    UnitDbHelper udb;
    // -- check policy
    try {
      CBusUnits par = catalog.getUnits();
      Calculator cpar = par.getCalculator();
      if (cpar == null) {
        throw new CBusUnitSpecException(
            "No calculator values in catalog");

      }

      // All three catalog limits are required; if any is absent the network is reported as
      // failing, not as passing.
      if (cpar.hasMaxImpedance() &&
          cpar.hasMinImpedance() &&
          cpar.hasMaxSupplyCurrent()) {
        // Arguments map to first = minimum impedance, second = maximum, third = maximum supply
        // current, as the check below reads them.
        udb = new UnitDbHelper(
            cpar.getMinImpedance(),
            cpar.getMaxImpedance(),
            cpar.getMaxSupplyCurrent());

      }
      else {
        throw new CBusUnitSpecException(
            "Incomplete calculator values");
      }
    }
    catch (CBusUnitSpecException e) {
      return false;

    }

    // Fails when demand exceeds supply, supply exceeds the catalog maximum, impedance is outside
    // the catalog range, or any unit was not found in the catalog.
    if (consumptionCurrent > supplyCurrent ||
        supplyCurrent > udb.third ||
        impedance < udb.first ||
        impedance > udb.second ||
        uncalculatedUnits != 0) {
      return false;

    }
    else {
      return true;
    }
  }

  /**
   * Enable burden if needed
   * @param unit unit whose Burden parameter is checked
   * @return boolean 
   */
  private static boolean enableBurdenIfNeeded(Unit unit) {
    boolean addedBurden = false;
    // These two unit types never report a burden, whatever their Burden parameter says.
    if (!unit.getUnitType().equalsIgnoreCase("KEYGL5") &&
        !unit.getUnitType().equalsIgnoreCase("SENTEMP4")) {
      String cname;
      String cvalue;
      Enumeration en = unit.enumeratePP();
      while (en.hasMoreElements()) {
        PP par = (PP) en.nextElement();
        cname = par.getName();
        // Only the first Burden parameter counts; any value other than the exact string "0"
        // enables it and updates the unit's flag.
        if (cname.equals("Burden")) {
          cvalue = par.getValue();
          if (!cvalue.equals("0")) {
            unit.setBurdenEnabled(true);
            addedBurden = true;
          }
          else {
            unit.setBurdenEnabled(false);
            addedBurden = false;
          }
          break;
        }
      }
    }
    // False as well when the unit has no Burden parameter, leaving its flag unchanged.
    return addedBurden;
  }

  /**
   * Do impedance calculations for a project/network address.
   * @param projectAddress C-Bus address of the project
   * @param address      C-Bus address of the network
   * @return boolean
   */
  public final synchronized boolean calculateForProject(String projectAddress, String address) throws CBusCalculatorException {
    int current_c_global = 0; // global consumption current
    int current_s_global = 0; // global supply current
    int cslocal;
    int cplocal;
    double currAccum = 0.0;
    int missing = 0;
    int calculated = 0;
    Project p = null;
    this.calculated = false;
    this.allOk = false;

    // -- check policy

    UnitCatalog catalog = null;
    try {
      catalog = CBusUnitSpecification.getUnitCatalog();
    }
    catch (CBusUnitSpecException e) {
    }

    if (catalog == null) {
  	  throw new CBusCalculatorException("No unit catalog available");
    }

    Unit unit;
    try {
      // A ProjectException is folded into the same "Can't find project" error as a null result.
      p = ProjectRegistry.getProject(projectAddress);
    } 
    catch (ProjectException e){
      p=null;
    }
    if (p == null) {
      throw new CBusCalculatorException("Can't find project");
    }
    TagDatabase tags = p.getTagDatabase();
    if (tags == null) {
      throw new CBusCalculatorException("Can't find project");
    }

    // -- find the network

    try {

      Vector nets = tags.findNetworks(address);
      if (nets.size() != 1) {
        throw new CBusCalculatorException("Can't find unique network");
      }

      Network tag = (Network) nets.elementAt(0);

      Enumeration en = tag.enumerateUnit();
      while (en.hasMoreElements()) {
        unit = (Unit) en.nextElement();

        if (unit == null) {
          continue;
        }
        Bounds bounds = catalog.lookup(unit.getCatalogNumber());
        if (bounds == null) {
          missing++;
          continue;
        }
        
        // Unit types listed in the catalog count either as supply or as
        // consumption, depending on their switchable power supply setting
        
        String BridgeUnit=unit.getUnitType();
        // Bridge-type units use the bottom/right bounds and add to exactly one total: supply when
        // their switchable supply is on, otherwise consumption.
        if (catalog.bridgeUnitTypes != null ? catalog.bridgeUnitTypes.contains(BridgeUnit) : false) {  
            if (unit.isSwitchablePowerSupplyEnabled()) {                  
                cplocal = bounds.bottom;
                current_s_global += cplocal; // add to global supply current counter 
            }             
            else {               
                cslocal = bounds.right;
                current_c_global += cslocal; // add to global consumption counter
            }
        }else{
            // Add Consumption Current 
            cslocal = bounds.left;
            current_c_global += cslocal; // add to global counter
            // Add Supply Current
            cplocal = bounds.top;
            current_s_global += cplocal; // add to global counter
        }

                       
       // Add To Impedance Accumulator; values below 10 are left out
        if(bounds.depth >= 10) {
            currAccum += 1.0 / bounds.depth;
        }
        // Add the impedance (burden) of the Unit if it is enabled

        if (enableBurdenIfNeeded(unit)) {
          currAccum += 0.001;
        }

        calculated++;

      }

    } catch (TagException e) {
      throw new CBusCalculatorException("Tag database error: " + e.getMessage());
    }

    this.consumptionCurrent = current_c_global;
    this.supplyCurrent = current_s_global;

   // Check for a zero impedance accumulator

       
    if (currAccum != 0.0) {
      // A negative accumulator gives 0 ohms rather than a negative value.
      this.impedance = new Double(currAccum > 0 ? 1.0 / currAccum : 0.0);
    }
    else {
      throw new CBusInvalidDataException("The field Impedance Accumulator cannot be zero.");
    } 

    this.calculatedUnits = calculated;
    this.uncalculatedUnits = missing;
    this.allOk = checkLimits(catalog);
    this.calculated = true;

    return this.allOk;
  }

  /**
   * Get a report of calculation results.
   * @return String[] 
   */
  public final synchronized String[] getReport()
      throws CBusCalculatorException {
    // Cleared at the start of each calculation, so reports after a failed run throw.
    if (!calculated) {
        throw new CBusCalculatorException("Not calculated");
    }

    String[] result = new String[6];

    result[0] = "result: " + (allOk ? "OK" : "FAILED");
    result[1] = "current_supply(mA)=" + Integer.toString(supplyCurrent);
    result[2] = "current_consumption(mA)=" +
        Integer.toString(consumptionCurrent);
    result[3] = "impedance(ohms)=" +
       // impedance rounded to a whole number
       Double.toString(Math.round(impedance.doubleValue()));
    result[4] = "units_calculated=" + Integer.toString(calculatedUnits);
    result[5] = "units_not_calculated=" +
        Integer.toString(uncalculatedUnits);

    return result;

  }
}

// EOF
