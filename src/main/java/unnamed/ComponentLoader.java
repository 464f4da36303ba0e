/*
 * Registers itself under the name "tag" as a resolver for addresses and labels, creates the tag
 * and network commands, and maps between tag names, addresses and OIDs through a project's
 * TagDatabase. Each lookup goes through resolveNetwork, which picks a project from a
 * "//project/..." path, an explicit project name or the current project, and then through
 * findProject, which returns that project's database. A null database makes the lookup return
 * null. The constructor stores its logger in a static field, so getDefaultController returns the
 * logger of the most recently constructed instance, or null before any construction.
 */
package unnamed;

import com.brinono.cgate.project.Project;

public final class ComponentLoader extends EventBase implements StringConverter, PairLookup, Runnable {

    private String tag;
    private static AppLogger defaultController = null;
    private TagListCommand activeModule;

    public ComponentLoader() {
        log.setName("tag");
        defaultController = log;
    }

    public final void run() {

        NamedObjectRegistry.register("tag", this);
        AddressParser.addResolver(this);
        AppLogger.setLabelResolver(this);

        // Each command is created only for its constructor's effect; the instances are not kept
        // here.
        new DbLoadCommand();
        new DbSaveCommand();
        new DbCreateCommand();
        new DbGetCommand();
        new DbCloseCommand();
        new TagDumpCommand();
        new DbListCommand();
        new DbStatusCommand();
        new DbAddCommand();
        new DbDeleteCommand();
        new DbUpdateCommand();
        new DbVerifyCommand();
        new DbGetXmlCommand();
        new SetXmlCommand();
        new DbValidateCommand();
        new DbNewCommand();
        new CreateNetworkCommand();
        new DeleteNetworkCommand();
        new NetworkPathCommand();
        new DbAddSafeCommand();
        new StartNetworkCommand();
        new RenameNetworkCommand();
        new DbRenameNetCommand();
        new StopNetworkCommand();
        new TagListCommand();
        new DbSetCommand2();
        new DbSetCommand();
        new DbCopyCommand();
        new DbCopySafeCommand();

        // The state moves to 1 and then 3 only after every resolver and command above is in place.
        setState(1);
        setState(3);

    }

    private static void registerDbCommands() {

        new DbLoadCommand();
        new DbSaveCommand();
        new DbCreateCommand();
        new DbGetCommand();
        new DbCloseCommand();
        new TagDumpCommand();
        new DbListCommand();
        new DbStatusCommand();
        new DbAddCommand();
        new DbDeleteCommand();
        new DbUpdateCommand();
        new DbVerifyCommand();
        new DbGetXmlCommand();
        new SetXmlCommand();
        new DbValidateCommand();
        new DbNewCommand();
        new CreateNetworkCommand();
        new DeleteNetworkCommand();
        new NetworkPathCommand();
        new DbAddSafeCommand();
        new StartNetworkCommand();
        new RenameNetworkCommand();
        new StopNetworkCommand();

    }

    /**
     * The node id serves both as the path that may pick the project and as the tag looked up in
     * that project.
     */
    private static String[] getAddressesFor(String context, String nodeId) {

        TagDatabase db = resolveNetwork(context, nodeId);
        if (db == null) {
            return null;
        }

        return db.getAddressesForTag(nodeId);

    }

    @Override
    public final String[] lookupPair(String nodeId, String tagName) {

        // The first argument names the project, and the second is both the tag to look up and a
        // possible "//project" path; in resolveNetwork, such a path wins over the name.
        String context = nodeId;
        String nodeId2 = tagName;

        TagDatabase db = resolveNetwork(context, nodeId2);
        if (db == null) {
            return null;
        }

        return db.getAddressesForTag(nodeId2);

    }

    private static String lookupValue(String context, String nodeId) {

        // The context argument is not passed on, so the project comes from a "//" path in nodeId
        // or else from the current project.
        TagDatabase db = resolveNetwork(null, nodeId);
        if (db == null) {
            return null;
        }

        return db.getTagNameForAddress(nodeId);

    }

    @Override
    public final String encode(String nodeId) {

        String context;
        String nodeId2;

        if (nodeId == null) {
            return null;
        }

        context = nodeId;
        nodeId2 = null;
        // No project name is passed, so the address itself must carry a "//project" prefix, or the
        // current project is used.
        TagDatabase db = resolveNetwork(nodeId2, context);
        if (db == null) {
            return null;
        }

        return db.getTagNameForAddress(context);

    }

    @Override
    public final String decode(String nodeId) {

        if (nodeId == null) {
            return null;
        }

        TagDatabase db = resolveNetwork(null, nodeId);
        if (db == null) {
            return null;
        }

        return db.getOidForAddress(nodeId);

    }

    public static AppLogger getDefaultController() {
        return defaultController;
    }

    public static TagDatabase resolveNetwork(String nodeId, String astpPath) {

        if (astpPath != null && astpPath.startsWith("//")) {
            // the path names its project after the leading "//"
            int index = astpPath.indexOf('/', 2);
            // For "//home/254" the next slash is at 6, giving project "home"; for "///x" it is at
            // 2, so the name would be empty, and the method returns null.
            if (index > 2) {
                // the project name ends at the next slash
                String nodeId2 = astpPath.substring(2, index);
                return findProject(nodeId2);
            }
            else if (index == -1) {
                // the rest of the path is the project name
                String nodeId2 = astpPath.substring(2, astpPath.length());
                return findProject(nodeId2);
            }

            // empty project name
            return null;

        }

        if (nodeId != null) {
            // we have been given a project name
            return findProject(nodeId);
        }

        // fall back to the current project
        String nodeId2 = ProjectManager.getCurrentProjectName();
        return findProject(nodeId2);

    }

    public static TagDatabase findProject(String nodeId) {

        // An entry that is not a Project, or no entry at all, gives null.
        ManagedObject entry = NamedObjectRegistry.lookup(nodeId);
        if ((entry instanceof Project)) {
            return ((Project)entry).getDatabase();
        }

        return null;

    }

}
