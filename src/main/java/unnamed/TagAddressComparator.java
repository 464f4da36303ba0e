package unnamed;

import com.brinono.cgate.nac.dto.TagDto;

import java.util.Comparator;

public final class TagAddressComparator implements Comparator {

	/**
	 * Orders tags by how many '/'-separated parts their address has; a null address counts as zero
	 * parts.
	 */
	private static int countAddressParts(TagDto o1, TagDto o2) {

		int a1, a2;
		a1 = 0;
		a2 = 0;
		if (null != o1.getAddress()) {
			// split drops trailing empty strings, so "1/2/" counts as 2 parts.
			String[] a1s = o1.getAddress().split("/");
			a1 = a1s.length;
		}

		if (null != o2.getAddress()) {
			String[] a2s = o2.getAddress().split("/");
			a2 = a2s.length;
		}
		return Integer.compare(a1, a2);
	}
	
	@Override
	public final int compare(Object o1, Object o2) {
		// Throws ClassCastException if either argument is not a TagDto.
		TagDto n1 = (TagDto) o1;
		TagDto n2 = (TagDto) o2;
		return countAddressParts(n1, n2);
	}
}
