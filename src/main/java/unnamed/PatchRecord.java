package unnamed;

import com.brinono.cgate.cbus.pp.patch.PatchException;

/**
 * Contains patch data.
 */

public final class PatchRecord {


	// maximum number of bytes in a patch record
    private static int maxPatchSize = 12;

    // the bytes, start address and type of this record
    private int startAddress = -1;
    /**
     * Null until the first acceptBytes call, and isEmpty relies on that. toString and verifyBytes
     * expect it to be non-null.
     */
    private int[] bytes = null;
    /**
     * -1 means no type yet. The first acceptBytes call sets it, and later calls with a different
     * type get all their bytes back.
     */
    int type = -1;
  
    // addresses that a record may not span when bytes are added to it
    private static int[] reservedAddresses = {0x20, 0x21, 0x70, 0x72, 0xF7, 0xFF};
   
    /**
     * Inclusive bounds used by isSpecialRange: $72 to $F1.
     */
    private static int lowBandStart = 0x72;
    private static int lowBandEnd = 0xF1;

    /**
     * Inclusive bounds used by isSpecialRange: $F7 to $FE.
     */
    private static int highBandStart = 0xF7;
    private static int highBandEnd = 0xFE;
 
    // define patch types
    private static int typeZero = 0;
    private static int typeOne = 1;
    private static int typeTwo = 2;
    private static int typeThree = 3;
    private static int typeNone = -1;

    public final int[] getBytes() {
        return bytes;
    }

    private void setBytes(int[] bs) {
        bytes = bs;
    }

    public final int getStartAddress() {
        return startAddress;
    }

    private void setStartAddress(int start) {
        startAddress = start;
    }

    public final int getType() {
        return type;
    }

    private void setType(int t) {
        type = t;
    }

    /** 
     * Returns a string describing patchrecord.
     * @return String describe us!
     */
     @Override
	public final String toString() {
    	
        // Start address and bytes are printed in unpadded hex, e.g. 10 prints as "$a".
        String ret = "type: " + Integer.toString(type) + " start add: $" + Integer.toString(startAddress, 16) + " bytes:";

        for (int i = 0; i < bytes.length; i++) {
            ret += " $" + Integer.toString(bytes[i], 16);
        }

        return ret;
    }

   
    /**
     * Attempts to add bytes to this patch record and returns any that couldn't be added.
     * 
     * @param startLocation the starting address to accept bytes from
     * @param bytesToAccept the patch bytes to add to this record
     * @param bType byte description
     * @return the patch bytes that couldn't be added to this record
     */
    public final int[] acceptBytes(int startLocation, int[] bytesToAccept, int bType) {

        int acceptLength = bytesToAccept.length;
        int recordBytesLeft;

        // only accept bytes of the same type
        if (type != -1) {
            if (bType != type) {
                return bytesToAccept;
            }
        }

        // if this is our first time call, set type and start address and return result
        if (bytes == null) {

            // The first call takes at most maxPatchSize (12) bytes and does not check reserved
            // addresses. For example, 20 bytes gives 12 stored and 8 returned.
            int numberToAccept = maxPatchSize; // by defult
            type = bType;

            startAddress = startLocation;
            
            if (numberToAccept > acceptLength) {
                numberToAccept = acceptLength;
            }
      
            return appendBytes(numberToAccept, bytesToAccept);
        } else {

	             // Later calls must be contiguous: startLocation must equal startAddress +
	             // bytes.length. For example, a record starting at $10 holding 5 bytes only
	             // accepts bytes at $15.
	             recordBytesLeft = (maxPatchSize - bytes.length);

	            // Check for bad start address
	            if (startLocation != (startAddress + bytes.length)) {
	                return bytesToAccept;
	            }
	
	            if (!(startLocation == (startAddress + bytes.length))) {
	                return bytesToAccept;
	            }
	
	            // check for available length
	            int numberToAccept = (recordBytesLeft > acceptLength) ? acceptLength : recordBytesLeft;

	            // can't accept any if there's a reserved address in the range.
	            int endAdd = startLocation + numberToAccept - 1;
	                
	            // If any reserved address lies in [startLocation, endAdd], the whole block is
	            // refused, not a prefix of it. For example, 4 bytes from $1E span $1E..$21 and hit
	            // $20. When the record is full, endAdd < startLocation, so nothing matches and
	            // appendBytes adds nothing.
	            for (int i = 0; i < reservedAddresses.length; ++i) {
	                int resAddress = reservedAddresses[i];
	                if (resAddress >= startLocation && resAddress <= endAdd) {
	                    // found one...
	                    return bytesToAccept;
	                }
	            }
	               
	            return appendBytes(numberToAccept, bytesToAccept);
        }
    }

    /**
     * Appends a given number of bytes to this PatchRecord.
     * @param length the number of bytes to be added
     * @param patchBytes the bytes to be added
     * @return an array containing the bytes that couldn't be added
     */
    private int[] appendBytes(int length, int[] patchBytes) {

        // Builds a new array on every call, so an array returned earlier by getBytes is not
        // modified. The return value is never null.
        int curLength;
       
        if (bytes == null) {
            curLength = 0;
        } else {
            curLength = bytes.length;
        }

        // extend existing
        int[] newbytes = new int[curLength + length];

        // copy old bytes to new array
        for (int i = 0; i < curLength; ++i) {
            newbytes[i] = bytes[i];
        }

        // append new bytes
        for (int i = 0; i < length; ++i) {
            newbytes[i + curLength] = patchBytes[i];
        }

        bytes = newbytes; // set this records bytes to the new combined set

        // For example, 20 patch bytes with length 12 leave an array of 8 holding
        // patchBytes[12..19].
        if (patchBytes.length > length) {
            // more bytes to store
           
            int numberLeft = patchBytes.length - length;

            int[] leftoverBytes = new int[numberLeft];

            // copy the remaining bytes to a new array
            for (int i = 0; i < numberLeft; ++i) {
                leftoverBytes[i] = patchBytes[length + i];
            }

            return leftoverBytes;

        } else {

            // return an empty byte array
            return new int[0];
        }
    }


    /**
     * Checks if the patch record is empty (i.e. no bytes).
     * @return true if the patch record is empty, false otherwise
     */
    public final boolean isEmpty() {
        // A first call with zero bytes still sets a zero-length array, so the record then counts
        // as not empty.
        if (bytes == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks if the patch record's start address is in a "special" range
     * ($72 to $F1 or $F7 to $FE).
     * @return true if the available data belongs to a special address range, false otherwise
     */
    public final boolean isSpecialRange() {

        // Only the start address is tested, not where the record ends.
        if (((startAddress >= lowBandStart) && (startAddress <= lowBandEnd)) // $72 to $F1
           || ((startAddress >= highBandStart) && (startAddress <= highBandEnd))) { // $F7 to $FE
           return true;
        } else {
            return false;
        }
    }

    /**
     * Verifies the given bytes against the bytes of this patch record.
     * @param values the bytes to be compared
     * @throws PatchException if the bytes don't match
     */
    public final void verifyBytes(int[] values) throws PatchException {
    	
        // A null or different-length input fails without a location. A value mismatch reports the
        // hex address of the first differing byte.
        if (values == null || values.length != bytes.length) {
            throw new PatchException("Patch Verify failed");
        }

        for (int i = 0; i < bytes.length; ++i) {
            if (values[i] != bytes[i]) {
                throw new PatchException("Patch Verify failed"
                                               + " at"
                                               + " location $"
                                               + Integer.toHexString(startAddress + i));
            }
        }
    }
}
