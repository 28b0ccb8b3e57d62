package com.britelio.updater2;

import java.io.File;
import java.io.FileFilter;

/**
 * This class is used as the file filter for finding visible directories
 * with names like "*.app".
 */
public final class AppDirectoryFilter implements FileFilter {
    /**
     *  Checks if the specified <code>File</code> is an .app
     *  directory.
     *
     * @param pathname The File object specifying the pathname to check
     * @return <code>true</code> if it's a .app directory, otherwise <code>false</code>
     */
    public final boolean accept( File pathname ) {
        // Accepts only entries that are directories, are not hidden, and whose name ends in
        // ".app"; a plain file named like "x.app" is rejected.
        if ( pathname.isDirectory() &&
           ! pathname.isHidden() &&
             pathname.getName().endsWith(".app"))
        {
            return true;
        }
        return false;
    }
}
