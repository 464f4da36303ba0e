/*
 * Defines dali swap_two, a DaliTwoEcgAddressCommand that exchanges short addresses between two
 * existing devices. The constructor restricts both address arguments to SHORT, and all parsing and
 * execution come from the parent. Per the help text, at least one short address must be free.
 */
package unnamed;

import com.brinono.cgate.cbus.core.CbusDaliCommandType;
import com.brinono.cgate.cmd.DaliEcgAddressEnum;

import java.util.EnumSet;

public final class SwapTwoCommand extends DaliTwoEcgAddressCommand {

  public SwapTwoCommand() {
    super();
    this.accessControl = new AccessLevel(5);
    commandType = CbusDaliCommandType.SWAP_TWO;
    // Both sets contain only SHORT; group and broadcast kinds are left out for each device.
    validAddresses1 = EnumSet.of(DaliEcgAddressEnum.SHORT);
    validAddresses2 = EnumSet.of(DaliEcgAddressEnum.SHORT);
    setDescription("Swap short addresses between two devices.");
    setHelpText(new String[] {
        "syntax: dali swap_two [mode=(auto)] <cdg-object-id> <line> <ecg-address-1> <ecg-address-2>",
        "Swap short address between two existing ECG devices.",
        "note: requires at least one free short address",
        "[mode=(auto)] CAL command mode type.",
        "\t\t\t{auto, exec, poll, status, cancel}",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<line> refers to dali line A or B.",
        "<ecg-address-xxx> refers to short address of existing device" });
  }

}
