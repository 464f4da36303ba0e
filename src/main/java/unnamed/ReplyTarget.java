/*
 * Holds one difference between the tag database and the C-Bus network and turns it into text for a
 * client response or a system event. The kind number, 0 to 3, chooses which addresses appear in
 * the message. The detail is appended in brackets for kinds 1 to 3 only.
 */
package unnamed;

import com.brinono.cgate.sys.SysEvent;

/**
 * A difference found between the tag database and the C-Bus network.
 */

public final class ReplyTarget
  {
    private static int noDifference = 0;
    private static int missingFromTags = 1;
    private static int missingFromCBus = 2;
    private static int addressMismatch = 3;

    private String tagAddress;
    private String cbusAddress;
    private int kind = noDifference;
    private String detail;

    public ReplyTarget(int kind,
                       String tagAddress,
                       String cbusAddress,
                       String detail)
      {
        super();
        this.kind = kind;
        this.tagAddress = tagAddress;
        this.cbusAddress = cbusAddress;
        this.detail = detail;
      }

    @Override
    public final String toString()
      {
        // The cases use the literal values of the kind fields above: 1 reports the C-Bus address,
        // 2 the tag address and 3 both, while any other kind reads "No difference".
        switch (kind)
        {
          case 1:
            {
              return cbusAddress + " missing from tag database" + " (" + detail + ")";
            }
          case 2:
            {
              return tagAddress + " missing from C-Bus" + " (" + detail + ")";
            }
          case 3:
            {
              return "Tag database address " + tagAddress + " and C-Bus address " + cbusAddress + " are different" + " (" + detail + ")";
            }
          default:
            {
              return "No difference";
            }
        }
      }

    /**
     * @param session     the session the difference is reported to
     */
    public final void report(CommandSession session)
      {
        String differenceArg = "Difference: " + this.toString();
        // The text is sent with response code 345 and the prefix "Difference: ".
        session.setPendingResponse(345,
                                   differenceArg);
      }


    /**
     * Logs the same text as a system event, with the fixed arguments 5 and 752 and a null third
     * argument.
     */
    private void raiseEvent()
      {
        SysEvent.logEvent(5,
                          752,
                          null, "Difference detected: " + this.toString());
      }
  }
