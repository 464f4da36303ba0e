/*
 * Entry point of this mapper chain: saves a project and then, in order, its networks, configs,
 * routes, location trees, scenes and library locations. The project row is saved first because
 * every child mapper and link row reads its id. Unlike the other mappers it needs no parent. A
 * null project returns an empty DtoProject without saving anything. Scenes are handled inline: the
 * display first, then the scene row, its items, and its play and record triggers through link
 * tables.
 */
package unnamed;

import com.brinono.cgate.tag.model.Config;
import com.brinono.cgate.tag.model.LibraryLocation;
import com.brinono.cgate.tag.model.LocationTree;
import com.brinono.cgate.tag.model.Network;
import com.brinono.cgate.tag.model.PlayTrigger;
import com.brinono.cgate.tag.model.Project;
import com.brinono.cgate.tag.model.RecordTrigger;
import com.brinono.cgate.tag.model.Route;
import com.brinono.cgate.tag.model.Scene;
import com.brinono.cgate.tag.model.SceneItem;

import java.sql.Connection;

public class ProjectMapper extends BaseSerialiser<Project,DtoProject>{
    public ProjectMapper(Connection connection,DaoCache daoFactory, SerialisableEntityCache daoContext) {
        super(connection);
        this.daoFactory = daoFactory;
        this.daoContext = daoContext;
    }

    private DaoCache daoFactory;

    private SerialisableEntityCache daoContext;


    @Override
    public final DtoProject convert(Project entity)  {
        if( null == entity){
            return new DtoProject();
        }

        // The identity is saved before the project row because that row stores the identity's id.
        IdentityMapper identityMapper = daoContext.getSerialisable(IdentityMapper.class);
        TaggedEntityDto identityDto = identityMapper.convert(entity);

        ProjectTable projectTable = daoFactory.getDao(ProjectTable.class);
        DtoProject dtoProject = new DtoProject(null,entity.getOID(), identityDto.getId());
        projectTable.save(dtoProject);

        NetworkMapper networkMapper = daoContext.getSerialisable(NetworkMapper.class);
        // Set once before the loop, since NetworkMapper.convert never reassigns its parent, so all
        // networks link to this project.
        networkMapper.setParent(dtoProject);
        for( Network n : entity.getNetwork()){
            networkMapper.convert(n);
        }

        ConfigSerialiser configSerialiser = daoContext.getSerialisable(ConfigSerialiser.class);

        ProjectConfigsTable projectConfigsTable = daoFactory.getDao(ProjectConfigsTable.class);
        for (Config conf : entity.getConfig()) {
            ConfigDto config = configSerialiser.convert(conf);
            projectConfigsTable.save(new DtoProjectConfigs(
                    null,
                    config.getId(),
                    dtoProject.getId()));
        }

        RouteTable routeTable = daoFactory.getDao(RouteTable.class);
        // Routes are stored directly as rows holding the project id, with no separate mapper.
        for (Route rt : entity.getRoute()) {
            routeTable.save(new DtoRoute(
                    null,
                    rt.getOID(),
                    rt.getProvider(),
                    rt.getFromAddress(),
                    rt.getToAddress(),
                    rt.getDescription(),
                    dtoProject.getId()
            ));
        }

        LocationTreeMapper locationTreeMapper =
                daoContext.getSerialisable(LocationTreeMapper.class);
        locationTreeMapper.setParent(dtoProject);
        for( LocationTree tree : entity.getLocationTree()){
            locationTreeMapper.convert(tree);
        }

        // These mappers and tables are fetched once and reused for every scene.
        DisplayMapper displayMapper =
                daoContext.getSerialisable(DisplayMapper.class);
        SceneTable sceneTable =
                daoFactory.getDao(SceneTable.class);
        SceneItemTable sceneItemTable =
                daoFactory.getDao(SceneItemTable.class);
        TriggerMapper triggerMapper =
                daoContext.getSerialisable(TriggerMapper.class);
        PlayTriggerTable playTriggerTable =
                daoFactory.getDao(PlayTriggerTable.class);
        RecordTriggerTable recordTriggerTable =
                daoFactory.getDao(RecordTriggerTable.class);
        for( Scene sc : entity.getScene()){
            // The display is converted before the scene row, because that row stores the display
            // id.
            DisplayDto displayDto = displayMapper.convert(sc.getDisplay());
            DtoScene dtoScene = new DtoScene(
                    null,
                    sc.getOID(),
                    sc.getTagName(),
                    sc.getDescription(),
                    dtoProject.getId(),
                    displayDto.getId()
            );
            sceneTable.save(dtoScene);

            for( SceneItem si : sc.getSceneItem()){
                // Raw level and ramp time become Long through longValue, and percent level becomes
                // Double through doubleValue; null stays null. For example, a raw level of 255 and
                // a ramp time of 4 are stored as 255L and 4L.
                sceneItemTable.save(
                        new SceneItemDto(
                                null,
                                si.getOID(),
                                si.getAddress(),
                                si.getRawLevel() != null ? Long.valueOf(si.getRawLevel().longValue()) : null,
                                si.getPercentLevel() !=  null ? Double.valueOf(si.getPercentLevel().doubleValue()) : null,
                                si.getRampTime() != null ? Long.valueOf(si.getRampTime().longValue()) : null,
                                dtoScene.getId()
                        )
                );
            }
            // Play and record triggers share one TriggerMapper and differ only in the link table;
            // each link row pairs a trigger id with the scene id.
            for( PlayTrigger pt : sc.getPlayTrigger()){
                TriggerDto triggerDto = triggerMapper.convert(pt);
                playTriggerTable.save(new DtoPlayTrigger(
                        null,
                        triggerDto.getId(),
                        dtoScene.getId()
                ));
            }
            for( RecordTrigger rt : sc.getRecordTrigger()){
                TriggerDto triggerDto = triggerMapper.convert(rt);
                recordTriggerTable.save(new DtoRecordTrigger(
                        null,
                        triggerDto.getId(),
                        dtoScene.getId()
                ));
            }
        }

        LibraryLocationMapper libraryLocationMapper =
                daoContext.getSerialisable(LibraryLocationMapper.class);
        // The parent is assigned as a field before the loop, so each library location is linked to
        // this project.
        libraryLocationMapper.parent = dtoProject;
        for( LibraryLocation l : entity.getLibraryLocation()){
            libraryLocationMapper.convert(l);
        }


        return dtoProject;
    }
}
