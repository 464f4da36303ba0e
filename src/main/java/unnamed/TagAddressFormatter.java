package unnamed;

import com.brinono.cgate.nac.NACJsonException;
import com.brinono.cgate.nac.dto.CBusTagMapDto;
import com.brinono.cgate.nac.dto.TagDto;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Channel;
import com.brinono.cgate.tag.model.Device;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.SubChannel;

import java.util.HashSet;
import java.util.Set;

/**
 * Addresses and tag maps of the NAC JSON replies (dbgetjson). An address is its parts joined by
 * "/" (network/application/group, or network/application/device/channel[/dali object]); the
 * gateway's own network is written as "0". Applications 228 and 206 address their objects through
 * a device and channel, every other application through its groups.
 */
public final class TagAddressFormatter {

    private TagAddressFormatter() {
    }

    public static String formatAddress(String... parts) {
        // Nothing is escaped: a part that contains "/" adds extra parts to the address.
        return String.join("/", parts);
    }

    /**
     * True for a decimal number from 0 to 255.
     */
    public static boolean isValidAddress(String address) {
        // The length check runs first, so parseInt never sees more than three digits. Leading
        // zeros are accepted: "007" is valid and means 7.
        if (address == null || address.isEmpty() || address.length() > 3) {
            return false;
        }
        for (int i = 0; i < address.length(); i++) {
            if (!Character.isDigit(address.charAt(i))) {
                return false;
            }
        }
        return Integer.parseInt(address) <= 255;
    }

    /**
     * A DALI emergency test group is a group address like any other.
     */
    public static boolean isValidTestGroup(String groupAddress) {
        return isValidAddress(groupAddress);
    }

    public static CBusTagMapDto buildTagMap(Device device, Channel channel) {
        CBusTagMapDto map = new CBusTagMapDto();
        map.setDevice(device.getTagName());
        map.setChannel(channel.getTagName());
        return map;
    }

    /**
     * Only the group's tag name is set here. newTag adds the network and application names later.
     */
    public static CBusTagMapDto buildTagMap(String applicationAddress, Group group) {
        CBusTagMapDto map = new CBusTagMapDto();
        map.setGroup(group.getTagName());
        return map;
    }

    public static CBusTagMapDto buildTagMap(Application application, Device device, Channel channel, SubChannel dali) {
        CBusTagMapDto map = buildTagMap(device, channel);
        map.setDali(dali.getTagName());
        return map;
    }

    /**
     * One tag per group (or per device channel for applications 228 and 206) of the network, with
     * the network and application names in each tag map.
     */
    public static Set<TagDto> buildTagSet(Network network, boolean gatewayNetwork) throws NACJsonException {
        // Null application, device, channel and group arrays are skipped, but the elements inside
        // them must not be null.
        if (network == null || network.getAddress() == null) {
            throw new NACJsonException("Network without address.");
        }
        // With gatewayNetwork set, the real number is replaced: network 254 yields addresses such
        // as "0/56/12".
        String networkAddress = gatewayNetwork ? "0" : network.getAddress();
        Set<TagDto> tags = new HashSet<TagDto>();
        Application[] applications = network.getApplication();
        for (int a = 0; applications != null && a < applications.length; a++) {
            Application application = applications[a];
            String appAddress = application.getAddress();
            // Applications 228 and 206 give four-part addresses, e.g. "254/228/1/3"; all other
            // applications give three parts, e.g. "254/56/12".
            if ("228".equals(appAddress) || "206".equals(appAddress)) {
                Device[] devices = application.getDevice();
                for (int d = 0; devices != null && d < devices.length; d++) {
                    Channel[] channels = devices[d].getChannel();
                    for (int c = 0; channels != null && c < channels.length; c++) {
                        tags.add(newTag(formatAddress(networkAddress, appAddress, devices[d].getAddress(),
                                channels[c].getAddress()), buildTagMap(devices[d], channels[c]), network, application));
                    }
                }
            } else {
                Group[] groups = application.getGroup();
                for (int g = 0; groups != null && g < groups.length; g++) {
                    tags.add(newTag(formatAddress(networkAddress, appAddress, groups[g].getAddress()),
                            buildTagMap(appAddress, groups[g]), network, application));
                }
            }
        }
        return tags;
    }

    /**
     * Writes the network and application names into the map it is passed, so each tag needs its
     * own map instance.
     */
    private static TagDto newTag(String address, CBusTagMapDto map, Network network, Application application) {
        map.setNetwork(network.getTagName());
        map.setApplication(application.getTagName());
        TagDto tag = new TagDto();
        tag.setAddress(address);
        tag.setCbusTagMap(map);
        return tag;
    }
}
