/*
 * Defines dali measurement set_request_trigger_group as a DaliDataWriteCommand that writes one
 * value labelled <request-trigger-group>. Only the constructor's field settings separate it from
 * its parent, which owns the parsing and the sending.
 */
package unnamed;

public final class MeasurementRequestTriggerGroupCommand extends DaliDataWriteCommand {

  public MeasurementRequestTriggerGroupCommand() {
    super();
    // activeLevel 558 and count 1 are handed to DaliDataWriteCommand as they stand. A count of 1
    // matches the single <request-trigger-group> value in the help syntax.
    this.activeLevel = 558;
    this.dataLabel = "<request-trigger-group>";
    this.count = 1;
    this.accessControl = new AccessLevel(5);
    setDescription("Set measurement request trigger group.");
    setHelpText(new String[] {
        "dali measurement set_request_trigger_group <cdg> <request-trigger-group>",
        "Sets the trigger group used to request measurements.",
        "Level sent on group determines type of request.",
        "Lamp is addressed by Object ID not SA",
        "Lamp Running times (A/B/64) [0-63/64-127]",
        "Line Voltage       (A/B)    [130 /131]",
        "Line Current       (A/B)    [128 /129]",
        "MAC Temp degrees C (A/B)    [132 /133]",
        "Broadcast all measurements  [255     ]",
        "<cdg-object-id> must be of type CDG (CBus DALI Gateway).",
        "<request-trigger-group> refers to Trigger Group for requesting broadcast of lamp hour",
        "\t\t\t\t         and other measurement values on Measurement Application.",
        "\t\t\t\t         Default 0xFF (unused)" });
  }

}
