/*
 * Orders TagDto objects by the number of '/'-separated parts in their address, fewer parts first,
 * so "1/56/3" (3 parts) sorts after "1/56" (2 parts). A null address counts as zero parts, and
 * equal counts compare as equal.
 */
package unnamed;

import com.brinono.cgate.nac.dto.TagDto;

import java.util.Comparator;

public final class TagAddressComparator implements Comparator {

	private static int compareAddressParts(TagDto tag1, TagDto tag2) {

		int parts1, parts2;
		parts1 = 0;
		parts2 = 0;
		if (null != tag1.getAddress()) {
			// split drops trailing empty strings, so "1/56/" counts as 2 parts, while an empty
			// address counts as 1.
			String[] a1s = tag1.getAddress().split("/");
			parts1 = a1s.length;
		}

		if (null != tag2.getAddress()) {
			String[] a2s = tag2.getAddress().split("/");
			parts2 = a2s.length;
		}
		return Integer.compare(parts1, parts2);
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		TagDto tag1 = (TagDto) o1;
		TagDto tag2 = (TagDto) o2;
		return compareAddressParts(tag1, tag2);
	}
}
