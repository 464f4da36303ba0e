/*
 * Groups the file-handling subcommands under the name FILE, each reached by its own keyword, and
 * requires access level 5 for the whole group.
 */
package com.brinono.cgate.file;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.DeleteFileCommand;
import unnamed.ListDirCommand;
import unnamed.DownloadFileCommand;
import unnamed.Sha256FileCommand;
import unnamed.MakeDirCommand;
import unnamed.UploadFileCommand;

public class FileCommand extends CommandGroup {

  public FileCommand() {
    accessControl = new AccessLevel( 5 );
    name          = "FILE";

    addCommand(  "upload",    new UploadFileCommand());
    addCommand(  "download",  new DownloadFileCommand());
    addCommand(  "sha256",    new Sha256FileCommand());
    // Both dir and ls lead to a directory listing, each through a separate instance.
    addCommand(  "dir",       new ListDirCommand());
    addCommand(  "ls",        new ListDirCommand());
    addCommand(  "delete",    new DeleteFileCommand());
    addCommand(  "mkdir",     new MakeDirCommand());
  }
}
