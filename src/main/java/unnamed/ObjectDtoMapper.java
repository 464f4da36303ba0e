/*
 * Converts a NACObject into an ObjectDto by finding its network, then its application, then its
 * device and channel, group or DALI subchannel in the MMI Project, and throws
 * NACJsonOrphanObjectException as soon as any level is missing. toObjectDto copies the common
 * fields first. Each public builder then adds a slash-separated address, custom properties read
 * from the matched elements and, when buildTagMap is true, a CBusTagMapDto whose network and
 * application tag names are filled in last. The network part of the address is written as "0" when
 * the object's network matches the gateway network.
 */
package unnamed;

import com.brinono.cgate.nac.NACJsonException;
import com.brinono.cgate.nac.NACJsonOrphanObjectException;
import com.brinono.cgate.nac.dto.CBusTagMapDto;
import com.brinono.cgate.nac.dto.ErrorParamsDto;
import com.brinono.cgate.nac.dto.ObjectDto;
import com.brinono.cgate.sys.SysEvent;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Channel;
import com.brinono.cgate.tag.model.Device;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.NACObject;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Project;
import com.brinono.cgate.tag.model.SubChannel;

import java.util.ArrayList;
import java.util.List;

public final class ObjectDtoMapper {

	/**
	 * Names of the custom properties that the builders read from the matched MMI elements.
	 */
	private static final String LIGHT_SOURCE_LIFE = "LightSourceLife";
	private static final String TEST_GROUP_ADDRESS = "TestGroupAddress";
	private static final String DTT = "DTT";
	private static final String ERROR_DEVICE_TYPE = "ErrorDeviceType";
	private static final String IS_NATIVE_AGGREGATE = "IsNativeAgregate";
	private static final String TIMEOUT_PERIOD = "TimeoutPeriod";

	/**
	 * Copies the fields shared by every object type. Flags that are null or blank become null
	 * rather than false. Tags are set only when keywords are non-null, and the split does not
	 * trim: "a, b" gives "a" and " b".
	 */
	private static ObjectDto toObjectDto(NACObject nac) {
		ObjectDto objectDto = new ObjectDto();
		objectDto.setExport(parseBoolean(nac.getExportFlag()));
		objectDto.setHighpriolog(parseBoolean(nac.getHighPriorityLogFlag()));
		objectDto.setLog(parseBoolean(nac.getLogFlag()));
		List<String> list = new ArrayList<String>();
		if (null != nac.getKeywords()) {
			String[] tags = nac.getKeywords().split(",");
			for (String tag : tags) {
				list.add(tag);
			}
			objectDto.setTags(list);
		}
		objectDto.setComment(nac.getComment());
		return objectDto;
	}

	/**
	 * Each lookup searches inside the element found by the one before it, so the order network,
	 * application, then device and channel or group cannot change. The network part is the
	 * object's own network address, or "0" when the matched network's address equals
	 * gatewayNetworkAddr ignoring case. For example, an object on network 254 with gateway "254"
	 * is written with network part "0".
	 */
	public static ObjectDto buildObjectDto(NACObject object, Project project, String gatewayNetworkAddr,
			boolean buildTagMap) throws NACJsonException, NACJsonOrphanObjectException {

		String objectNetworkAddr = object.getNetworkAddress();
		// Check the network of the object
		Network network = MmiReader.findNetwork(project, objectNetworkAddr);
		if (network == null) {
			throw new NACJsonOrphanObjectException("Network does not exist, address=" + objectNetworkAddr);
		}

		String address = null;
		if (!gatewayNetworkAddr.equalsIgnoreCase(network.getAddress())) {
			address = object.getNetworkAddress();
		} else {
			address = "0";
		}

		// Check the application of the object
		String objectApplicationAddr = object.getApplicationAddress();
		Application application = MmiReader.findApplication(network, objectApplicationAddr);
		if (application == null) {
			throw new NACJsonOrphanObjectException("Application does not exist, address=" + objectApplicationAddr);
		}
		CBusTagMapDto tagMap = null;

		ObjectDto objectDto = toObjectDto(object);

		// Integer.parseInt throws NumberFormatException here, outside any catch, when the
		// application address is not a decimal number. Applications 228 and 206 address objects by
		// device and channel; every other application addresses them by group.
		if (228 == Integer.parseInt(objectApplicationAddr) ||
				206 == Integer.parseInt(objectApplicationAddr)) {
			// Check the device of the object
			String objectDeviceAddr = object.getDeviceAddress();
			Device device = MmiReader.findDevice(application, objectDeviceAddr);
			if (device == null) {
				throw new NACJsonOrphanObjectException("Unable to match the device: " +
						TagAddressFormatter.formatAddress(object.getNetworkAddress(),
								object.getApplicationAddress(),
								object.getDeviceAddress()));
			}
			// Check the channel of the object
			String objectChannelAddr = object.getChannelAddress();
			Channel channel = MmiReader.findChannel(device, objectChannelAddr);
			if (channel == null) {
				throw new NACJsonOrphanObjectException("Unable to match the channel: " +
						TagAddressFormatter.formatAddress(object.getNetworkAddress(),
								object.getApplicationAddress(),
								object.getDeviceAddress()));
			}
			objectDto.setAddress(TagAddressFormatter.formatAddress(address,
					objectApplicationAddr,
					object.getDeviceAddress(),
					object.getChannelAddress()));
			// Set timeout period for application 228 objects, error parameters for application 206 objects
			if (Integer.toString(228).equals(object.getApplicationAddress())) {
				objectDto.setTimeoutPeriod(MmiReader.getCustomPropertyInteger(channel, TIMEOUT_PERIOD));
			} else if (Integer.toString(206).equals(object.getApplicationAddress())) {
				ErrorParamsDto errParams = new ErrorParamsDto();
				// The device type is read from the device element, while the native-aggregate flag
				// is read from the channel.
				errParams.setDeviceType(MmiReader.getCustomPropertyValue(device, ERROR_DEVICE_TYPE));
				errParams.setIsNative(MmiReader.getCustomPropertyBoolean(channel, IS_NATIVE_AGGREGATE));
				objectDto.setErrorParams(errParams);
			}
			if (buildTagMap) {
				tagMap = TagAddressFormatter.buildTagMap(device, channel);
			}
		} else {
			// The object may only associate with a group
			String groupAddress = object.getGroupAddress();
			// Outside applications 228 and 206, a group is the only element an object can match; a
			// missing group makes the object an orphan.
			Group group = MmiReader.findGroup(application, groupAddress);
			if (group == null) {
				throw new NACJsonOrphanObjectException("Unable to match the group: " +
						TagAddressFormatter.formatAddress(object.getNetworkAddress(),
								object.getApplicationAddress(),
								object.getGroupAddress()));
			}
			objectDto.setAddress(		
					TagAddressFormatter.formatAddress(address, objectApplicationAddr, object.getGroupAddress()));
			if (buildTagMap) {
				tagMap = TagAddressFormatter.buildTagMap(application.getAddress(), group);
			}
		}

		// tagMap stays null when buildTagMap is false, and the DTO's tag map is then left unset.
		if (tagMap != null) {
			tagMap.setApplication(application.getTagName());
			tagMap.setNetwork(network.getTagName());
			objectDto.setcbustagmap(tagMap);
		}

		return objectDto;
	}

	/**
	 * Build DALI object DTO, including device, subchannels custom properties and cbus tag map. If
	 * the provided boolean flag BUILD_TAG_MAP is set to true, CBUSTagMap will be included in the
	 * generated DTO.
	 *
	 * Warning: this method is applied to build DALI object DTO, cannot be applied for Trigger and
	 * Error objects.
	 *
	 * @param object the NAC object
	 * @param project mmi tag for all cbus areas and devices
	 * @param gatewayNetworkAddr network address that is written as "0"
	 * @param buildTagMap True: include cbus tag map; False: exclude cbus tag map.
	 */
	public static ObjectDto buildDaliObjectDto(NACObject object, Project project, String gatewayNetworkAddr,
			boolean buildTagMap) throws NACJsonException, NACJsonOrphanObjectException {
		// Check the network of the object
		Network network = MmiReader.findNetwork(project, object.getNetworkAddress());
		if (network == null) {
			throw new NACJsonOrphanObjectException("Unable to match the network: "
					+ object.getNetworkAddress());
		}

		// Unlike buildObjectDto, the network part here comes from the matched network's address
		// rather than the object's.
		String address = "0";
		if (!gatewayNetworkAddr.equalsIgnoreCase(network.getAddress())) {
			address = network.getAddress();
		}

		// Check the application of the object
		Application application = MmiReader.findApplication(network, object.getApplicationAddress());
		if (application == null) {
			throw new NACJsonOrphanObjectException("Unable to match the application: "
					+ TagAddressFormatter.formatAddress(object.getNetworkAddress(),
					object.getApplicationAddress()));
		}
		CBusTagMapDto tagMap = null;

		ObjectDto objectDto = toObjectDto(object);

		// A group address together with an empty DALI line marks a test group. A null DALI line
		// fails this test, so such an object goes down the device branch even when it has a group
		// address.
		if (object.getGroupAddress() != null && "".equalsIgnoreCase(object.getDaliLine())) {
			// The object is a Dali Test Group associated with a group
			final Group group = MmiReader.findGroup(application, object.getGroupAddress());
			if (group == null) {
				throw new NACJsonOrphanObjectException("Cannot found Test group object (Device) from project");
			} else {
				objectDto.setAddress(TagAddressFormatter.formatAddress(address,
						object.getApplicationAddress(),
						object.getGroupAddress()));
				// get Dali Test Group custom properties
				objectDto.setDurationTestTimeout(MmiReader.getCustomPropertyInteger(group, DTT));

				if (buildTagMap) {
					tagMap = new CBusTagMapDto();
					// Only the group tag name is set here; the network and application names are
					// added after the branch.
					tagMap.setGroup(group.getTagName());
				}
			}
		} else {
			// The object is a device
			Device device = MmiReader.findDevice(application, object.getDeviceAddress());
			if (device == null) {
				throw new NACJsonOrphanObjectException("Cannot found Dali gatewway device object (Device) from project");
			}
			Channel channel = MmiReader.findChannel(device, object.getDaliLine());
			if (channel == null) {
				throw new NACJsonOrphanObjectException("Cannot found Dali line object (Channel) from project.");
			}
			SubChannel[] dalis = channel.getSubChannel();
			if (dalis == null) {
				throw new NACJsonOrphanObjectException("Cannot found the list of Dali Objects (Subchannel) from project.");
			}
			SubChannel dali = null;
			// The loop does not stop at a match, so if several subchannels share the DALI object
			// id, the last one is used.
			for (SubChannel d : dalis) {
				if (d.getAddress().equals(object.getDaliObjectId())) {
					dali = d;
				}
			}
			if (dali == null) {
				throw new NACJsonOrphanObjectException("Cannot found Dali Object (Subchannel) from project.");
			}
			objectDto.setAddress(TagAddressFormatter.formatAddress(address,
					object.getApplicationAddress(),
					object.getDeviceAddress(),
					object.getDaliLine(),
					object.getDaliObjectId()));
			// get Dali Object custom properties
			objectDto.setLightSourceLife(MmiReader.getCustomPropertyInteger(dali, LIGHT_SOURCE_LIFE));
			// Check EEL group address
			String eelGroupAddress = MmiReader.getCustomPropertyValue(dali, TEST_GROUP_ADDRESS);
			// A missing or invalid EEL test group does not fail the build. The DTO is returned
			// without a group address, and a debug event records the object and the group value.
			if (TagAddressFormatter.isValidTestGroup(eelGroupAddress) &&
					MmiReader.findGroup(application, eelGroupAddress) != null) {
				objectDto.setGroupAddress(TagAddressFormatter.formatAddress(address,
						application.getAddress(), eelGroupAddress));
			} else {
				SysEvent.logEvent(SysEvent.defaultLevel, SysEvent.debugEventCode, null,
						"EEL Test Group does not exist or is invalid. Dali object="
						+ objectDto.getAddress() + " Test Group="
						+ eelGroupAddress);
			}
			if (buildTagMap) {
				tagMap = TagAddressFormatter.buildTagMap(application, device, channel, dali);
			}
		}

		// Set network and application of the tag map
		if (tagMap != null) {
			tagMap.setNetwork(network.getTagName());
			tagMap.setApplication(application.getTagName());
			objectDto.setcbustagmap(tagMap);
		}

		return objectDto;
	}

	/**
	 * Returns null for null or blank input so that absent flags stay unset. Any other value goes
	 * through Boolean.valueOf without trimming, so only "true" in any letter case gives true;
	 * "yes", "1" and " true" all give false.
	 */
	private static Boolean parseBoolean(String value) {
		return (value == null || value.trim().isEmpty()) ? null
				: Boolean.valueOf(value);
	}
}
