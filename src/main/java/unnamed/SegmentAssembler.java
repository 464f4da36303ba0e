package unnamed;

import java.util.Vector;

public final class SegmentAssembler {
	public int totalLength = 0;
	public Vector<Segment> segments = new Vector<Segment>();

	public int cursor = 0;

	public final int getTotalLength() {
		return totalLength;
	}
	
	/**
	 * Add the data of an S-record line to the matching segment.
	 * 
	 * @param s A full S2 packet
	 * @return True if success, false if the line is malformed
	 */
	public final boolean addSegment(String s) {
		// Blank lines and non-S2 records are skipped as successes; only S2 records carry data.
		if (s.length() == 0) {
			// S-line is empty
			return true;
		} else if (!s.startsWith("S")) {
			// doesn't start with "S" - cannot be an S record
			return false;
		} else if (!s.startsWith("S2")) {
			// is an S record but not one we can use (ignore)
			return true;
		} else if (s.length() < 4) {
			// bad S-line length
			return false;
		}
		
		int recordSize;
		if ((recordSize = parseByteField(s, 2)) < 0)
			return false;
		// adjust number of data bytes for address and checksum
		int dataSize = recordSize - 3 - 1;
		// adjust to number of characters of data on the line
		int hexDataSize = 3 + 3 + 4 + (dataSize * 2);
		// now check that the line isn't too short for these data
		if (s.length() < hexDataSize + 2) // allow 2 for checksum
			return false;

		// get address field
		int segmentAddress = parseAddress(s, 4, 10);
		if (segmentAddress < 0)
			return false;

		boolean added = false;
		for (Segment q : segments) {
			// A record extends a segment only when it starts exactly where that segment ends;
			// records that arrive out of order start new segments.
			if (q.address + q.length == segmentAddress) {
				// packet is for this segment, add it to the data we already have
				q.data.append(s.substring(10, hexDataSize));
				q.length += dataSize;
				added = true;
				break;
			}
		}
		if (!added) {
			// this is a new segment
			Segment segment = new Segment(this);
			segment.address = segmentAddress;
			segment.data = new StringBuffer(s.substring(10, hexDataSize));
			segment.length = dataSize;
			// New segments go at the front, so iteration runs from the newest segment to the
			// oldest.
			segments.add(0, segment);
		}
		totalLength += dataSize;
		return true;
	}
	
	private void dumpSegments() {
		for (Segment q : segments) {
			System.err.println("add="+Integer.toString(q.address,16)+" len="+q.length);
		}
	}
	
	public final void rewind() {
		cursor = 0;
	}

	public final boolean hasNext() {
		if (cursor < segments.size())
			return true;
		return false;
	}
	
	public final void advance() {
		cursor++;		
	}

	public final int getCurrentAddress() {
		Segment current = segments.get(cursor);
		return current.address;
	}

	public final StringBuffer getCurrentData() {
		Segment current = segments.get(cursor);
		return current.data;
	}


	// parse the record length byte of an ASCII-hex S-record
	private static int parseByteField(String s, int p) {
		if (4 > s.length())
			return -1;
		try {
			int i;
			// The field arguments are ignored; the length is always read from chars 2-3.
			return ((i = Integer.parseInt(s.substring(2, 4), 16)));
		} catch (NumberFormatException nfe) {
		}
		return -1;
	}


	// parse the 24-bit address field of an ASCII-hex S-record
	private static int parseAddress(String s, int p, int q) {
		if (10 > s.length())
			return -1;
		try {
			int i;
			// Always reads chars 4-9 as a 24-bit address; -1 here marks a malformed address
			// field.
			return ((i = Integer.parseInt(s.substring(4, 10), 16)));
		} catch (NumberFormatException nfe) {
		}
		return -1;
	}

}
