/*
 * Groups the file subcommands under the FILE command word. Access level 5 makes it stricter than
 * CONFIG and PROJECT, which use 4.
 */
package com.brinono.cgate.file;

import unnamed.AccessLevel;
import unnamed.CommandGroup;
import unnamed.DirectoryListCommand;
import unnamed.FileDeleteCommand;
import unnamed.FileDownloadCommand;
import unnamed.MakeDirCommand;
import unnamed.Md5Command;
import unnamed.UploadFileCommand;

public class FileCommand extends CommandGroup {
    public FileCommand() {
        accessControl = new AccessLevel(5);
        commandWord = "FILE";
        registerCommand("upload", new UploadFileCommand());
        registerCommand("download", new FileDownloadCommand());
        registerCommand("md5", new Md5Command());
        // dir and ls each register their own DirectoryListCommand instance, so both words list a
        // directory.
        registerCommand("dir", new DirectoryListCommand());
        registerCommand("ls", new DirectoryListCommand());
        registerCommand("delete", new FileDeleteCommand());
        registerCommand("mkdir", new MakeDirCommand());
    }
}
