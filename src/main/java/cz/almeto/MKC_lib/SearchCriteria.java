/*
 * Holds the filters for one file search, with owner fixed at construction: name patterns,
 * inclusive size and date bounds, the start and exclude directories, and text the file must
 * contain.
 */
package cz.almeto.MKC_lib;

class SearchCriteria
{
    boolean active;
    String[] patterns;
    long sizeMin;
    long sizeMax;
    long dateMin;
    long dateMax;
    String startDir;
    String excludeDir;
    String contains;
    boolean includeFiles;
    boolean includeDirs;
    final MKCommander owner;
    SearchCriteria(MKCommander parent)
    {
        owner = parent;
        active = false;
        // MIN_VALUE and MAX_VALUE leave the size and date bounds open, so every file passes them
        // until a caller narrows them.
        sizeMin = Long.MIN_VALUE;
        sizeMax = Long.MAX_VALUE;
        dateMin = Long.MIN_VALUE;
        dateMax = Long.MAX_VALUE;
        startDir = null;
        excludeDir = null;
        includeFiles = true;
        includeDirs = false;
    }

    public void reset()
    {
        // Restores the constructor's filter defaults but leaves active and contains unchanged.
        this.patterns = null;
        sizeMin = Long.MIN_VALUE;
        sizeMax = Long.MAX_VALUE;
        dateMin = Long.MIN_VALUE;
        dateMax = Long.MAX_VALUE;
        startDir = null;
        excludeDir = null;
        includeFiles = true;
        includeDirs = false;
    }
}
