package com.brinono.cgate.transform;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.LazyCommand;
import unnamed.TransformProjectCommand;

/**
 * Groups the TRANSFORM subcommands behind access level 4. "project" runs an XSLT transform over
 * a project file, "file" over any file; xml_to_sql, sql_to_xml and migrate_sql convert between
 * the XML and SQLite project stores.
 */
public class TransformCommand extends CommandGroup {
    public TransformCommand() {
        // The level is set on the group. None of the subcommands registered below gets a level of
        // its own here.
        accessControl = new AccessLevel(4);
        commandWord = "TRANSFORM";
        // Built now, unlike the four lazy entries below.
        registerCommand("project", new TransformProjectCommand());
        // These load on first use, as the command table's lazy entries do.
        registerCommand("file", new LazyCommand("unnamed.XsltTransformCommand"));
        registerCommand("xml_to_sql", new LazyCommand("unnamed.XmlToSqlCommand"));
        registerCommand("sql_to_xml", new LazyCommand("unnamed.SqlToXmlCommand"));
        registerCommand("migrate_sql", new LazyCommand("unnamed.MigrateSqlCommand"));
    }
}
