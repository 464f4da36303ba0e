/*
 * Fills a DaoCache with one freshly built table, builder or DAO object per class, all sharing the
 * single Connection passed in. Each entry is keyed by a class literal, so callers fetch an object
 * by its class rather than by a name. Because every object is built on the same connection, all of
 * them work against one database.
 */
package unnamed;

import java.sql.Connection;

public final class DaoRegistrar {
  private DaoRegistrar() {}

  /**
   * Declares no checked exception, so none of the constructors called below throws one; an
   * unchecked failure in any of them ends the method with only the earlier entries put.
   */
  public static void registerDaos(final DaoCache daoCache, final Connection connection) {
    // Runs before the puts so that entries from a previous call are dropped before new ones are
    // added; calling registerDaos twice rebuilds every object rather than reusing any.
    daoCache.clear();

    // Each line builds its object at once, so the whole set is constructed eagerly on every call,
    // whether or not a caller ever asks for it; adding a table means adding one put with its class
    // as key and a new instance on the connection.
    daoCache.put(ApplicationTable.class, new ApplicationTable(connection));
    daoCache.put(ChannelTable.class, new ChannelTable(connection));
    daoCache.put(CompanyDetailTable.class, new CompanyDetailTable(connection));
    daoCache.put(ConfigTable.class, new ConfigTable(connection));
    daoCache.put(ConfigPropertiesTable.class, new ConfigPropertiesTable(connection));
    daoCache.put(ControlPointTable.class, new ControlPointTable(connection));
    daoCache.put(CustomPropertiesTable.class, new CustomPropertiesTable(connection));
    daoCache.put(DeviceBuilder.class, new DeviceBuilder(connection));
    daoCache.put(DisplayBuilder.class, new DisplayBuilder(connection));
    daoCache.put(DisplayPropertiesBuilder.class, new DisplayPropertiesBuilder(connection));
    daoCache.put(GroupBuilder.class, new GroupBuilder(connection));
    daoCache.put(GroupLevelTagTable.class, new GroupLevelTagTable(connection));
    daoCache.put(InputTable.class, new InputTable(connection));
    daoCache.put(InstallationTable.class, new InstallationTable(connection));
    daoCache.put(InstallationDetailTable.class, new InstallationDetailTable(connection));
    daoCache.put(InterfaceTable.class, new InterfaceTable(connection));
    daoCache.put(InterfacePropertiesTable.class, new InterfacePropertiesTable(connection));
    daoCache.put(LanguageTable.class, new LanguageTable(connection));
    daoCache.put(LevelTagTable.class, new LevelTagTable(connection));
    daoCache.put(LocationTable.class, new LocationTable(connection));
    daoCache.put(LocationParentChildTable.class, new LocationParentChildTable(connection));
    daoCache.put(LocationReferencesTable.class, new LocationReferencesTable(connection));
    daoCache.put(LocationTreeTable.class, new LocationTreeTable(connection));
    daoCache.put(NetVarTable.class, new NetVarTable(connection));
    daoCache.put(NetVarLevelTagsTable.class, new NetVarLevelTagsTable(connection));
    daoCache.put(NetworkTable.class, new NetworkTable(connection));
    daoCache.put(NetworkConfigTable.class, new NetworkConfigTable(connection));
    daoCache.put(NetworkLanguagesTable.class, new NetworkLanguagesTable(connection));
    daoCache.put(NoteContentTable.class, new NoteContentTable(connection));
    daoCache.put(OutputTable.class, new OutputTable(connection));
    daoCache.put(PlayTriggerTable.class, new PlayTriggerTable(connection));
    daoCache.put(PpPropertiesTable.class, new PpPropertiesTable(connection));
    daoCache.put(ProgramBlockTable.class, new ProgramBlockTable(connection));
    daoCache.put(ProjectTable.class, new ProjectTable(connection));
    daoCache.put(ProjectConfigsTable.class, new ProjectConfigsTable(connection));
    daoCache.put(PropertyTable.class, new PropertyTable(connection));
    daoCache.put(RecordTriggerTable.class, new RecordTriggerTable(connection));
    daoCache.put(RouteTable.class, new RouteTable(connection));
    daoCache.put(SceneTable.class, new SceneTable(connection));
    daoCache.put(SceneItemTable.class, new SceneItemTable(connection));
    daoCache.put(SchemaTable.class, new SchemaTable(connection));
    daoCache.put(SnapshotTable.class, new SnapshotTable(connection));
    daoCache.put(TagDltTable.class, new TagDltTable(connection));
    daoCache.put(TaggedEntityTable.class, new TaggedEntityTable(connection));
    daoCache.put(TagsDltListTable.class, new TagsDltListTable(connection));
    daoCache.put(TriggerTable.class, new TriggerTable(connection));
    daoCache.put(UnitDeserialiser.class, new UnitDeserialiser(connection));
    daoCache.put(DaliSessionBuilder.class, new DaliSessionBuilder(connection));
    daoCache.put(DaliExtPropertyDao.class, new DaliExtPropertyDao(connection));
    daoCache.put(NonDeviceParamTable.class, new NonDeviceParamTable(connection));
    daoCache.put(LineTable.class, new LineTable(connection));
    daoCache.put(DaliDeviceDao.class, new DaliDeviceDao(connection));
    daoCache.put(DaliChannelTable.class, new DaliChannelTable(connection));
    daoCache.put(DaliEcgPropertyDao.class, new DaliEcgPropertyDao(connection));
    daoCache.put(DaliCatalogTable.class, new DaliCatalogTable(connection));
    daoCache.put(UnitsGroupTable.class, new UnitsGroupTable(connection));
    daoCache.put(UnitsGroupTable.class, new UnitsGroupTable(connection));
    daoCache.put(NacObjectListTable.class, new NacObjectListTable(connection));
    daoCache.put(NacObjectTable.class, new NacObjectTable(connection));
      daoCache.put(LibraryChannelTable.class, new LibraryChannelTable(connection));
      daoCache.put(LibraryLocationTable.class, new LibraryLocationTable(connection));
      daoCache.put(OutputChannelTable.class, new OutputChannelTable(connection));
      daoCache.put(SubChannelTable.class, new SubChannelTable(connection));
      // In every line here the value's class matches its key, so a lookup by a class gets an
      // instance of exactly that class.
      daoCache.put(PropertyDao.class, new PropertyDao(connection));
  }
}
