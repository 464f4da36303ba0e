/*
 * Binds command names to handler objects in CommandDispatcher, one register call per name. Most
 * names get their own new instance, but "get" and "show" share one GetParameterCommand and "tree"
 * and "report" share one ShowNetworkCommand. Some names map to classes with different names:
 * "scene" uses MacroCommand and "treexmldetail" uses NetworkXmlCommand.
 */
package unnamed;

public final class CommandRegistry extends CommandGroup {

    /**
     * Every call builds new command objects and registers them again under the same names.
     */
    public static void registerCommands() {

        // CI
        CommandDispatcher.register("ci", new CiCommand());

        // DO
        CommandDispatcher.register("do", new DoCommand());

        // GETSTATE
        CommandDispatcher.register("getstate", new GetStateCommand());

        // GETSTATUS
        CommandDispatcher.register("getstatus", new GetStatusCommand());

        // ID
        CommandDispatcher.register("id", new IdCommand());

        // NEW
        CommandDispatcher.register("new", new NewCommand());

        // OFF
        CommandDispatcher.register("off", new OffCommand());

        // ON
        CommandDispatcher.register("on", new OnCommand());

        // RAMP
        CommandDispatcher.register("ramp", new RampCommand());

        // TERMINATERAMP
        CommandDispatcher.register("terminateramp", new TerminateRampCommand());

        // RECALL
        CommandDispatcher.register("recall", new RecallCommand());

        // SEND
        CommandDispatcher.register("send", new SendCommand());

        // SET
        CommandDispatcher.register("set", new SetCommand());

        // A single instance is registered under two names, so any state it keeps is shared between
        // GET and SHOW.
        GetParameterCommand getParameterCommand = new GetParameterCommand();

        // GET
        CommandDispatcher.register("get", getParameterCommand);

        // SHOW
        CommandDispatcher.register("show", getParameterCommand);

        // STORE
        CommandDispatcher.register("store", new StoreCommand());

        // TREE and REPORT likewise dispatch to the same object.
        ShowNetworkCommand showNetworkCommand = new ShowNetworkCommand();

        // TREE
        CommandDispatcher.register("tree", showNetworkCommand);

        // REPORT
        CommandDispatcher.register("report", showNetworkCommand);

        // SCENE
        CommandDispatcher.register("scene", new MacroCommand());

        // TEST_RESPONSE
        CommandDispatcher.register("test_response", new TestResponseCommand());

        // TREEXML
        CommandDispatcher.register("treexml", new TreeXmlCommand());

        // TREEXMLDETAIL
        CommandDispatcher.register("treexmldetail", new NetworkXmlCommand());
    }

}
