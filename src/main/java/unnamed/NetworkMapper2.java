/*
 * Fills a Network model from its network row and from every related table: tags, configs,
 * languages, a single interface with its properties, applications, units, unit groups and library
 * channel names. Simple columns are copied first. Each collection is then built from a query
 * filtered by the network id and handed to a setter. Per-item work goes to loaders from the
 * deserialiser cache, and whole collections to loaders from the entity cache. The row DTO is
 * returned; a null id, model or row returns null before anything is set, while a missing language
 * row throws after earlier parts have already been written to the model.
 */
package unnamed;

import com.brinono.cgate.project.db.deserialisation.DeserialisationException;
import com.brinono.cgate.tag.model.Config;
import com.brinono.cgate.tag.model.Interface;
import com.brinono.cgate.tag.model.Language;
import com.brinono.cgate.tag.model.Languages;
import com.brinono.cgate.tag.model.LibraryChannelName;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.Property;

import lombok.SneakyThrows;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;

public class NetworkMapper2 extends DtoMapper<Serializable, BaseDto> {

    /**
     * Source of the table DAOs, looked up again on each call.
     */
    private DaoCache daos;
    /**
     * Deserialisers for tags, configs and properties, used one item at a time.
     */
    private DeserialiserCache services;
    /**
     * Entity loaders that build the application, unit and units-group arrays for a network id.
     */
    private DeserialisableEntityCache entityCache;

    public NetworkMapper2(Connection db, DaoCache daos, DeserialiserCache services, DeserialisableEntityCache entityCache) {
        super(db);
        this.daos = daos;
        this.services = services;
        this.entityCache = entityCache;
    }

    /**
     * Same steps as findDto, but taking a Network directly and declaring the checked
     * DeserialisationException instead of hiding it.
     */
    private DtoNetwork fillNetwork(final Long networkId, final Network network) throws DeserialisationException {
        if (networkId == null || network == null) return null;

        final NetworkTable networkTable = daos.getDao(NetworkTable.class);
        final DtoNetwork dtoNetwork = (DtoNetwork) networkTable.findById(networkId);
        if (dtoNetwork == null || !dtoNetwork.hasId()) return null;
        network.setOID(dtoNetwork.oid);
        network.setNetworkNumber(dtoNetwork.networkNumber);
        network.setNetworkSignature(dtoNetwork.networkSignature);
        // lastVerified is converted with Date.from, so it holds an Instant; a null stays null
        // instead of reaching Date.from, which would throw.
        network.setLastVerified(dtoNetwork.lastVerified != null ? Date.from(dtoNetwork.lastVerified) : null);
        network.setExternal(dtoNetwork.external);
        final TagLoader tagLoader = services.getDeserialiser(TagLoader.class);
        // The return value is discarded; the network itself is passed in.
        tagLoader.attachIfValid(dtoNetwork.taggedEntityId, network);
        final ConfigMapper configMapper = services.getDeserialiser(ConfigMapper.class);
        final NetworkConfigTable networkConfigTable = daos.getDao(NetworkConfigTable.class);
        final ArrayList<DtoNetworkConfigs> networkConfigsDtos = networkConfigTable.resetStatements()
            .setNetworkId(networkId).findAll();
        // One Config per link row, in query order; each starts as a fresh Config handed to
        // ConfigMapper with the row's config id.
        final Config[] configs = new Config[networkConfigsDtos.size()];
        for (int i = 0; i < configs.length; i++) {
            final DtoNetworkConfigs dtoNetworkConfigs = networkConfigsDtos.get(i);
            configs[i] = configMapper.attachIfValid(dtoNetworkConfigs.configId, new Config());
        }
        network.setConfig(configs);

        // languages stays null when the network has no language links, so the model gets null
        // rather than an empty Languages.
        Languages languages = null;
        final NetworkLanguagesTable networkLanguagesTable = daos.getDao(NetworkLanguagesTable.class);
        final ArrayList<DtoNetworkLanguages> networkLanguagesDtos = networkLanguagesTable
            .resetStatements().setNetworkId(networkId).findAll();
        if (!networkLanguagesDtos.isEmpty()) {
            final Language[] langs = new Language[networkLanguagesDtos.size()];
            final LanguageTable languageTable = daos.getDao(LanguageTable.class);
            for (int i = 0; i < langs.length; i++) {
                final DtoNetworkLanguages dtoNetworkLanguage = networkLanguagesDtos.get(i);
                final Long languageId = dtoNetworkLanguage.languageId;
                // Each link is resolved by a separate lookup, and a link that points at no
                // language row stops the whole load with DeserialisationException. Example: links
                // to ids 5 and 8, with only 5 present, fill langs[0] and then throw on 8, leaving
                // tags and configs already set on the network.
                final DtoLanguage dtoLanguage = (DtoLanguage) languageTable.findById(languageId);
                if (dtoLanguage == null) {
                    throw new DeserialisationException("dtoLanguage does not exist for " + languageId);
                }
                final Language languageTag = new Language();
                languageTag.setOID(dtoLanguage.oid);
                languageTag.setID(dtoLanguage.stringId);
                languageTag.setTagValue(dtoLanguage.tagValue);
                langs[i] = languageTag;
            }
            languages = new Languages();
            languages.setLanguage(langs);
        }
        network.setLanguages(languages);

        // An Interface is built only when exactly one interface row exists; zero rows, or two or
        // more, leave the network's interface null.
        Interface iface = null;
        final InterfaceTable interfaceTable = daos.getDao(InterfaceTable.class);
        // This query and the properties query start with resetCurrentTable, where the other
        // queries here start with resetStatements.
        final ArrayList<DtoInterface> dtoInterfaces = interfaceTable.resetCurrentTable()
            .setNetworkId(networkId).findAll();
        if (dtoInterfaces.size() == 1) {
            iface = new Interface();
            final DtoInterface dtoInterface = dtoInterfaces.get(0);
            iface.setOID(dtoInterface.oid);
            iface.setInterfaceType(dtoInterface.interfaceType);
            iface.setInterfaceAddress(dtoInterface.interfaceAddress);
            final PropertyLoader propertyLoader = services.getDeserialiser(PropertyLoader.class);
            final InterfacePropertiesTable interfacePropertiesTable = daos.getDao(InterfacePropertiesTable.class);
            final ArrayList<DtoInterfaceProperties> interfacePropertiesDtos = interfacePropertiesTable
                .resetCurrentTable().setInterfaceId(dtoInterface.getId()).findAll();
            final Property[] properties = new Property[interfacePropertiesDtos.size()];
            for (int i = 0; i < properties.length; i++) {
                final DtoInterfaceProperties interfacePropertyDto = interfacePropertiesDtos.get(i);
                properties[i] = propertyLoader.attachIfValid(interfacePropertyDto.propertyId, new Property());
            }
            iface.setProperty(properties);
        }
        network.setInterface(iface);

        // These three lists come whole from entity-cache loaders keyed by the network id; their
        // contents are built there.
        network.setApplication(entityCache.getEntity(ApplicationLoader.class).buildApplications(networkId));

        network.setUnit(entityCache.getEntity(UnitMapper2.class).toUnits(networkId));

        network.setUnitsGroup(entityCache.getEntity(UnitsGroupMapper.class).toUnitsGroups(networkId));

        final LibraryChannelTable libChannelTable = daos.getDao(LibraryChannelTable.class);
        final ArrayList<DtoLibraryChannelName> libraryChannelNameDtos = libChannelTable.resetStatements()
            .setNetworkId(dtoNetwork.getId()).findAll();
        final LibraryChannelName[] libChannelNames = new LibraryChannelName[libraryChannelNameDtos.size()];
        for (int i = 0; i < libChannelNames.length; i++) {
            // Only code and name are copied.
            final LibraryChannelName libChannelName = new LibraryChannelName();
            final DtoLibraryChannelName dtoLibraryChannelName = libraryChannelNameDtos.get(i);
            libChannelName.setCode(dtoLibraryChannelName.code);
            libChannelName.setName(dtoLibraryChannelName.name);
            libChannelNames[i] = libChannelName;
        }
        network.setLibraryChannelName(libChannelNames);
        return dtoNetwork;
    }

    @Override
    @SneakyThrows
    public final BaseDto findDto(Long networkId, Serializable entity) {
        // A null entity survives the cast and returns null below; an entity that is not a Network
        // throws ClassCastException.
        final Network network = (Network) entity;
        if (networkId == null || network == null) return null;

        final NetworkTable networkTable = daos.getDao(NetworkTable.class);
        final DtoNetwork dtoNetwork = (DtoNetwork) networkTable.findById(networkId);
        // A row without an id is treated as not found, and nothing has been written to the network
        // yet.
        if (dtoNetwork == null || !dtoNetwork.hasId()) return null;
        network.setOID(dtoNetwork.oid);
        network.setNetworkNumber(dtoNetwork.networkNumber);
        network.setNetworkSignature(dtoNetwork.networkSignature);
        network.setLastVerified(dtoNetwork.lastVerified != null ? Date.from(dtoNetwork.lastVerified) : null);
        network.setExternal(dtoNetwork.external);
        final TagLoader tagLoader = services.getDeserialiser(TagLoader.class);
        tagLoader.attachIfValid(dtoNetwork.taggedEntityId, network);
        final ConfigMapper configMapper = services.getDeserialiser(ConfigMapper.class);
        final NetworkConfigTable networkConfigTable = daos.getDao(NetworkConfigTable.class);
        final ArrayList<DtoNetworkConfigs> networkConfigsDtos = networkConfigTable.resetStatements()
            .setNetworkId(networkId).findAll();
        // configs is never null; with no link rows the network gets an empty array.
        final Config[] configs = new Config[networkConfigsDtos.size()];
        for (int i = 0; i < configs.length; i++) {
            final DtoNetworkConfigs dtoNetworkConfigs = networkConfigsDtos.get(i);
            configs[i] = configMapper.attachIfValid(dtoNetworkConfigs.configId, new Config());
        }
        network.setConfig(configs);

        Languages languages = null;
        final NetworkLanguagesTable networkLanguagesTable = daos.getDao(NetworkLanguagesTable.class);
        final ArrayList<DtoNetworkLanguages> networkLanguagesDtos = networkLanguagesTable
            .resetStatements().setNetworkId(networkId).findAll();
        if (!networkLanguagesDtos.isEmpty()) {
            final Language[] langs = new Language[networkLanguagesDtos.size()];
            final LanguageTable languageTable = daos.getDao(LanguageTable.class);
            for (int i = 0; i < langs.length; i++) {
                final DtoNetworkLanguages dtoNetworkLanguage = networkLanguagesDtos.get(i);
                final Long languageId = dtoNetworkLanguage.languageId;
                final DtoLanguage dtoLanguage = (DtoLanguage) languageTable.findById(languageId);
                if (dtoLanguage == null) {
                    throw new DeserialisationException("dtoLanguage does not exist for " + languageId);
                }
                final Language languageTag = new Language();
                languageTag.setOID(dtoLanguage.oid);
                languageTag.setID(dtoLanguage.stringId);
                languageTag.setTagValue(dtoLanguage.tagValue);
                langs[i] = languageTag;
            }
            // A Languages wrapper exists only when at least one language row was found, so the
            // no-language case reaches the model as null rather than as an empty wrapper.
            languages = new Languages();
            languages.setLanguage(langs);
        }
        network.setLanguages(languages);

        Interface iface = null;
        final InterfaceTable interfaceTable = daos.getDao(InterfaceTable.class);
        final ArrayList<DtoInterface> dtoInterfaces = interfaceTable.resetCurrentTable()
            .setNetworkId(networkId).findAll();
        if (dtoInterfaces.size() == 1) {
            iface = new Interface();
            final DtoInterface dtoInterface = dtoInterfaces.get(0);
            iface.setOID(dtoInterface.oid);
            iface.setInterfaceType(dtoInterface.interfaceType);
            iface.setInterfaceAddress(dtoInterface.interfaceAddress);
            final PropertyLoader propertyLoader = services.getDeserialiser(PropertyLoader.class);
            final InterfacePropertiesTable interfacePropertiesTable = daos.getDao(InterfacePropertiesTable.class);
            final ArrayList<DtoInterfaceProperties> interfacePropertiesDtos = interfacePropertiesTable
                .resetCurrentTable().setInterfaceId(dtoInterface.getId()).findAll();
            // Each property row yields one Property from PropertyLoader, in query order; an
            // interface without property rows gets an empty array.
            final Property[] properties = new Property[interfacePropertiesDtos.size()];
            for (int i = 0; i < properties.length; i++) {
                final DtoInterfaceProperties interfacePropertyDto = interfacePropertiesDtos.get(i);
                properties[i] = propertyLoader.attachIfValid(interfacePropertyDto.propertyId, new Property());
            }
            iface.setProperty(properties);
        }
        network.setInterface(iface);

        // These run in order: applications, then units, then units groups, all after the interface
        // is set, so if one of them throws, the earlier parts stay filled on the network.
        network.setApplication(entityCache.getEntity(ApplicationLoader.class).buildApplications(networkId));

        network.setUnit(entityCache.getEntity(UnitMapper2.class).toUnits(networkId));

        network.setUnitsGroup(entityCache.getEntity(UnitsGroupMapper.class).toUnitsGroups(networkId));

        final LibraryChannelTable libChannelTable = daos.getDao(LibraryChannelTable.class);
        final ArrayList<DtoLibraryChannelName> libraryChannelNameDtos = libChannelTable.resetStatements()
            .setNetworkId(dtoNetwork.getId()).findAll();
        // Sized from the row count, so a network with no channel names gets an empty array.
        final LibraryChannelName[] libChannelNames = new LibraryChannelName[libraryChannelNameDtos.size()];
        for (int i = 0; i < libChannelNames.length; i++) {
            final LibraryChannelName libChannelName = new LibraryChannelName();
            final DtoLibraryChannelName dtoLibraryChannelName = libraryChannelNameDtos.get(i);
            libChannelName.setCode(dtoLibraryChannelName.code);
            libChannelName.setName(dtoLibraryChannelName.name);
            libChannelNames[i] = libChannelName;
        }
        network.setLibraryChannelName(libChannelNames);
        // The DTO is returned as BaseDto only after every setter has run.
        return dtoNetwork;
    }
}
