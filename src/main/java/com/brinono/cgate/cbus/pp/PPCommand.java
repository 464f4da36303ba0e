package com.brinono.cgate.cbus.pp;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.LazyCommand;

/**
 * The PP (unit programming) command group: programming locks, programming sessions that hold a
 * unit's memory image, parameter reads and writes, transfers to and from units, patches and the
 * unit catalogue. Each sub-command class is loaded on its first use.
 */
public class PPCommand extends CommandGroup {

    /**
     * Access level 5, one above NET and PORT. The strings are class names resolved only on first
     * use, so a misspelt name fails then, not when the group is built.
     */
    public PPCommand() {
        accessControl = new AccessLevel(5);
        commandWord = "PP";

        // programming locks
        registerCommand("lock", new LazyCommand("unnamed.LockCommand"));
        registerCommand("unlock", new LazyCommand("unnamed.UnlockCommand"));
        registerCommand("cancel_lock", new LazyCommand("unnamed.CancelLockCommand"));
        registerCommand("sessions", new LazyCommand("unnamed.ListSessionsCommand"));

        // programming sessions
        registerCommand("open", new LazyCommand("unnamed.ProgrammingSessionCreateCommand"));
        registerCommand("create", new LazyCommand("unnamed.ProgrammingCommand"));
        // The command words often differ from their class names. For example, "defaults" maps to
        // EndSessionHandler and "load" maps to ProgramCommand, so find a handler through this
        // table.
        registerCommand("defaults", new LazyCommand("unnamed.EndSessionHandler"));
        registerCommand("get", new LazyCommand("unnamed.ParamGetCommand"));
        registerCommand("dump", new LazyCommand("unnamed.ProgrammingSessionCommand2"));
        registerCommand("set", new LazyCommand("unnamed.SetProgramParamCommand"));
        registerCommand("read", new LazyCommand("unnamed.ReadRawDataCommand"));
        registerCommand("write", new LazyCommand("unnamed.ProgramWriteCommand"));
        registerCommand("mem", new LazyCommand("unnamed.MemoryCommand"));
        registerCommand("xml", new LazyCommand("unnamed.XmlSnippetCommand"));
        registerCommand("end", new LazyCommand("unnamed.PpEndCommand"));

        // transfers between a session and units
        registerCommand("load", new LazyCommand("unnamed.ProgramCommand"));
        registerCommand("save", new LazyCommand("unnamed.ProgramSendCommand"));
        registerCommand("copy", new LazyCommand("unnamed.PPSessionCommand"));
        registerCommand("action", new LazyCommand("unnamed.ProgrammingSessionCommand"));

        // patches
        registerCommand("patch_list", new LazyCommand("unnamed.PatchListCommand"));
        registerCommand("patch", new LazyCommand("unnamed.PatchUnitCommand"));

        // unit catalogue
        registerCommand("version", new LazyCommand("unnamed.VersionCommand"));
        registerCommand("catalog", new LazyCommand("unnamed.UnitCatalogCommand"));
        registerCommand("catalog_info", new LazyCommand("unnamed.CatalogInfoCommand"));
        registerCommand("catalog_lookup", new LazyCommand("unnamed.CatalogLookupCommand"));
        registerCommand("catalog_reload", new LazyCommand("unnamed.CatalogReloadCommand"));
    }
}
