/*
 * Writes an Application and everything beneath it into database tables, returning the saved header
 * row. The header is saved first and its id becomes the foreign key for groups, devices and net
 * variables. Each device is saved before its channels and each channel before its subchannels, so
 * every child row can take its parent's id. The parent network must be set through setParent
 * before convert is called. Mappers and table objects are fetched from the two shared caches
 * passed in at construction.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Channel;
import com.brinono.cgate.tag.model.Device;
import com.brinono.cgate.tag.model.Group;
import com.brinono.cgate.tag.model.Level;
import com.brinono.cgate.tag.model.NetVar;
import com.brinono.cgate.tag.model.SubChannel;

import java.sql.Connection;

public class ApplicationSerialiser extends BaseSerialiser<Application, ApplicationDto> {

    /**
     * Supplies the mappers for tagged entities, groups and level tags.
     */
    private SerialisableEntityCache serialiserFactory;
    /**
     * Supplies the table objects that save each row.
     */
    private DaoCache daoFactory;
    public ApplicationSerialiser(Connection connection, DaoCache daoFactory, SerialisableEntityCache serialiserFactory) {
        super(connection);
        this.serialiserFactory = serialiserFactory;
        this.daoFactory = daoFactory;
    }

    /**
     * Network row the application hangs under; its id is stored on the application header.
     */
    DtoNetwork parent;

    public final void setParent(DtoNetwork parent) {
        this.parent = parent;
    }

    @Override
    public final ApplicationDto convert(Application object) throws SerialisationException {
        // A missing parent is an error, but a parent whose id is still null only yields an empty,
        // unsaved result.
        if (this.parent == null) {
            throw new SerialisationException("parent is null: dtoNetwork");
        }
        if (object == null || this.parent.getId() == null) {
            return new ApplicationDto();
        }



        // One mapper is reused for the application, devices, channels, subchannels and net
        // variables; each call's result id is stored on the matching row.
        IdentityMapper taggedEntityMapper = serialiserFactory.getSerialisable(IdentityMapper.class);

        TaggedEntityDto taggedEntityDto = taggedEntityMapper.convert(object);

        // create header
        ApplicationTable applicationTable = daoFactory.getDao(ApplicationTable.class);

        // The header is built with a null first argument, and its getId() is read only after save
        // to link the children.
        ApplicationDto applicationDto = new ApplicationDto(null, object.getOID(), taggedEntityDto.getId(), this.parent.getId());
        applicationTable.save(applicationDto);


        GroupMapper2 groupSerialiser = serialiserFactory.getSerialisable(GroupMapper2.class);

        // The shared group mapper gets this header as its parent before any group is converted.
        groupSerialiser.parent = applicationDto;
        for (Group group : object.getGroup()) {
            groupSerialiser.convert(group);
        }

        // generate devices with channels and subchannels
        DeviceBuilder deviceBuilder = daoFactory.getDao(DeviceBuilder.class);
        ChannelTable channelTable = daoFactory.getDao(ChannelTable.class);
        SubChannelTable subChannelTable = daoFactory.getDao(SubChannelTable.class);

        Device[] deviceArr = object.getDevice();
        // For a device with two channels of three subchannels each, this writes one device row,
        // two channel rows and six subchannel rows.
        for (int i = 0; i < deviceArr.length; i++) {
            Device device = deviceArr[i];

            // add device
            taggedEntityDto = taggedEntityMapper.convert(device);
            // Links the device to the saved application header.
            DeviceDto deviceDto = new DeviceDto(null, device.getOID(), taggedEntityDto.getId(), applicationDto.getId());
            deviceBuilder.save(deviceDto);

            // add channels
            for (Channel channel : device.getChannel()) {
                taggedEntityDto = taggedEntityMapper.convert(channel);
                // Besides the tag id and device id, the channel row keeps the timeout period and
                // units type.
                ChannelDto channelDto = new ChannelDto(null,
                        channel.getOID(),
                        taggedEntityDto.getId(),
                        deviceDto.getId(),
                        channel.getTimeoutPeriod(),
                        channel.getUnitsType()
                );
                channelTable.save(channelDto);

                // subchannels
                for (SubChannel subChannel : channel.getSubChannel()) {
                    taggedEntityDto = taggedEntityMapper.convert(subChannel);

                    // Linked to the enclosing channel through the id read after that channel's
                    // save.
                    SubChannelDto subChannelDto = new SubChannelDto(null,
                            subChannel.getOID(),
                            taggedEntityDto.getId(),
                            channelDto.getId()
                    );

                    subChannelTable.save(subChannelDto);
                }
            }


        }

        //netvars
        NetVarTable netVarTable = daoFactory.getDao(NetVarTable.class);
        LevelMapper2 levelTagSerialiser = serialiserFactory.getSerialisable(LevelMapper2.class);
        NetVarLevelTagsTable netVarLevelsTable = daoFactory.getDao(NetVarLevelTagsTable.class);

        // The net variable row is saved before its level tags so the link rows below can take its
        // id.
        for (NetVar netVar : object.getNetVar()) {
            taggedEntityDto = taggedEntityMapper.convert(netVar);
            DtoNetVar dtoNetVar = new DtoNetVar(null,
                netVar.getOID(),
                taggedEntityDto.getId(), applicationDto.getId()
            );
            netVarTable.save(dtoNetVar);
            for (Level level : netVar.getLevel()) {
                // The level tag mapper produces the tag row; a separate link row then pairs it
                // with this net variable.
                DtoLevelTag dtoLevelTag = levelTagSerialiser.convert(level);

                DtoNetVarLevelTags netVarLevelTags = new DtoNetVarLevelTags(null, dtoLevelTag.getId(), dtoNetVar.getId());
                netVarLevelsTable.save(netVarLevelTags);

            }

        }

        return applicationDto;
    }
}
