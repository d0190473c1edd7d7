/*
 * Maps a base folder, an optional subpath and a name to File objects; getFile reuses getDirectory
 * and its create rule.
 */
package com.baidu.tieba.togetherhi.presentation.disk.worker;

import java.io.File;

/**
 * Resolves an operation's path and name below its location (a base folder). With create, missing
 * folders are made; null means the folder could not be made.
 */
public class DiskFileFactory {

    public File getDirectory(String path, boolean create, File location) {
        // A null path means the location itself; for example, path "img" under /data gives
        // /data/img.
        File dir = path == null ? location : new File(location, path);
        if (create && !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public File getFile(String path, String name, boolean create, File location) {
        File dir = getDirectory(path, create, location);
        // A null name also yields null, even after the folder was made.
        return dir == null || name == null ? null : new File(dir, name);
    }
}
