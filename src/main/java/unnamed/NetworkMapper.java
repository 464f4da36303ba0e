/*
 * Saves a network under a project and then everything hanging off it, in a fixed order: its
 * identity, the network row, linked configs, languages, the optional interface with its
 * properties, then applications, units, unit groups and library channel names. Children come after
 * the network row because each link or child reads the saved network's id. Child mappers are
 * fetched from the entity cache and given the network as parent before their loop. setParent must
 * be called first. Otherwise convert throws SerialisationException, which @SneakyThrows passes out
 * without a throws clause.
 */
package unnamed;

import com.brinono.cgate.project.db.serialisation.SerialisationException;
import com.brinono.cgate.tag.model.Application;
import com.brinono.cgate.tag.model.Config;
import com.brinono.cgate.tag.model.Interface;
import com.brinono.cgate.tag.model.Language;
import com.brinono.cgate.tag.model.LibraryChannelName;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Property;
import com.brinono.cgate.tag.model.Unit;
import com.brinono.cgate.tag.model.UnitsGroup;
import lombok.SneakyThrows;

import java.sql.Connection;

public class NetworkMapper extends BaseSerialiser<Network, DtoNetwork> {

    /**
     * Project whose id each saved network carries; ProjectMapper sets it.
     */
    DtoProject parent;

    private DaoCache daoFactory;
    private SerialisableEntityCache daoContext;

    public NetworkMapper(Connection connection,
                          DaoCache daoFactory,
                          SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }

    public final void setParent(DtoProject project) {
        this.parent = project;
    }

    @Override
    @SneakyThrows
    public final DtoNetwork convert(Network entity) {
        if (parent == null) {
            throw new SerialisationException("parent is null: dtoProject");
        }
        // A null network or a project without an id gives an empty DtoNetwork, and nothing is
        // saved.
        if (null == entity || null == this.parent.getId()) {
            return new DtoNetwork();
        } else {
            IdentityMapper identityMapper = daoContext.getSerialisable(IdentityMapper.class);
            TaggedEntityDto identityDto = identityMapper.convert(entity);

            NetworkTable networkTable = daoFactory.getDao(NetworkTable.class);
            // The last-verified time is converted to an Instant; null stays null.
            DtoNetwork dtoNetwork = new DtoNetwork(null,
                    entity.getOID(),
                    identityDto.getId(),
                    parent.getId(),
                    entity.getNetworkNumber(),
                    entity.getNetworkSignature(),
                    entity.getLastVerified() != null ? entity.getLastVerified().toInstant() : null,
                    entity.getExternal()
            );
            networkTable.save(dtoNetwork);


            ConfigSerialiser configSerialiser = daoContext.getSerialisable(ConfigSerialiser.class);

            NetworkConfigTable networkConfigTable = daoFactory.getDao(NetworkConfigTable.class);
            // Each config is saved by ConfigSerialiser and joined to the network through a link
            // row holding the config id and the network id.
            for (Config conf : entity.getConfig()) {
                ConfigDto config = configSerialiser.convert(conf);
                networkConfigTable.save(new DtoNetworkConfigs(
                        null,
                        config.getId(),
                        dtoNetwork.getId()));
            }

            // The languages wrapper is optional; when it is absent, the empty array makes the loop
            // below do nothing.
            Language[] languages = new Language[]{};
            if( entity.getLanguages() != null ){
                languages = entity.getLanguages().getLanguage();
            }

            LanguageTable languageTable = daoFactory.getDao(LanguageTable.class);
            NetworkLanguagesTable networkLanguagesTable = daoFactory.getDao(NetworkLanguagesTable.class);
            // A fresh language row is saved for each language of each network. The same language
            // on two networks therefore gives two language rows, each with its own link row.
            for(Language l : languages ){
                DtoLanguage dtoLanguage =
                        new DtoLanguage(null,l.getOID(), l.getID(),l.getTagValue());
                languageTable.save(dtoLanguage);
                networkLanguagesTable.save(
                        new DtoNetworkLanguages(null,dtoNetwork.getId(),dtoLanguage.getId()));
            }


            Interface networkInterface = entity.getInterface();
            // Without an interface, neither interface rows nor interface-property rows are
            // written.
            if( networkInterface != null ) {
                InterfaceTable interfaceTable = daoFactory.getDao(InterfaceTable.class);
                DtoInterface dtoInterface = new DtoInterface(
                        null,
                        networkInterface.getOID(),
                        networkInterface.getInterfaceType(),
                        networkInterface.getInterfaceAddress(),
                        dtoNetwork.getId()
                );
                interfaceTable.save(dtoInterface);

                PropertyMapper propertyMapper = daoContext.getSerialisable(PropertyMapper.class);
                InterfacePropertiesTable interfacePropertyTable = daoFactory.getDao(InterfacePropertiesTable.class);
                // A property is kept only if its name is non-blank after trimming and its value is
                // non-null. A name of "  " is skipped, while a value of "" is kept.
                for( Property p : networkInterface.getProperty())
                    if ( p.getName() != null
                            && !p.getName().trim().isEmpty()
                            && p.getValue() != null ) {
                        DtoProperty dtoProperty = propertyMapper.convert(p);
                        interfacePropertyTable.save(new DtoInterfaceProperties(
                                null,
                                dtoProperty.getId(),
                                dtoInterface.getId()
                        ));
                    }
            }

            ApplicationSerialiser applicationSerialiser =
                    daoContext.getSerialisable(ApplicationSerialiser.class);
            // The parent is assigned as a field rather than through a setter; units, groups and
            // channel names below get dtoNetwork as parent the same way, each before its own loop.
            applicationSerialiser.parent = dtoNetwork;
            for( Application app : entity.getApplication() ) {
                applicationSerialiser.convert(app);
            }

            UnitMapper unitMapper = daoContext.getSerialisable(UnitMapper.class);
            unitMapper.parent = dtoNetwork;
            for( Unit unit : entity.getUnit() ){
                unitMapper.convert(unit);
            }

            GroupMapper groupMapper = daoContext.getSerialisable(GroupMapper.class);
            groupMapper.parent = dtoNetwork;
            for( UnitsGroup ug : entity.getUnitsGroup()){
                groupMapper.convert(ug);
            }

            LibraryChannelNameMapper libraryChannelNameMapper =
                    daoContext.getSerialisable(LibraryChannelNameMapper.class);
            libraryChannelNameMapper.parent = dtoNetwork;
            for( LibraryChannelName ln : entity.getLibraryChannelName() ){
                libraryChannelNameMapper.convert(ln);
            }

            return dtoNetwork;
        }
    }
}
