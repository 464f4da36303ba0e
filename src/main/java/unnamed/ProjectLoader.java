/*
 * Rebuilds a Project model from its stored database rows. findDto casts the target and hands it to
 * loadProject, which matches the project record by oid, copies its oid, then fills tag data,
 * networks, configs, routes, location trees, scenes and library locations in that order. Child
 * rows come from DAOs looked up in the repository cache, each queried through a reset-then-filter
 * builder. Networks, configs, displays, triggers and tag data are delegated to deserialisers from
 * the service cache, while routes, scene items and library locations are copied field by field
 * here. The matched project record is returned, or null when nothing matched.
 */
package unnamed;

import com.brinono.cgate.tag.model.Config;
import com.brinono.cgate.tag.model.Display;
import com.brinono.cgate.tag.model.LibraryLocation;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.PlayTrigger;
import com.brinono.cgate.tag.model.Project;
import com.brinono.cgate.tag.model.RecordTrigger;
import com.brinono.cgate.tag.model.Route;
import com.brinono.cgate.tag.model.Scene;
import com.brinono.cgate.tag.model.SceneItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;

/**
 * The type parameters fix the mapped entity as any Serializable and the result as BaseDto, so
 * callers receive a BaseDto and must cast it themselves.
 */
public class ProjectLoader extends DtoMapper<Serializable, BaseDto> {

    /**
     * Caches are stored rather than resolved DAOs, so every loadProject call looks up its DAOs,
     * deserialisers and the location tree mapper again.
     */
    private DaoCache repositories;
    private DeserialiserCache services;
    private DeserialisableEntityCache factories;

    /**
     * The connection goes only to the superclass; the caches are stored as given without null
     * checks, so a null cache fails with a NullPointerException on the first loadProject call.
     */
    public ProjectLoader(Connection connection,
                         DaoCache repositoryCache,
                         DeserialiserCache mapperCache,
                         DeserialisableEntityCache factories) {
        super(connection);
        this.repositories = repositoryCache;
        this.services = mapperCache;
        this.factories = factories;
    }

    /**
     * Fills the given project in place and returns the matched record. A null argument or a
     * missing or id-less record gives null before the project is touched, so a null return means
     * the project was left unchanged.
     */
    private DtoProject loadProject(Long oid, Project project) {
        /* argument checks */
        if (oid == null || project == null) {
            return null;
        }
        DtoProject dto;
        ProjectTable repository = this.repositories.getDao(
                ProjectTable.class
        );
        /* match the record */
        if ((dto = (DtoProject) repository.findById(oid)) == null ||
            !dto.hasId())
        {
            return null;
        }

        /* apply field data to the loaded project */

        project.setOID(dto.oid);

        // Call the TagLoaderService to load the tagData as required.
        TagLoader tagService = this.services.getDeserialiser(
                TagLoader.class
        );
        // Tag data is read through the record's taggedEntityId, not the project oid, and is
        // written onto the same project object.
        tagService.attachIfValid(dto.taggedEntityId, project);

        // Process Networks
        NetworkTable networkRepo = this.repositories.getDao(NetworkTable.class);

        // Call the NetworkMapper to process network data
        NetworkMapper2 networkMapper = this.services.getDeserialiser(NetworkMapper2.class);

        // Networks are selected by the project record's getId(), whereas configs, routes and
        // scenes below filter by the oid argument.
        ArrayList<DtoNetwork> networkDtos = networkRepo.resetStatements()
                .setProjectId(dto.getId())
                .findAll();
        // Each array here is sized to its row list, so no rows give an empty array rather than
        // null; element i is whatever attachIfValid returns for row i's id and a fresh Network.
        Network[] networks = new Network[networkDtos.size()];
        for (int i=0; i<networks.length;i++) {
            Network nextNet = new Network();
            networks[i] = networkMapper.attachIfValid(
                    networkDtos.get(i).getId(),
                    nextNet
            );
        }
        project.setNetwork(networks);

        //Process Configs
        ConfigMapper configService = this.services.getDeserialiser(
                ConfigMapper.class
        );
        ProjectConfigsTable configProjIdRepo
                = this.repositories.getDao(
                ProjectConfigsTable.class
                );
        // Config rows are link records: each carries a configId, and that id, not the link row's
        // own id, is what the config deserialiser loads.
        ArrayList<DtoProjectConfigs> projectConfigDtos =
                configProjIdRepo.withReset()
                .withProjectId(oid)
                .findAll();
        Config[] configs = new Config[projectConfigDtos.size()];
        for (int i=0;i<configs.length;i++) {
            Config nextConfig = new Config();
            Long configId = projectConfigDtos.get(i).configId;
            configs[i] = configService.attachIfValid(configId, nextConfig);
        }
        project.setConfig(configs);
        // Process routes
        RouteTable routeRepository = this.repositories.getDao(
                RouteTable.class
        );
        // Routes are selected with setMetric given the project oid, and each one is built directly
        // from its row by copying oid, provider, both addresses and description.
        ArrayList<DtoRoute> dtoList = routeRepository
                .resetStatements()
                .setMetric(oid)
                .findAll();
        Route[] routes = new Route[dtoList.size()];
        for (int i=0; i<routes.length; i++) {
            DtoRoute nextDto = dtoList.get(i);
            Route route = new Route();
            route.setOID(nextDto.oid);
            route.setProvider(nextDto.provider);
            route.setFromAddress(nextDto.fromAddress);
            route.setToAddress(nextDto.toAddress);
            route.setDescription(nextDto.description);
            routes[i] = route;
        }
        project.setRoute(routes);
        // Process Location Tree
        // set the locationTree from the entity cache
        project.setLocationTree(
                this.factories.getEntity(LocationTreeMapper2.class)
                        .loadLocationTrees(oid));
        // Process Scenes
        SceneTable sceneRepo = this.repositories.getDao(SceneTable.class);
        // Location trees were just taken from the entity cache's LocationTreeMapper2 by project
        // oid; scenes are then selected by the same oid.
        ArrayList<DtoScene> sceneDtoList = sceneRepo.resetStatements()
                .setProjectId(oid)
                .findAll();
        Scene[] scenes = new Scene[sceneDtoList.size()];
        Scene scene;
        // Pre-load mapper associated with Dto Linking.
        DisplayLoader displayMapper = this.services.getDeserialiser(
                DisplayLoader.class
        );
        // All per-scene collaborators are resolved once before the loop and reused for each scene,
        // yet the loop still runs three queries per scene, so 2 scenes give 6 queries (items, play
        // triggers and record triggers for each).
        SceneItemTable sceneItemRepo = this.repositories.getDao(
                SceneItemTable.class
        );
        TriggerTypeMapper triggerMapper = this.services.getDeserialiser(
               TriggerTypeMapper.class
        );
        PlayTriggerTable playTriggerRepo =
                this.repositories.getDao(PlayTriggerTable.class);
        RecordTriggerTable recordTriggerRepo =
                this.repositories.getDao(RecordTriggerTable.class);
        for (int i=0; i<scenes.length; i++) {
            scene = new Scene();
            DtoScene nextSceneDto = sceneDtoList.get(i);
            scene.setOID(nextSceneDto.oid);
            scene.setTagName(nextSceneDto.tagName);
            scene.setDescription(nextSceneDto.description);
            //Handle Scene Display
            scene.setDisplay(displayMapper.attachIfValid(
                    nextSceneDto.displayId,
                    new Display()
                    )
            );
            // handle Scene Items
            SceneItem item;
            // resetStatements comes first on each iteration because the same DAO objects serve
            // every scene; the query then filters by the current scene record's getId().
            ArrayList<SceneItemDto> itemDtoList = sceneItemRepo.resetStatements()
                    .setSceneId(nextSceneDto.getId())
                    .findAll();
            SceneItem[] sceneItems = new SceneItem[itemDtoList.size()];
            for (int j=0; j<sceneItems.length;j++) {
                SceneItemDto nextItemDto = itemDtoList.get(j);
                item = new SceneItem();
                item.setOID(nextItemDto.oid);
                item.setAddress(nextItemDto.address);
                // Each level is converted with BigDecimal.valueOf only when present, so a null
                // stored value stays null on the item instead of failing on conversion.
                item.setRawLevel(
                        nextItemDto.rawLevel != null
                                ? BigDecimal.valueOf(nextItemDto.rawLevel)
                                : null
                );
                item.setPercentLevel(
                        nextItemDto.percentLevel != null
                                ? BigDecimal.valueOf(nextItemDto.percentLevel)
                                : null
                );
                item.setRampTime(
                        nextItemDto.rampTime != null
                                ? BigDecimal.valueOf(nextItemDto.rampTime)
                                : null
                );
                sceneItems[j] = item;
            }
            scene.setSceneItem(sceneItems);
            // process triggers
            ArrayList<DtoPlayTrigger> playTrigList =
                    playTriggerRepo.resetStatements()
                            .setSecondaryId
                                    (nextSceneDto.getId())
                            .findAll();
            // Play triggers are selected with setSecondaryId and record triggers with setSceneId,
            // both given the scene id; the one TriggerTypeMapper builds both kinds from the link
            // row's triggerId and a fresh trigger of the matching type.
            PlayTrigger[] playTriggers = new PlayTrigger[playTrigList.size()];
            for (int j=0; j<playTriggers.length;j++) {
                DtoPlayTrigger nextPlayDto = playTrigList.get(j);
                playTriggers[j] = triggerMapper.attachIfValid(
                       nextPlayDto.triggerId,
                        new PlayTrigger()
                );
            }
            scene.setPlayTrigger(playTriggers);
            ArrayList<DtoRecordTrigger> recordTrigList =
                    recordTriggerRepo.resetStatements()
                            .setSceneId
                                    (nextSceneDto.getId())
                            .findAll();
            RecordTrigger[] recordTriggers = new RecordTrigger[recordTrigList.size()];
            for (int j=0; j<recordTriggers.length;j++) {
                DtoRecordTrigger nextRecordDto = recordTrigList.get(j);
                recordTriggers[j] = triggerMapper.attachIfValid(
                        nextRecordDto.triggerId,
                        new RecordTrigger()
                );
            }
            scene.setRecordTrigger(recordTriggers);
            // A scene is stored only after its display, items and triggers are set, so the array
            // holds fully built scenes in row order.
            scenes[i] = scene;
        }
        project.setScene(scenes);

        // Process library locations
        LibraryLocationTable libraryRepo =
                this.repositories.getDao(LibraryLocationTable.class);
        // Library locations are selected with setNetworkId given the project record's id, and only
        // code and name are copied onto each.
        ArrayList<DtoLibraryLocation> libDtos =
                libraryRepo.resetStatements()
                .setNetworkId(dto.getId())
                .findAll();
        LibraryLocation[] libraries = new LibraryLocation[libDtos.size()];
        LibraryLocation lib;
        for (int i=0; i<libraries.length; i++) {
            lib = new LibraryLocation();
            lib.setCode(libDtos.get(i).code);
            lib.setName(libDtos.get(i).name);
            libraries[i] = lib;
        }
        project.setLibraryLocation(libraries);
        // Returns the project record, not the project; the filled project is reached through the
        // caller's argument.
        return dto;
    }

    /**
     * The cast makes a non-Project entity raise ClassCastException, while a null entity passes the
     * cast and yields null.
     */
    @Override
    public final BaseDto findDto(Long oid, Serializable deserialisedEntity) {
        return this.loadProject(oid, (Project)deserialisedEntity);
    }
}
