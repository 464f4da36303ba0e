/*
 * Checks a network's electrical budget. It reads the network's units from the project tag
 * database, sums each unit's catalogued consumption and supply currents, and combines unit
 * impedances as parallel resistances. It then compares the totals with limits held in the unit
 * catalog. The public calculate and the private calculateNetwork run the same unit loop and write
 * the same result fields. withinLimits reads those fields to set passed, and applyBurden adds a
 * fixed conductance for units whose Burden property is on. getResults formats the fields, and it
 * works only after a calculation has finished, which the calculated flag records.
 */
package unnamed;

import com.brinono.cgate.calculator.CBusCalculatorException;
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

public final class CBusNetworkCalculator
{
    private double impedanceLimit;
    private CBusNetwork network;

    /**
     * Results of the last finished calculation. getResults labels the currents as milliamps and
     * the impedance as ohms, and withinLimits compares these fields with the catalog limits.
     */
    private int supplyCurrent = 0;
    private int consumptionCurrent = 0;
    private double impedance = 0.0;
    private int unitsCalculated = 0;
    private int unitsNotCalculated = 0;
    /**
     * Unlike the other counters, this one is incremented directly inside the loops and is not
     * reset by a calculation, so it keeps growing across repeated calls.
     */
    private int unitCount = 0;

    /**
     * calculated guards getResults, and passed holds the verdict of the last calculation.
     */
    private boolean calculated = false;
    private boolean passed = false;

    /**
     * Clears only the flag, so getResults throws until the next calculation finishes; the result
     * fields keep their old values.
     */
    private synchronized void resetCalculation()
    {
        this.calculated = false;
    }

    /**
     * Calculate the result.
     *
     * @param network CBusNetwork
     * @return boolean
     * @throws CBusCalculatorException
     */
    private synchronized boolean calculateNetwork(CBusNetwork network)
    throws CBusCalculatorException
    {

        // Totals are gathered in locals and copied to the fields only after the loop, so an
        // exception thrown partway leaves the fields as they were.
        int consumption = 0;
        int supply = 0;
        int notCalculated = 0;
        int calculatedCount = 0;
        double inverseTotal = 0.0;

        // Cleared first so that if any of the exceptions below is thrown, getResults refuses to
        // report the earlier results.
        this.calculated = false;
        this.passed = false;

        if (network == null)
        {
            throw new CBusCalculatorException("No network");
        }

        // A CBusUnitSpecException and a null catalog both end in the same CBusCalculatorException
        // below.
        UnitCatalog catalog = null;
        try
        {
            catalog = CBusUnitSpecification.getCatalog();
        }
        catch (CBusUnitSpecException e)
        {
            // Silently swallow.
        }
        if (catalog == null)
        {
            throw new CBusCalculatorException("No unit catalog available");
        }

        /*
         * The unit burden states are only kept in the tag database,
         * so the units are read from there.
         */
        Project project = network.getProject();
        if (project == null)
        {
            throw new CBusCalculatorException("Can't find project");
        }

        TagDatabase db = project.getDatabase();
        if (db == null)
        {
            throw new CBusCalculatorException("Can't find project");
        }

        /*
         * Lookup the network.
         */
        try
        {
            // Exactly one record must match the address; zero or several matches raise an error
            // instead of picking one.
            Vector v = db.findByAddress(network.getNetworkAddress());
            if (v.size() != 1)
            {
                throw new CBusCalculatorException(
                    "Can't find unique network");
            }
            Network networkModel = (Network) v.firstElement();

            Enumeration e = networkModel.enumerateUnit();
            while (e.hasMoreElements())
            {
                Unit unit = (Unit) e.nextElement();

                if (unit != null)
                {
                    // A unit whose catalog number has no current spec adds nothing to the totals
                    // and is only counted, which later fails the every-unit-calculated rule in
                    // withinLimits.
                    CurrentSpec spec = catalog.lookupCurrentSpec(unit.getCatalogNumber());
                    if (spec == null)
                    {
                        // Unsupported unit type - can't calculate.
                        notCalculated += 1;
                    }
                    else
                    {
                        consumption += spec.consumption;
                        supply += spec.supply;
                        // Parallel impedances add as reciprocals: units of 100 and 400 ohms give
                        // 0.01 + 0.0025 = 0.0125, which later becomes 1 / 0.0125 = 80 ohms.
                        inverseTotal += 1.0 / spec.impedance;

                        if (applyBurden(unit))
                        {
                            // An enabled burden adds 0.001, a 1000-ohm path in parallel. The
                            // 80-ohm example above becomes 1 / 0.0135, about 74 ohms.
                            inverseTotal += 0.001;
                        }

                        calculatedCount += 1;
                        this.unitCount += 1;
                    }
                }
            }
        }
        catch (TagException e)
        {
            // Silently swallow.
        }

        // A TagException skips straight here, so the totals hold only the units read before it.
        this.consumptionCurrent = consumption;
        this.supplyCurrent = supply;
        // With no calculated units the sum is 0.0, and Java's 1.0 / 0.0 gives positive infinity,
        // which fails the maximum-impedance check for any finite maximum.
        this.impedance = 1.0 / inverseTotal;
        this.unitsCalculated = calculatedCount;
        this.unitsNotCalculated = notCalculated;

        // passed is set before calculated, so both are in place before the method returns.
        this.passed = withinLimits(catalog);
        this.calculated = true;

        return this.passed;
    }

    /**
     * Calculate whether the network is within acceptable limits.
     *
     * @return boolean
     */
    private boolean withinLimits(UnitCatalog catalog)
    {
        /*
         * Pick up the limits.
         */
        final double minimumImpedance;
        final double maximumImpedance;
        final int maximumCurrent;

        // A missing calculator or any missing limit is thrown and caught within this method, so
        // incomplete catalog data yields a plain failed result rather than an exception.
        try
        {
            CBusUnits units = catalog.getCatalog();
            Calculator calculator = units.getCalculator();

            if (calculator == null)
            {
                throw new CBusUnitSpecException("No calculator values "
                                                + "in catalog");
            }

            if (!calculator.hasMaxImpedance() ||
                !calculator.hasMinImpedance() ||
                !calculator.hasMaxSupplyCurrent())
            {
                throw new CBusUnitSpecException("Incomplete calculator "
                                                + "values");
            }

            minimumImpedance = calculator.getMinImpedance();
            maximumImpedance = calculator.getMaxImpedance();
            maximumCurrent = calculator.getMaxSupplyCurrent();
        }
        catch (CBusUnitSpecException e)
        {
            return false;
        }

        /*
         * Calculate whether we're within those limits.
         */
        ImpedanceLimits limits = new ImpedanceLimits(minimumImpedance,
                                                     maximumImpedance,
                                                     maximumCurrent);

        /*
         * So here are the rules:
         *
         *  (1) The current consumption of the network must not exceed
         *      the current supplied by the network.
         *
         *  (2) The current supplied by the network must be within the
         *      limit provided.
         *
         *  (3) The impedance of the network must be within the
         *      minimum and maximum impedance values, inclusive.
         *
         *  (4) Every unit must have been calculated.
         */
        final boolean result;

        // All four rules must hold. For example, consumption 300, supply 500, maximum current
        // 2000, impedance 74 within 50..1000 and no uncalculated units gives true; one unknown
        // unit alone gives false.
        if (this.consumptionCurrent <= this.supplyCurrent &&
            this.supplyCurrent <= limits.maxCurrent &&
            this.impedance >= limits.minImpedance &&
            this.impedance <= limits.maxImpedance &&
            (this.unitsNotCalculated == 0))
        {
            result = true;
        }
        else
        {
            result = false;
        }

        return result;
    }

    /**
     * Iteratively enumerate a set of properties, and when one is
     * found to match, return the resulting burden value.
     *
     * CAUTION: This operation modifies the state of unit's burden
     * flag to match the supplied dynamic properties.
     *
     * @return the burden state of the supplied unit
     */
    private static boolean applyBurden(Unit unit)
    {
        // Stays false when the unit has no Burden property, and in that case the unit's own flag
        // is left unchanged.
        boolean burdenEnabled = false;

        Enumeration e = unit.enumeratePP();
        while (e.hasMoreElements())
        {
            PP p = (PP) e.nextElement();
            String name = p.getName();

            // Only the first Burden property is used, because of the break below. Any value other
            // than "0", such as "1", counts as enabled.
            if (name.equals("Burden"))
            {
                String value = p.getValue();

                if (!value.equals("0"))
                {
                    burdenEnabled = true;
                }
                else
                {
                    burdenEnabled = false;
                }

                unit.setBurdenEnabled(burdenEnabled);

                break;
            }
        }

        return burdenEnabled;
    }

    /**
     * calculate
     *
     * @param projectName String
     * @return boolean
     * @throws CBusCalculatorException
     */
    public final synchronized boolean calculate(String projectName, String networkAddress)
    throws CBusCalculatorException
    {

        // Does the same work as calculateNetwork, but finds the project by name through
        // ProjectManager and the network by the given address string.
        int consumption = 0;
        int supply = 0;
        int notCalculated = 0;
        int calculatedCount = 0;
        double inverseTotal = 0.0;
        this.calculated = false;
        this.passed = false;

        UnitCatalog catalog = null;
        try
        {
            catalog = CBusUnitSpecification.getCatalog();
        }
        catch (CBusUnitSpecException e)
        {
            // Silently swallow
        }
        if (catalog == null)
        {
            throw new CBusCalculatorException("No unit catalog available");
        }

        Project project = null;
        try
        {
            // A ProjectException is treated like an unknown project name, giving the same "Can't
            // find project" error.
            project = ProjectManager.getProject(projectName);
        }
        catch (ProjectException e)
        {
            project = null;
        }

        if (project == null)
        {
            throw new CBusCalculatorException("Can't find project");
        }

        TagDatabase db = project.getDatabase();
        if (db == null)
        {
            throw new CBusCalculatorException("Can't find project");
        }

        try
        {
            Vector v = db.findByAddress(networkAddress);
            if (v.size() != 1)
            {
                throw new CBusCalculatorException(
                    "Can't find unique network");
            }

            Network network = (Network) v.firstElement();
            Enumeration e = network.enumerateUnit();
            while (e.hasMoreElements())
            {
                Unit unit = (Unit) e.nextElement();

                if (unit != null)
                {
                    CurrentSpec spec = catalog.lookupCurrentSpec(unit.getCatalogNumber());
                    if (spec == null)
                    {
                        // Unsupported unit type - can't calculate.
                        notCalculated += 1;
                    }
                    else
                    {
                        consumption += spec.consumption;
                        supply += spec.supply;
                        // Units below 10 ohms still add their currents and still count as
                        // calculated, but they are left out of the impedance. A 0-ohm spec
                        // therefore causes no division by zero, and a 5-ohm unit does not pull the
                        // total down.
                        if (spec.impedance >= 10)
                        {
                            inverseTotal += 1.0 / spec.impedance;
                        }

                        if (applyBurden(unit))
                        {
                            inverseTotal += 0.001;
                        }

                        calculatedCount += 1;
                        this.unitCount += 1;
                    }
                }
            }
        }
        catch (TagException e)
        {
            // Silently swallow.
        }

        this.consumptionCurrent = consumption;
        this.supplyCurrent = supply;
        // With nothing summed the impedance is 0.0, so the minimum-impedance check fails unless
        // the catalog minimum is 0 or less.
        this.impedance = (inverseTotal > 0.0 ? 1.0 / inverseTotal : 0.0);
        this.unitsCalculated = calculatedCount;
        this.unitsNotCalculated = notCalculated;

        this.passed = withinLimits(catalog);
        this.calculated = true;

        return this.passed;
    }

    /**
     * getResults
     *
     * @return String[]
     */
    public final synchronized String[] getResults()
    throws CBusCalculatorException
    {
        if (!this.calculated)
        {
            throw new CBusCalculatorException("Not calculated");
        }

        // Six lines in a fixed order: the verdict first, then supply, consumption, impedance and
        // the two unit counts.
        String[] result = new String[6];
        result[0] = ("result: " + (this.passed ? "OK" : "FAILED"));
        result[1] = ("current_supply(mA)=" + Integer.toString(this.supplyCurrent));
        result[2] = ("current_consumption(mA)=" + Integer.toString(this.consumptionCurrent));
        // Math.round returns a long, which Double.toString widens back to double, so 74.07 ohms is
        // printed as "impedance(ohms)=74.0".
        result[3] = ("impedance(ohms)=" + Double.toString(Math.round(
            this.impedance)));
        result[4] = ("units_calculated=" + Integer.toString(this.unitsCalculated));
        result[5] = ("units_not_calculated=" + Integer.toString(this.unitsNotCalculated));

        return result;
    }

}
