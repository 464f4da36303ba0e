/*
 * Holds one shared catalogue of DALI device, channel and param schemas in three maps keyed by
 * schema name, and builds device objects and JSON descriptions from them. reload clears the maps
 * and refills them in a fixed order: built-in param schemas, then JSON files from the configured
 * system and user dirs, then schemas passed in from the database. Every entry goes through
 * putSchema, so a later schema replaces an earlier one of the same name only with a strictly
 * higher version. getDevice, getChannel and getParam then resolve names across the maps and throw
 * CatalogException on any unknown name.
 */
package unnamed;

import com.brinono.cgate.cbus.dali.catalog.CatalogBaseSchema;
import com.brinono.cgate.cbus.dali.catalog.CatalogChannel;
import com.brinono.cgate.cbus.dali.catalog.CatalogChannelSchema;
import com.brinono.cgate.cbus.dali.catalog.CatalogChannelType;
import com.brinono.cgate.cbus.dali.catalog.CatalogDevice;
import com.brinono.cgate.cbus.dali.catalog.CatalogDeviceSchema;
import com.brinono.cgate.cbus.dali.catalog.CatalogDeviceSummary;
import com.brinono.cgate.cbus.dali.catalog.CatalogException;
import com.brinono.cgate.cbus.dali.catalog.CatalogParam;
import com.brinono.cgate.cbus.dali.catalog.CatalogParamSchema;
import com.brinono.cgate.cbus.dali.catalog.parameter.CatalogParamDescription;
import com.brinono.cgate.cbus.dali.catalog.parameter.CatalogParamLocation;
import com.brinono.cgate.cbus.dali.catalog.parameter.CatalogParamNacGroupAddress;
import com.brinono.cgate.cbus.dali.catalog.parameter.CatalogParamNacLightSourceLife;
import com.brinono.cgate.cbus.dali.catalog.parameter.CatalogParamNacMode;
import com.brinono.cgate.cbus.dali.catalog.parameter.CatalogParamName;
import com.brinono.cgate.sys.SysEvent;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class DaliCatalogue
{
    private static final String DEVICES_DIR = "devices/";
    private static final String CHANNELS_DIR = "channels/";
    private static final String PARAMS_DIR = "params/";

    /**
     * Keyed by schema name and written in this class only through putSchema; being public, they
     * also hold whatever callers put in.
     */
    public final Map<String, CatalogDeviceSchema> devices;
    public final Map<String, CatalogChannelSchema> channels;
    public final Map<String, CatalogParamSchema> params;

    private final ObjectMapper mapper;

    public boolean reload(CatalogBaseSchema[] schemas)
    {
        // Clearing first means a failed reload keeps only what was put before the exception; for
        // example a missing system dir throws on the devices load, so just the built-in params
        // remain and no database schemas are added.
        devices.clear();
        channels.clear();
        params.clear();

        try {
            // built-in param types are registered first.
            registerParamSchemas();

            // Each call resolves both configured dirs again and throws IOException if either is
            // missing, which ends the reload with false; a single unparsable file only drops that
            // file.
            List<CatalogDeviceSchema> deviceSchemas = loadSchemas(DEVICES_DIR, CatalogDeviceSchema.class);
            List<CatalogChannelSchema> channelSchemas = loadSchemas(CHANNELS_DIR, CatalogChannelSchema.class);
            List<CatalogParamSchema> paramSchemas = loadSchemas(PARAMS_DIR, CatalogParamSchema.class);

            // put file schemas
            if (deviceSchemas != null) {
                // File schemas are put after the built-ins, so a file param replaces a built-in
                // one of the same name only when its version is strictly higher.
                for (CatalogDeviceSchema s : deviceSchemas) {
                    putSchema(devices, s);
                }
            }

            if (channelSchemas != null) {
                for (CatalogChannelSchema s : channelSchemas) {
                    putSchema(channels, s);
                }
            }

            if (paramSchemas != null) {
                for (CatalogParamSchema s : paramSchemas) {
                    putSchema(params, s);
                }
            }

            // put db schemas
            addSchemas(schemas);

        } catch (IOException e) {
            e.printStackTrace();
            // Returning false is the only failure signal to the caller; the stack trace goes to
            // standard error.
            return false;
        }

        return true;
    }

    /**
     * Writes the values of the three maps as JSON arrays to standard output, returning false if
     * serialisation throws.
     */
    private boolean printAll()
    {
        try {
            String devices = mapper.writeValueAsString(this.devices.values());
            String channels = mapper.writeValueAsString(this.channels.values());
            String params = mapper.writeValueAsString(this.params.values());

            System.out.println(devices);
            System.out.println(channels);
            System.out.println(params);

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Delegates to the holder, whose static initialiser creates the catalogue once; reload must
     * still run before the maps hold anything.
     */
    public static DaliCatalogue getInstance()
    {
        return DaliCatalogueHolder.getInstance();
    }

    /**
     * Parses every regular .json file directly inside dirName under both the system and user
     * catalogue dirs into clazz. Files.walk with depth 1 also yields the dir itself, which the
     * regular-file filter drops. System files come before user files in the result, which matters
     * to putSchema on equal versions because the first one put is kept. A file that fails to parse
     * is logged as event 931 and left out instead of failing the load.
     */
    private <T extends CatalogBaseSchema> List<T> loadSchemas(String dirName, Class<T> clazz) throws IOException
    {
        // resolve the system schema dir
        String systemDirKey = "dali.catalogue.dir.sys";
        String systemDirPath = CbusMemoryRequest.getConfigValue(systemDirKey, null);

        if (systemDirPath == null) {
            throw new IOException("system dir is null");
        }
        // For example a system dir of /opt/cat with dirName devices/ gives /opt/cat/devices.
        File systemDir = new File(systemDirPath, dirName);

        if (!systemDir.exists()) {
            throw new IOException("system dir does not exist.");
        }

        // resolve the user schema dir
        String userDirKey = "dali.catalogue.dir.user";
        String userDirPath = CbusMemoryRequest.getConfigValue(userDirKey, null);

        if (userDirPath == null) {
            throw new IOException("user dir is null");
        }
        File userDir = new File(userDirPath, dirName);

        if (!userDir.exists()) {
            throw new IOException("user dir does not exist.");
        }

        // Both walks are closed by try-with-resources, and collect runs inside the block, so the
        // list is complete before they close.
        try (Stream<Path> systemPaths = Files.walk(systemDir.toPath(), 1);
             Stream<Path> userPaths = Files.walk(userDir.toPath(), 1)
        ) {
            // combine system and user streams
            Stream<Path> combinedStreams = Stream.concat(systemPaths, userPaths);

            // read all schemas
            return combinedStreams
                // not a dir
                .filter(p -> Files.isRegularFile(p))
                // is json file
                .filter(p -> (p.getFileName().toString().endsWith(".json")))
                // parse json into catalogue schema
                .map(path -> {
                    T schema;
                    try {
                        schema = mapper.readValue(path.toFile(), clazz);
                    } catch (IOException e) {
                        String msg = new StringBuilder("failed to parse: ").append(path.toString()).toString();
                        SysEvent.logEvent(1, 931, null, msg);
                        return null;
                    }
                    return schema;
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        }
    }

    /**
     * Stores schema under its name unless the stored entry wins: with stored version 3, a new
     * version 5 replaces it, a new version 3 or lower is ignored, and a stored version -1 is kept
     * whatever the new version. A null name skips the version check and always overwrites the
     * entry under the null key.
     */
    private static <T extends CatalogBaseSchema> void putSchema(Map<String, T> m, T schema)
    {
        String name;

        if (((name = schema.name) == null) || (!m.containsKey(name))) {
            m.put(name, schema);
            return;
        }

        // a stored schema with version -1 is never replaced
        CatalogBaseSchema storedSchema = m.get(name);
        if (storedSchema.version == -1) {
            return;
        }
        if (schema.version > storedSchema.version) {
            m.put(name, schema);
        }
    }

    // registers the built-in param schemas
    private void registerParamSchemas()
    {
        // PARAM_COMMON_NAME + PARAM_COMMON_DESCRIPTION + PARAM_COMMON_LOCATION
        CatalogParamSchema name = new CatalogParamName();
        CatalogParamSchema desc = new CatalogParamDescription();
        CatalogParamSchema loc  = new CatalogParamLocation();

        // PARAM_NAC_MODE
        CatalogParamSchema nacMode  = new CatalogParamNacMode();

        // PARAM_NAC_GROUP_ADDRESS
        CatalogParamSchema groupAddress  = new CatalogParamNacGroupAddress();

        // PARAM_NAC_LIGHT_SOURCE_LIFE
        CatalogParamSchema lightSourceLife  = new CatalogParamNacLightSourceLife();

        // shared params
        putSchema(params, name);
        // These go in first after the clear, so they are stored outright, and later file or
        // database params of the same name replace them only with a higher version.
        putSchema(params, desc);
        putSchema(params, loc);

        // nac params
        putSchema(params, nacMode);
        putSchema(params, groupAddress);
        putSchema(params, lightSourceLife);
    }

    /**
     * True only when all six names are keys in params, whether they came from the built-ins, files
     * or the database.
     */
    public final boolean hasRequiredParams()
    {
        // checks that these params are in the catalogue
        boolean b;
        if (params.containsKey("PARAM_COMMON_NAME") &&
            params.containsKey("PARAM_COMMON_DESCRIPTION") &&
            params.containsKey("PARAM_COMMON_LOCATION") &&
            params.containsKey("PARAM_NAC_MODE") &&
            params.containsKey("PARAM_NAC_GROUP_ADDRESS") &&
            params.containsKey("PARAM_NAC_LIGHT_SOURCE_LIFE")) {
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    /**
     * Builds one summary per device with its description, author and one channel type set per
     * entry in the device's channel list, in list order. An unknown channel name, or a channel
     * with no type set, adds an empty set, so a device listing channels a and b where b is unknown
     * gets two sets, the second empty. A null device schema gives null description and author and
     * an empty list.
     */
    public final java.util.List<CatalogDeviceSummary> getDeviceSummaries()
    {
        // holds device name, device description, device author, channel types
        ArrayList<CatalogDeviceSummary> summaries = new ArrayList<>();

        devices.forEach((name, schema) -> {
            String desc = schema != null ? schema.description : null;
            String auth = schema != null ? schema.author : null;

            ArrayList<java.util.EnumSet<com.brinono.cgate.cbus.dali.catalog.CatalogChannelType>> channelTypeSets = new ArrayList<>();

            if (schema != null && schema.catalogChannelTypes != null) {
                // for all assigned channels, get schema
                schema.catalogChannelTypes.forEach(channelName -> {
                    CatalogChannelSchema channel = channels.get(channelName);

                    // if channelSchema is null, or it's type set is null,
                    // use an empty type set
                    java.util.EnumSet<com.brinono.cgate.cbus.dali.catalog.CatalogChannelType> types =
                        channel != null && channel.channelTypes != null ? channel.channelTypes : java.util.EnumSet.noneOf(com.brinono.cgate.cbus.dali.catalog.CatalogChannelType.class);

                    channelTypeSets.add(types);
                });
            }
            CatalogDeviceSummary summary = new CatalogDeviceSummary(name, desc, auth, channelTypeSets);
            summaries.add(summary);
        });
        return summaries;
    }

    @Override
    public final String toString()
    {
        // The schema text inside comes from each map's own toString.
        return new StringBuilder()
            .append("{devices='")
            .append(devices)
            .append("', channels='")
            .append(channels)
            .append("', params='")
            .append(params)
            .append("'}")
            .toString();
    }

    /**
     * Returns the device as JSON, with each channel and the device itself holding a "params" list
     * of param schemas. Returns null if the device is unknown or lacks channel or param lists.
     * Unknown param names become null list entries, and an unknown channel is reported as a
     * CatalogException.
     */
    public final String describeDeviceAsJson(String deviceName) throws com.fasterxml.jackson.core.JsonProcessingException
    {
        String json = null;

        CatalogDeviceSchema device = devices.get(deviceName);
        if (device == null
            || device.catalogChannelTypes == null
            || device.validCatalogParams == null) {

            return json;
        }

        // convert all schemas to maps before writing to string..
        List<CatalogChannelSchema> channelSchemas = new ArrayList<>(device.catalogChannelTypes.size());
        // An unknown channel name adds null here, keeping this list aligned by index with
        // catalogChannelTypes.
        device.catalogChannelTypes.forEach(channelName -> {
                channelSchemas.add(channels.get(channelName));
            });

        // Conversion runs before the null check below, so index i in channelsAsMap, channelSchemas
        // and catalogChannelTypes refers to the same channel.
        List<Map<String, Object>> channelsAsMap = mapper.convertValue(channelSchemas, new DeviceMapListType(this));

        // for all channels...
        for (int i = 0; i < channelSchemas.size(); i++) {
            CatalogChannelSchema channelSchema = channelSchemas.get(i);
            if (channelSchema == null) {
                // sneakyThrow lets the checked CatalogException leave a method that declares only
                // JsonProcessingException.
                throw sneakyThrow(new CatalogException(
                    new StringBuilder().append("dali catalogue channel does not exist for name: ")
                    .append(device.catalogChannelTypes.get(i)).toString()));
            }
            Map<String, Object> channel = channelsAsMap.get(i);

            // prime param list
            List<CatalogParamSchema> paramSchemas = new ArrayList<>(channelSchema.validCatalogParams.size());
            // Unknown param names add null, which is written as JSON null; the put below replaces
            // any params key the converted channel map already had.
            channelSchema.validCatalogParams.forEach(paramName -> {
                    paramSchemas.add(params.get(paramName));
                });

            // put params into channel map
            channel.put("params", paramSchemas);
        }

        // prime param list
        List<CatalogParamSchema> deviceParamSchemas = new ArrayList<>(device.validCatalogParams.size());
        device.validCatalogParams.forEach(paramName -> {
                deviceParamSchemas.add(params.get(paramName));
            });

        // convert to map for manipulation
        Map<String, Object> deviceMap = mapper.convertValue(device, new DeviceMapType(this));

        // put channels and params into device map
        deviceMap.put("channels", channelsAsMap);
        deviceMap.put("params", deviceParamSchemas);

        try {
            json = mapper.writeValueAsString(deviceMap);
        } catch (IOException e) {
            // Serialisation errors are rethrown as they are; the caller handles the
            // JsonProcessingException.
            throw sneakyThrow(e);
        }

        return json;
    }

    /**
     * Builds a CatalogDevice with a new CatalogChannel for each entry in the device's channel list
     * and a new CatalogParam for each valid param name, each starting at its schema default. Any
     * unknown device, channel or param name throws CatalogException, so one broken reference fails
     * the whole device. Repeated channel names give separate channel objects, while a repeated
     * param name leaves one map entry.
     */
    public final CatalogDevice getDevice(String deviceName) throws com.brinono.cgate.cbus.dali.catalog.CatalogException
    {
        CatalogDeviceSchema deviceSchema = devices.get(deviceName);
        if (deviceSchema == null) {
            throw new com.brinono.cgate.cbus.dali.catalog.CatalogException(
                new StringBuilder().append("dali catalogue device does not exist for name: ")
                .append(deviceName).toString());
        }

        CatalogDevice device = new CatalogDevice(deviceSchema);

        List<CatalogChannel> channels = new ArrayList<CatalogChannel>(deviceSchema.catalogChannelTypes.size());
        // The list is attached before it is filled; the loop below adds to it through
        // getChannels().
        device.channels = channels;

        Map<String, CatalogParam> deviceParams = new HashMap<>();
        device.setDbParams(deviceParams);

        // for all channels...
        Iterator<String> iter = deviceSchema.catalogChannelTypes.iterator();
        while (iter.hasNext()) {
            String channelName = iter.next();
            CatalogChannel channel = getChannel(channelName);
            device.getChannels().add(channel);
        }

        // for all params...
        Iterator<String> pIter = deviceSchema.validCatalogParams.iterator();
        while (pIter.hasNext()) {
            String paramName = pIter.next();
            CatalogParam param = getParam(paramName);
            device.getDbParams().put(paramName, param);
        }

        return device;
    }

    /**
     * Same pattern one level down: a new CatalogChannel whose params map holds a new CatalogParam
     * per valid param name, throwing on an unknown channel or param.
     */
    private CatalogChannel getChannel(String channelName) throws com.brinono.cgate.cbus.dali.catalog.CatalogException
    {
        CatalogChannelSchema channelSchema = channels.get(channelName);
        if (channelSchema == null) {
            throw new com.brinono.cgate.cbus.dali.catalog.CatalogException(
                new StringBuilder().append("dali catalogue channel does not exist for name: ")
                .append(channelName).toString());
        }

        CatalogChannel channel = new CatalogChannel(channelSchema);

        Map<String, CatalogParam> channelParams = new HashMap<>();
        channel.setDbParams(channelParams);

        // for all params...
        Iterator<String> pIter = channelSchema.validCatalogParams.iterator();
        while (pIter.hasNext()) {
            String paramName = pIter.next();
            CatalogParam param = getParam(paramName);
            channel.getDbParams().put(paramName, param);
        }
        return channel;
    }

    /**
     * Each call builds a new CatalogParam whose value starts at the schema's defaultValue.
     */
    public final CatalogParam getParam(String paramName) throws com.brinono.cgate.cbus.dali.catalog.CatalogException
    {
        CatalogParamSchema paramSchema = params.get(paramName);
        if (paramSchema == null) {
            throw new com.brinono.cgate.cbus.dali.catalog.CatalogException(
                new StringBuilder().append("dali catalogue param does not exist for name: ")
                .append(paramName).toString());
        }

        CatalogParam param = new CatalogParam(paramSchema);
        param.setValue(paramSchema.defaultValue);
        return param;
    }

    /**
     * Returns a new list with all devices, then all channels, then all params, each group in its
     * map's iteration order.
     */
    public final java.util.List<CatalogBaseSchema> getAllSchemas()
    {
        List<CatalogBaseSchema> schemas = new ArrayList<>();

        schemas.addAll(devices.values());
        schemas.addAll(channels.values());
        schemas.addAll(params.values());

        return schemas;
    }

    /**
     * Sorts db schemas by runtime type into the matching map. Any other type is reported as event
     * 932 and skipped. A null element fails the instanceof checks and then throws a
     * NullPointerException when schema.name is read.
     */
    private void addSchemas(CatalogBaseSchema[] schemas)
    {
        if (schemas == null) {
            SysEvent.logEvent(1, 932, null, "db catalog schemas: null");
            return;
        }

        CatalogBaseSchema schema = null;
        // Database schemas go through the same putSchema version rules, so they replace file or
        // built-in entries of the same name only with a strictly higher version.
        for (int i = 0; i < schemas.length; i++) {
            schema = schemas[i];
            if (schema instanceof CatalogDeviceSchema) {
                putSchema(devices, (CatalogDeviceSchema) schema);

            } else if (schema instanceof CatalogChannelSchema) {
                putSchema(channels, (CatalogChannelSchema) schema);

            } else if (schema instanceof CatalogParamSchema) {
                putSchema(params, (CatalogParamSchema) schema);

            } else {
                String msg = new StringBuilder("unknown catalog schema type: ").append(schema.name).toString();
                SysEvent.logEvent(1, 932, null, msg);
            }
        }
    }

    /**
     * Private, so instances come only through the marker constructor that DaliCatalogueHolder
     * calls; the maps stay empty until reload.
     */
    private DaliCatalogue()
    {
        devices = new HashMap<>();
        channels = new HashMap<>();
        params = new HashMap<>();
        mapper = PPCommandFactory.newObjectMapper();
    }

    // lets the holder create the single instance
    DaliCatalogue(byte marker)
    {
        this();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at each call, so the unchecked cast lets any Throwable
        // escape without a throws clause; the return type only lets callers write throw
        // sneakyThrow(...), as it never returns.
        throw (T) thrown;
    }

}
