/*
 * Builds the full object tree for each application row of one network by running one query per
 * parent record and filling new model objects from each row. Each application gets its groups from
 * a GroupLoader, its devices with their channels and sub-channels, and its net vars with their
 * levels. The DAOs and deserialisers are obtained once in the constructor and held in fields, so
 * every loop iteration reuses the same DAO instance and starts each query with resetStatements
 * before setting its single filter. Empty result sets give zero-length arrays, not null ones, on
 * the parent object.
 */
package unnamed;

import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Channel;
import com.brinono.cgate.tag.model.Device;
import com.brinono.cgate.tag.model.Level;
import com.brinono.cgate.tag.model.NetVar;
import com.brinono.cgate.tag.model.SubChannel;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;

public class ApplicationLoader extends ListLoader {

    private ApplicationTable applicationDao;
    private DeviceBuilder deviceDao;
    private ChannelTable channelDao;
    private SubChannelTable subChannelDao;
    private NetVarTable netVarDao;
    private NetVarLevelTagsTable levelDao;
    /**
     * Used only for its side effect: attachIfValid fills the passed entity from the tagged entity
     * row, and its return value is ignored at every call in this class.
     */
    private TagLoader attributeMapper;
    /**
     * Unlike attributeMapper, its return value is kept, so a level whose tag row does not validate
     * becomes a null slot in the levels array.
     */
    private LevelMapper levelMapper;
    private DaoCache repositoryFactory;
    private DeserialiserCache mapperFactory;
    private DeserialisableEntityCache serviceFactory;

    /**
     * Resolves the DAOs and deserialisers once, so buildApplications does no lookups except the
     * GroupLoader fetched from serviceFactory for each application.
     */
    public ApplicationLoader(Connection connection, DaoCache repositoryFactory, DeserialiserCache mapperFactory, DeserialisableEntityCache serviceFactory) {
        super(connection);
        this.serviceFactory = serviceFactory;
        this.applicationDao = repositoryFactory.getDao(ApplicationTable.class);
        this.deviceDao = repositoryFactory.getDao(DeviceBuilder.class);
        this.channelDao = repositoryFactory.getDao(ChannelTable.class);
        this.netVarDao = repositoryFactory.getDao(NetVarTable.class);
        this.levelDao = repositoryFactory.getDao(NetVarLevelTagsTable.class);
        this.subChannelDao = repositoryFactory.getDao(SubChannelTable.class);
        this.attributeMapper = mapperFactory.getDeserialiser(TagLoader.class);
        this.levelMapper = mapperFactory.getDeserialiser(LevelMapper.class);
    }

    /**
     * Returns one Application per row for the network. The query count grows with the tree: for
     * one application with two devices of three channels each, it runs one application query, one
     * device query, two channel queries and six sub-channel queries, plus the group, net var and
     * level queries.
     */
    public final Application[] buildApplications(Long networkId) {

        // A null network id returns an empty array before any query runs.
        if (networkId == null) return new Application[0];

        Application[] applications;
        ArrayList records;

        // Rows come back in a raw ArrayList, and each one is cast to ApplicationDto inside the
        // loop.
        records = applicationDao.resetStatements().setNetworkId(networkId).findAll();
        applications = new Application[records.size()];
        for (int i = 0; i < applications.length; i++) {
            Application currentApplication;
            ApplicationDto appDto;

            appDto = (ApplicationDto)records.get(i);
            currentApplication = new Application();
            currentApplication.setOID(appDto.oid);
            // The application is added to the result whether or not the tagged entity row
            // validates, because the result of attachIfValid is discarded.
            this.attributeMapper.attachIfValid(appDto.taggedEntityId, currentApplication);

            //attach the groups
            GroupLoader groupLoader;

            // The group loader is fetched from serviceFactory on every application iteration
            // rather than once in the constructor.
            groupLoader = serviceFactory.getEntity(GroupLoader.class);

            currentApplication.setGroup(groupLoader.loadGroups(appDto.getId()));

            //attach the devices for the current application
            Device[] devices;
            ArrayList deviceRecords;

            // Devices are selected by the id of the current application row, not by its OID.
            deviceRecords = deviceDao.resetStatements().setApplicationId(appDto.getId()).findAll();
            devices = new Device[deviceRecords.size()];

            for (int j = 0; j < devices.length; j++) {
                Device currentDevice;
                DeviceDto devDto;

                currentDevice = new Device();
                devDto = (DeviceDto)deviceRecords.get(j);
                currentDevice.setOID(devDto.oid);
                this.attributeMapper.attachIfValid(devDto.taggedEntityId, currentDevice);

                //attach channels for the current device
                Channel[] channels;
                ArrayList channelRecords;

                channelRecords = channelDao.resetStatements().setDeviceId(devDto.getId()).findAll();
                channels = new Channel[channelRecords.size()];

                for (int k = 0; k < channels.length; k++) {
                    Channel currentChannel;
                    ChannelDto dto;

                    currentChannel = new Channel();
                    dto = (ChannelDto)channelRecords.get(k);
                    currentChannel.setOID(dto.oid);
                    // Channels also carry the timeout period and units type taken straight from
                    // the row, besides the OID and tags.
                    currentChannel.setTimeoutPeriod(dto.timeOutPeriod);
                    currentChannel.setUnitsType(dto.unitsType);
                    this.attributeMapper.attachIfValid(dto.taggedEntityId, currentChannel);

                    //attach sub channels for the current channel
                    SubChannel[] subChannels;
                    ArrayList subChannelRecords;

                    // One sub-channel query runs per channel, filtered by that channel row's id.
                    subChannelRecords = subChannelDao.resetStatements().setChannelId(dto.getId()).findAll();
                    subChannels = new SubChannel[subChannelRecords.size()];

                    for (int l = 0; l < subChannels.length; l++) {
                        SubChannel currentSubChannel;
                        SubChannelDto subDto;

                        currentSubChannel = new SubChannel();
                        subDto = (SubChannelDto)subChannelRecords.get(l);
                        currentSubChannel.setOID(subDto.oid);
                        attributeMapper.attachIfValid(subDto.taggedEntityId, currentSubChannel);

                        subChannels[l] = currentSubChannel;
                    }

                    //add to the current channel
                    currentChannel.setSubChannel(subChannels);
                    channels[k] = currentChannel;
                }

                currentDevice.setChannel(channels);
                devices[j] = currentDevice;
            }

            currentApplication.setDevice(devices);

            //netvar map
            NetVar[] netVars;
            ArrayList dtoNetVars;
            // Net vars hang off the application rather than the devices, so they are queried with
            // the same application id as the devices.
            dtoNetVars = this.netVarDao.resetStatements().setApplicationId(appDto.getId()).findAll();
            netVars = new NetVar[dtoNetVars.size()];

            for (int j = 0; j < netVars.length; j++) {
                NetVar currentNetVar;
                DtoNetVar dtoNetVar;

                currentNetVar = new NetVar();
                dtoNetVar = (DtoNetVar)dtoNetVars.get(j);

                currentNetVar.setOID(dtoNetVar.oid);
                this.attributeMapper.attachIfValid(dtoNetVar.taggedEntityId, currentNetVar);

                //level map for the current netvar
                Level[] levels;
                ArrayList levelTagRows;

                levelTagRows = this.levelDao.resetStatements().setNetVarId(dtoNetVar.getId()).findAll();
                levels = new Level[levelTagRows.size()];

                for (int k = 0; k < levels.length; k++) {
                    Level currentLevel;
                    DtoNetVarLevelTags levelTagRow;

                    levelTagRow = (DtoNetVarLevelTags)levelTagRows.get(k);
                    // Levels get no OID from the row; a level tag row that does not validate
                    // stores null in this slot.
                    currentLevel = levelMapper.attachIfValid(levelTagRow.levelTagId, new Level());

                    levels[k] = currentLevel;
                }

                currentNetVar.setLevel(levels);
                netVars[j] = currentNetVar;
            }

            currentApplication.setNetVar(netVars);
            applications[i] = currentApplication;

        }
        return applications;
    }

    /**
     * Delegates to buildApplications and treats the composite id as the network id.
     */
    @Override
    public final Serializable[] loadItems(Long compositeId) {
        return buildApplications(compositeId);
    }
}
