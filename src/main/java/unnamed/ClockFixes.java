/*
 * Plans a clock action per unit so that, among units with count above zero, those keeping or
 * gaining a clock number at most maxClocks, with already enabled clocks and the preferred address
 * favoured. planClockFixes wraps every ProjectTransformer in a ClockFixData and runs six passes
 * over that list in a fixed order. After the first pass, each pass only touches entries still
 * UNKNOWN, and one running tally stops the first five passes once it reaches maxClocks.
 * describeUnit renders the same unit fields as text, labelling count output_units, total
 * clocks_enabled, limit clocks_active and offset burdens_enabled.
 */
package unnamed;

import com.brinono.cgate.cbus.core.fix.ClockFixData;

import java.util.ArrayList;

public final class ClockFixes
{
    /**
     * Pass order sets priority, because a unit taken earlier uses a slot before later passes see
     * it. Example with maxClocks 2, address 5 and units A(index 1, count 2, total 1, limit 0),
     * B(index 5, count 1, total 0), C(index 3, count 1, total 1, limit 1): pass one keeps C and
     * pass three keeps A. The tally then reaches 2, so both enable passes break. The last pass
     * gives B DO_NOTHING, since B has no enabled clock.
     */
    public static ArrayList<ClockFixData> planClockFixes(final ArrayList<ProjectTransformer> list, final int address, final int maxClocks) {
        final ArrayList<ClockFixData> fixes = new ArrayList<ClockFixData>();
        // Counts units planned to have a clock, whether kept or newly enabled. All passes share it
        // and it never decreases.
        int clocks = 0;
        for (final ProjectTransformer unit : list) {
            fixes.add(new ClockFixData(unit));
        }
        // keep units whose clock is already enabled and active
        for (final ClockFixData clockFixData : fixes) {
            // With maxClocks of zero or less, every capped pass breaks at once. Only the final
            // pass then acts, and it disables each enabled clock.
            if (clocks >= maxClocks) {
                break;
            }
            final ClockFixData clockFixData2 = clockFixData;
            final ProjectTransformer project;
            // Needs count, total and limit all above zero. No UNKNOWN check is made because this
            // is the first pass.
            if ((project = clockFixData.project).count > 0) {
                final ClockFixData clockFixData3 = clockFixData;
                final ProjectTransformer project2;
                if ((project2 = clockFixData.project).total > 0) {
                    final ClockFixData clockFixData4 = clockFixData;
                    final ProjectTransformer project3;
                    if ((project3 = clockFixData.project).limit > 0) {
                        final ClockFixData.ClockAction do_NOTHING = ClockFixData.ClockAction.DO_NOTHING;
                        final ClockFixData clockFixData5 = clockFixData;
                        clockFixData.action = do_NOTHING;
                        ++clocks;
                    }
                }
            }
        }
        // then the enabled clock at the preferred address
        for (final ClockFixData clockFixData6 : fixes) {
            if (clocks >= maxClocks) {
                break;
            }
            final ClockFixData clockFixData7 = clockFixData6;
            if (clockFixData6.action != ClockFixData.ClockAction.UNKNOWN) {
                continue;
            }
            final ClockFixData clockFixData8 = clockFixData6;
            final ProjectTransformer project4;
            // Limit is not checked here, so an enabled clock at the preferred address with limit
            // zero is kept ahead of enabled clocks elsewhere.
            if ((project4 = clockFixData6.project).index != address) {
                continue;
            }
            final ClockFixData clockFixData9 = clockFixData6;
            final ProjectTransformer project5;
            if ((project5 = clockFixData6.project).count <= 0) {
                continue;
            }
            final ClockFixData clockFixData10 = clockFixData6;
            final ProjectTransformer project6;
            if ((project6 = clockFixData6.project).total <= 0) {
                continue;
            }
            final ClockFixData.ClockAction do_NOTHING2 = ClockFixData.ClockAction.DO_NOTHING;
            final ClockFixData clockFixData11 = clockFixData6;
            clockFixData6.action = do_NOTHING2;
            ++clocks;
        }
        // then any other enabled clock
        for (final ClockFixData clockFixData12 : fixes) {
            if (clocks >= maxClocks) {
                break;
            }
            final ClockFixData clockFixData13 = clockFixData12;
            if (clockFixData12.action != ClockFixData.ClockAction.UNKNOWN) {
                continue;
            }
            final ClockFixData clockFixData14 = clockFixData12;
            final ProjectTransformer project7;
            // Same test as the previous pass without the address filter, so entries are taken in
            // list order.
            if ((project7 = clockFixData12.project).count <= 0) {
                continue;
            }
            final ClockFixData clockFixData15 = clockFixData12;
            final ProjectTransformer project8;
            if ((project8 = clockFixData12.project).total <= 0) {
                continue;
            }
            final ClockFixData.ClockAction do_NOTHING3 = ClockFixData.ClockAction.DO_NOTHING;
            final ClockFixData clockFixData16 = clockFixData12;
            clockFixData12.action = do_NOTHING3;
            ++clocks;
        }
        // enable a clock at the preferred address if more are needed
        for (final ClockFixData clockFixData17 : fixes) {
            if (clocks >= maxClocks) {
                break;
            }
            final ClockFixData clockFixData18 = clockFixData17;
            if (clockFixData17.action != ClockFixData.ClockAction.UNKNOWN) {
                continue;
            }
            final ClockFixData clockFixData19 = clockFixData17;
            final ProjectTransformer project9;
            if ((project9 = clockFixData17.project).index != address) {
                continue;
            }
            final ClockFixData clockFixData20 = clockFixData17;
            final ProjectTransformer project10;
            if ((project10 = clockFixData17.project).count <= 0) {
                continue;
            }
            final ClockFixData clockFixData21 = clockFixData17;
            final ProjectTransformer project11;
            // Only a total of exactly zero is enabled. A negative total is skipped here and ends
            // as DO_NOTHING in the last pass.
            if ((project11 = clockFixData17.project).total != 0) {
                continue;
            }
            // The first clock planned gets ENABLE_FIRST_CLOCK. This happens only when no enabled
            // clock was kept, since kept clocks raise the tally first.
            if (clocks == 0) {
                final ClockFixData.ClockAction enable_FIRST_CLOCK = ClockFixData.ClockAction.ENABLE_FIRST_CLOCK;
                final ClockFixData clockFixData22 = clockFixData17;
                clockFixData17.action = enable_FIRST_CLOCK;
            }
            else {
                final ClockFixData.ClockAction enable_CLOCK = ClockFixData.ClockAction.ENABLE_CLOCK;
                final ClockFixData clockFixData23 = clockFixData17;
                clockFixData17.action = enable_CLOCK;
            }
            ++clocks;
        }
        // then enable clocks on any other unit
        for (final ClockFixData clockFixData24 : fixes) {
            if (clocks >= maxClocks) {
                break;
            }
            final ClockFixData clockFixData25 = clockFixData24;
            if (clockFixData24.action != ClockFixData.ClockAction.UNKNOWN) {
                continue;
            }
            final ClockFixData clockFixData26 = clockFixData24;
            final ProjectTransformer project12;
            if ((project12 = clockFixData24.project).count <= 0) {
                continue;
            }
            final ClockFixData clockFixData27 = clockFixData24;
            final ProjectTransformer project13;
            if ((project13 = clockFixData24.project).total != 0) {
                continue;
            }
            // Same first-clock rule as the address pass. If that pass enabled one, each unit
            // enabled here gets ENABLE_CLOCK.
            if (clocks == 0) {
                final ClockFixData.ClockAction enable_FIRST_CLOCK2 = ClockFixData.ClockAction.ENABLE_FIRST_CLOCK;
                final ClockFixData clockFixData28 = clockFixData24;
                clockFixData24.action = enable_FIRST_CLOCK2;
            }
            else {
                final ClockFixData.ClockAction enable_CLOCK2 = ClockFixData.ClockAction.ENABLE_CLOCK;
                final ClockFixData clockFixData29 = clockFixData24;
                clockFixData24.action = enable_CLOCK2;
            }
            ++clocks;
        }
        // every remaining enabled clock gets disabled
        for (final ClockFixData clockFixData30 : fixes) {
            final ClockFixData clockFixData31 = clockFixData30;
            final ClockFixData clockFixData32 = clockFixData30;
            // This pass has no cap, so every entry still UNKNOWN with count above zero gets an
            // action. Units with count zero or less keep whatever action ClockFixData gave them.
            if (clockFixData30.action != ClockFixData.ClockAction.UNKNOWN) {
                continue;
            }
            final ClockFixData clockFixData33 = clockFixData30;
            final ProjectTransformer project14;
            if ((project14 = clockFixData30.project).count <= 0) {
                continue;
            }
            final ClockFixData clockFixData34 = clockFixData30;
            final ProjectTransformer project15;
            if ((project15 = clockFixData30.project).total <= 0) {
                // No clock is enabled here, so there is nothing to disable.
                final ClockFixData.ClockAction do_NOTHING4 = ClockFixData.ClockAction.DO_NOTHING;
                final ClockFixData clockFixData35 = clockFixData30;
                clockFixData30.action = do_NOTHING4;
            }
            else {
                final ClockFixData clockFixData36 = clockFixData30;
                final ProjectTransformer project16;
                if ((project16 = clockFixData30.project).limit > 0) {
                    final ClockFixData.ClockAction disable_LAST_CLOCK = ClockFixData.ClockAction.DISABLE_LAST_CLOCK;
                    final ClockFixData clockFixData37 = clockFixData30;
                    clockFixData30.action = disable_LAST_CLOCK;
                }
                else {
                    final ClockFixData.ClockAction disable_CLOCK = ClockFixData.ClockAction.DISABLE_CLOCK;
                    final ClockFixData clockFixData38 = clockFixData30;
                    clockFixData30.action = disable_CLOCK;
                }
            }
        }
        return fixes;
    }
    
    /**
     * Always starts with address and output_units. The other fields follow only when count is
     * above zero: index 4 and count 0 give "address=4 output_units=0", while count 2, total 1,
     * limit 0 and offset 3 give "address=4 output_units=2 clocks_enabled=1 clocks_active=0
     * burdens_enabled=3".
     */
    public static String describeUnit(final ProjectTransformer projectTransformer) {
        final StringBuilder sb = new StringBuilder("address=");
        final ProjectTransformer projectTransformer2 = projectTransformer;
        String s = sb.append(projectTransformer.index).toString();
        final StringBuilder sb2 = new StringBuilder();
        final String s2 = s;
        final StringBuilder sb3 = sb2;
        final StringBuilder sb4 = sb2.append(s2).append(" output_units=");
        final ProjectTransformer projectTransformer3 = projectTransformer;
        final String string = sb3.append(projectTransformer.count).toString();
        final ProjectTransformer projectTransformer4 = projectTransformer;
        if (projectTransformer.count > 0) {
            final StringBuilder sb5 = new StringBuilder();
            final String s3 = string;
            final StringBuilder sb6 = sb5;
            final StringBuilder sb7 = sb5.append(s3).append(" clocks_enabled=");
            final ProjectTransformer projectTransformer5 = projectTransformer;
            final String string2 = sb6.append(projectTransformer.total).toString();
            final StringBuilder sb8 = new StringBuilder();
            final String s4 = string2;
            final StringBuilder sb9 = sb8;
            final StringBuilder sb10 = sb8.append(s4).append(" clocks_active=");
            final ProjectTransformer projectTransformer6 = projectTransformer;
            final String string3 = sb9.append(projectTransformer.limit).toString();
            final StringBuilder sb11 = new StringBuilder();
            final String s5 = string3;
            final StringBuilder sb12 = sb11;
            final StringBuilder sb13 = sb11.append(s5).append(" burdens_enabled=");
            final ProjectTransformer projectTransformer7 = projectTransformer;
            final String s6 = sb12.append(projectTransformer.offset).toString();
            return s6;
        }
        return string;
    }
}
