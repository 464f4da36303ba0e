/*
 * Prints a window of up to 16 addresses of a programming session's memory table as nine text rows.
 * The command form is mem, a session name and a hexadecimal start address. Each row starts with a
 * fixed label and gains one pipe-separated cell per address. The cells come from the unit, toLoad,
 * valid, current, change, protect, programMethod and endParam fields of each memory entry. Every
 * path, including success, returns false.
 */
package unnamed;

import com.brinono.cgate.cmd.Response;
import com.brinono.cgate.sys.AccessContext;

import java.util.StringTokenizer;

/**
 * Allows memory of open PP sessions to be dumped out
 */
public final class MemDumpCommand extends BaseCommand 
{
    public MemDumpCommand() {
        super();
    }
	
    /**
     * Dumps the memory dump
     */
    @Override
    protected final boolean runCommand(final AccessContext ac, StringTokenizer tokenizer, final Response response)
    {
    	if (tokenizer == null) {
             response.addLine(400, null);
             return(false);
     }
     
     String token = null;
     String address = null;

     if (tokenizer.hasMoreTokens()) {
          // Only the keyword is lower-cased, so MEM and Mem are accepted while the session name
          // keeps its case.
          token = tokenizer.nextToken().toLowerCase();
     }
     else {
          response.addLine(400, null);
          return(false);
     }
     
     if (token.equals("mem")) {
          if (tokenizer.hasMoreTokens()) {
               token = tokenizer.nextToken();
          }
          else {
               response.addLine(400, null);
               return(false);
          }
          if (tokenizer.hasMoreTokens()) {
               address = tokenizer.nextToken();
          }
          else {
               response.addLine(400, null);
               return(false);
          }
          int start = 0;

          if (address != null) {
                try {
                     // The address is read as hexadecimal, for example "1a" gives 26.
                     start = Integer.parseInt(address, 16);
                }
                catch (Exception e) {
                     response.addLine(408, "Bad address");
                }
          }

                AddressResolver cir;

                if ((cir = ProgSessionRegistry.findSession(token)) == null) {
                        response.addLine(408, "Programming session not found");
                        return(false);
                }
               
                String[] strings = new String[9];

		strings[0]="--------|";
		strings[1]="    unit>";
		strings[2]="  toLoad>";
		strings[3]="   valid>";
		strings[4]=" current>";
		strings[5]="  change>";
		strings[6]=" protect>";
		strings[7]=" pmethod>";
		strings[8]="endparam>";

                // Stops after 16 entries or once past maxAddress, whichever comes first. For
                // example, a start of 0x1a with a maxAddress of 0x20 yields 7 columns, 0x1a
                // through 0x20.
                for(int i=0;i < 0x10 && (start+i) <= cir.maxAddress; i++) {
			// The mask keeps only the low byte of each address for the header row, so 0x11a is
			// passed on as 0x1a.
			strings[0]+=AddressResolver.toHex((start+i)&0xff)+"|";
			strings[1]+=AddressResolver.toHex(cir.memory[start+i].unit)+"|";
			// Boolean flags print as yy or nn in place of a hex value.
			strings[2]+=cir.memory[start+i].toLoad?"yy|":"nn|";
			strings[3]+=AddressResolver.toHex(cir.memory[start+i].valid)+"|";
			strings[4]+=AddressResolver.toHex(cir.memory[start+i].current)+"|";
			strings[5]+=AddressResolver.toHex(cir.memory[start+i].change)+"|";
			strings[6]+=AddressResolver.toHex(cir.memory[start+i].protect)+"|";
			strings[7]+=AddressResolver.toHex(cir.memory[start+i].programMethod)+"|";
			strings[8]+=cir.memory[start+i].endParam?"yy|":"nn|";
                }

                // Rows are sent in label order, header first, each as a 199 line.
                for(int i=0; i < 9; i++) {
                       response.addLine(199, strings[i]);
                }
                return false;
     }
     else {
        response.addLine(400, null);
		return(false);
     }
    }
   
}
