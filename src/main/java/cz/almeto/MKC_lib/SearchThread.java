/*
 * Walks a local or SMB directory tree on its own thread and collects files that match a
 * SearchCriteria into results, adding their sizes to totalSize. run calls searchRoot, which lists
 * criteria.startDir through FileList and recurses into subdirectories through searchDir. Each
 * non-directory is tested with matchesCriteria and, when it matches, recorded with addResult.
 * Progress and completion are reported as messages to owner.handler. Another thread can stop the
 * walk by setting stopRequest equal to stopValue, which every listing loop checks before each
 * entry.
 */
package cz.almeto.MKC_lib;

import android.os.Message;

import jcifs.smb.NtlmPasswordAuthentication;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;

class SearchThread
    extends Thread
{
    final MKCommander owner;
    /**
     * Return value of searchRoot: 0 on success, -2 when the root listing fails, or stopValue when
     * the walk was stopped.
     */
    int result;
    byte sourceType;
    int sourceIndex;
    
    SearchCriteria criteria;
    public int stopValue;
    int stopRequest;
    public ArrayList<FileEntry2> results;
    /**
     * Sum of getSize over the added results. A failed size query contributes its -1.
     */
    public long totalSize;
    /**
     * Time of the last progress message, used to send at most one message per 500 ms.
     */
    long lastUpdate;

    //smb
    NtlmPasswordAuthentication smbAuth;
    String smbUrl;
    public SearchThread(MKCommander parent, int sourceIndex, byte sourceType, SearchCriteria criteria)
    {
        super();
        owner = parent;
        result = 0;
        // With stopRequest at -1, the walk runs until some caller sets stopRequest equal to
        // stopValue.
        stopValue = Integer.MAX_VALUE;
        stopRequest = -1;
        totalSize = 0;
        lastUpdate = 0;

        this.sourceIndex = sourceIndex;
        this.criteria = criteria;
        this.sourceType = sourceType;
        results = new ArrayList();
        // For SMB searches, sourceIndex must be a valid index into MKCommander.panelHosts.
        if(sourceType == 11)
        {
            smbAuth = MKCommander.smbAuthentication;
            smbUrl = "smb://"+MKCommander.panelHosts[this.sourceIndex];
        }

    }
    private int searchRoot()
    {
        int err = 0;
        FileList files = null;
        if(sourceType == 0)
        {
            files = new FileList(owner, criteria.startDir, false);
        }else if(sourceType == 11)
        {
            files = new FileList(owner, criteria.startDir, smbUrl, smbAuth);
        }

        if(files != null && files.count != -1)
        {
            String path = null;
            for(int i=0;i<files.count && stopRequest != stopValue;i++)
            {
                if(files.isDirectory(i))
                {
                    path = files.getPath(i);
                    // System pseudo-file trees are skipped by their full path, and "." and ".." by
                    // name, so the walk never loops back up the tree.
                    if(path.equalsIgnoreCase("/dev") ||
                        path.equalsIgnoreCase("/proc") ||
                        path.equalsIgnoreCase("/sys"))
                        continue;
                    if(files.getName(i).equalsIgnoreCase(".") ||
                        files.getName(i).equalsIgnoreCase(".."))
                        continue;
                    // The child path is rebuilt from startDir and the entry name rather than taken
                    // from getPath, so local and SMB children are both addressed relative to
                    // startDir.
                    path = criteria.startDir;
                    if(!path.endsWith("/"))
                    {
                        path += "/";
                    }
                    path += files.getName(i);
                    int dirErr = searchDir(path);
                    // Only -2 is logged here. A stop inside searchDir also ends this loop, because
                    // the loop tests stopRequest.
                    if(dirErr == 0)
                    {
                        ;// Nothing left to do
                    }else if(dirErr == -2) // fail
                    {
                        Logger.error("MKC", owner.getString(MkcStringResourceIds.cant_read_contents_of_directory_)+path);
                    }
                }else
                {
                    if(matchesCriteria(files, i))
                    {
                        addResult(files, i);
                    }
                }
            }
            if(stopRequest == stopValue)
            {
                Logger.warn("MKC", "Search::Aborted");
                err = stopValue;
            }
            // Completion message with what = err, arg1 = 66680 and arg2 = sourceIndex. It is sent
            // both after a full walk and after a stop.
            owner.handler.sendMessage(owner.handler.obtainMessage(err, 66680, sourceIndex));
        }else
        {
            Logger.error("MKC", owner.getString(MkcStringResourceIds.cant_read_contents_of_directory_)+files.path);
            // A failed root listing sends -2 in the same message form.
            owner.handler.sendMessage(owner.handler.obtainMessage(-2, 66680, sourceIndex));
            err = -2;
        }

        return err;
    }
    private int searchDir(String path)
    {
        int err = 0;
        FileList files = null;
        if(sourceType == 0)
        {
            files = new FileList(owner, path, false);
        }else if(sourceType == 11)
        {
            files = new FileList(owner, path, smbUrl, smbAuth);
        }

        if(files != null && files.count != -1)
        {
            // Sends a progress message with the current directory and the match count, but only
            // when more than 500 ms have passed since the last one. arg1 is 66681, and obj carries
            // the text.
            if((System.currentTimeMillis() - lastUpdate) > 500)
            {
                String msg = path+"\nFound "+results.size();
                Message message = owner.handler.obtainMessage(-1, 66681, -1, msg);
                owner.handler.sendMessage(message);
                lastUpdate = System.currentTimeMillis();
            }
            String newpath = null;
            for(int i=0;i<files.count && stopRequest != stopValue;i++)
            {
                if(files.isDirectory(i))
                {
                    newpath = files.getPath(i);
                    if(newpath.equalsIgnoreCase("/dev") ||
                        newpath.equalsIgnoreCase("/proc") ||
                        newpath.equalsIgnoreCase("/sys"))
                        continue;
                    newpath = files.getName(i);
                    if(newpath.equalsIgnoreCase(".") ||
                        newpath.equalsIgnoreCase(".."))
                        continue;
                    newpath = path;
                    if(!newpath.endsWith("/"))
                    {
                        newpath += "/";
                    }
                    newpath += files.getName(i);
                    // The result of deeper levels is not checked. An unreadable subdirectory is
                    // logged inside that call, and the walk goes on.
                    searchDir(newpath);
                }else
                {
                    if(matchesCriteria(files, i))
                    {
                        addResult(files, i);
                    }
                }
            }
            if(stopRequest == stopValue)
            {
                Logger.warn("MKC", "SearchDir::Aborted");
                err = stopValue;
            }

        }else
        {
            Logger.error("MKC", owner.getString(MkcStringResourceIds.cant_read_contents_of_directory_)+path);
            err = -2;
        }

        return err;
    }
    /**
     * criteria.patterns must be non-null. The lowercased name is matched in full against each
     * regex in turn. The first pattern that matches decides the result through the size, date and
     * content checks; later patterns are not tried.
     */
    private boolean matchesCriteria(FileList files, int pos)
    {
        boolean ret = false;
        // An exception for one pattern, such as an invalid regex, is logged and the next pattern
        // is tried.
        for(int i=0;i<criteria.patterns.length;i++)
        {
            try
            {
                // match name
                if(files.getName(pos).toLowerCase().matches(criteria.patterns[i]))
                {
                   // match size
                   long size = files.getSize(pos);
                   // Bounds are inclusive: a size equal to sizeMin or sizeMax passes, and the same
                   // holds for the dates below.
                   if(size < criteria.sizeMin) return ret;
                   if(size > criteria.sizeMax) return ret;
                   // match date
                   long date = files.getModified(pos);
                   if(date < criteria.dateMin) return ret;
                   if(date > criteria.dateMax) return ret;
                   // match content
                   if(criteria.contains.length() > 0 && !holds(files.getPath(pos))) return ret;
                   ret = true;
                   return ret;
                }
            }catch(Exception e)
            {
                Logger.error("MKC", "MatchCriteria()::"+e.getMessage());
            }

        }
        return ret;
    }
    /**
     * Whether the file's bytes hold the UTF-8 bytes of criteria.contains. The file is read in
     * blocks, each searched together with the end of the block before.
     */
    private boolean holds(String path) throws Exception
    {
        // For SMB, getPath returns a full smb URL, which is opened with the search's credentials.
        InputStream in = sourceType == 11 ? new jcifs.smb.SmbFile(path, smbAuth).getInputStream() : new FileInputStream(path);
        // The text is encoded as UTF-8, and both it and the file bytes are decoded as ISO-8859-1.
        // This maps each byte to one char, so String.contains compares raw bytes.
        String text = new String(criteria.contains.getBytes("UTF-8"), "ISO-8859-1");
        String block = "";
        byte[] buffer = new byte[0x10000];
        try
        {
            for(int n; !block.contains(text) && (n = in.read(buffer)) > 0; )
                block = block.substring(Math.max(0, block.length() - text.length() + 1)) + new String(buffer, 0, n, "ISO-8859-1");
            return block.contains(text);
        }finally
        {
            in.close();
        }
    }
    private boolean addResult(FileList files, int pos)
    {
        FileEntry2 item = new FileEntry2();
        long size = files.getSize(pos);

        item.setName(files.getName(pos));
        // Size goes into lastModified and the time into setSize, the same pairing FileList.getItem
        // uses, so FileList's shell-entry queries read these values back correctly.
        item.lastModified = size;
        item.setSize(files.getModified(pos));
        String path = files.getParent(pos);
        if(path != null)
        {
            if(path.length() > 1 && path.endsWith("/"))
                path = path.substring(0, path.length() - 1);
        }else
        {
            path = "/";
        }
        item.setPath(path);
        byte permissions = 0;
        if(files.canRead(pos))
            permissions = (byte) (permissions | FileEntry2.FLAG_BIT2);
        if(files.canWrite(pos))
            permissions = (byte) (permissions | FileEntry2.FLAG_BIT1);
        item.setPermissions(permissions);
        item.flagged = false;
        // Type 6 marks a local result and 8 an SMB result. Other sources are logged, and no type
        // is set.
        if(sourceType == 0)
        {
            item.setType((byte) 6);
        }else if(sourceType == 11)
        {
            item.setType((byte) 8);
        }else
        {
            Logger.error("MKC", "Search::addToList::Internal error - unknown source" );
        }

        totalSize += size;
        results.add(item);
        return true;
    }

    @Override
    public void run()
    {
        // Thread.run does nothing here, because no Runnable was passed to the constructor. The
        // actual work is searchRoot.
        super.run();
        result = searchRoot();
    }
}
