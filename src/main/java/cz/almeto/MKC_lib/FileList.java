/*
 * Lists one directory from one of three sources, chosen by the constructor: the local file system
 * (sourceType 0), an FTP server (10) or an SMB share (11). It then answers per-entry queries by
 * position. The local source reads either through java.io.File or, with viaShell, by parsing ls
 * -la output into FileEntry2 items, and every query branches on sourceType and viaShell to the
 * matching store. count stays -1 when the listing fails, and SearchThread checks this before
 * walking positions 0 to count-1. Most queries catch exceptions and return a default ("", false or
 * -1) instead of throwing.
 */
package cz.almeto.MKC_lib;

import jcifs.smb.SmbFile;
import jcifs.smb.NtlmPasswordAuthentication;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

import java.io.File;
import java.util.ArrayList;

class FileList
{
    // local FS 0
        File localDir;
        /**
         * Filled only by the non-shell local constructor. getFile tests it for null to choose
         * between the two local stores.
         */
        File[] localFiles;
        boolean viaShell;
        /**
         * FileEntry2 items from the parsed ls lines, in output order. Positions index into this
         * list.
         */
        ArrayList shellEntries;
        // ftp FS 10
        FTPFile client;
        /**
         * Entries returned by MKCommander.ftpClient.listFiles(path), in server order.
         */
        FTPFile[] entries;
        // smb 11
        SmbFile smbRoot;
        /**
         * Children of smbRoot as returned by jcifs listFiles.
         */
        SmbFile smbEntries[];
        String server;
        
        // generic vars
        int count;
        /**
         * 0 is local, 10 is FTP and 11 is SMB. Every query switches on this value.
         */
        int sourceType;
        String path;
        final MKCommander owner;
        FileList(MKCommander parent, String path, FTPClient client)
        {
            owner = parent;
            // Stays -1 if the listing throws, which marks the list as unusable for callers.
            this.count = -1;
            this.path = path;
            this.sourceType = 10;

            try
            {
                this.client = new FTPFile();
                this.entries = MKCommander.ftpClient.listFiles(path);
                this.count = this.entries.length;
            }catch(Exception e1)
            {
                Logger.error("MKC", "MyFiles::Error: "+e1.getMessage());
            }
        }

        FileList(MKCommander parent, String path, String server, NtlmPasswordAuthentication auth)
        {
            owner = parent;
            this.count = -1;
            this.path = path;
            this.server = server;
            this.sourceType = 11;
            try
            {
                String url = null;

                if(!server.startsWith("smb://"))
                {
                    url = "smb://"+this.server+this.path;
                }else
                {
                    url = this.server+this.path;
                }

                // jcifs lists a URL as a directory only when it ends with a slash, so listFiles
                // needs the slash added here.
                if(!url.endsWith("/")) url += "/";
           
                smbRoot = new SmbFile(url, auth);
                smbEntries = smbRoot.listFiles();
                this.count = smbEntries.length;

            }catch(Exception e1)
            {
                Logger.error("MKC", "MyFiles::Error: "+e1.getMessage());
            }
        }
        /**
         * With viaShell false the directory is read with File.listFiles. That returns null for a
         * non-directory or an I/O error, and the resulting NullPointerException is caught, leaving
         * count at -1. With viaShell true, ls -la runs through MKCommander.runShellCommand and each
         * output line is parsed.
         */
        FileList(MKCommander parent, String path, boolean viaShell)
        {
            owner = parent;
            count = -1;
            this.path = path;
            sourceType = 0;
            this.viaShell = viaShell;

            if(viaShell == false)
            {
                try
                {
                    localDir = new File(path);
                    localFiles = localDir.listFiles();
                    count = localFiles.length;

                }catch(Exception e1)
                {
                    Logger.error("MKC", "MyFiles::Error: "+e1.getMessage());
                }
            }else
            {
                try
                {
                    FileEntry2 item = null;
                    shellEntries = new ArrayList();
                    // Each single quote becomes '\'' so the whole path stays one single-quoted
                    // shell argument. For example, it's becomes 'it'\''s'.
                    String command = "ls -la \'"+path.replace("'", "'\\''")+"\'";
                    LabelCount res = new LabelCount();
                    // Afterwards the code reads res.count as an error code, with 0 meaning
                    // success, and reads res.label as the command's output text.
                    MKCommander.runShellCommand(command, res, true, true);
                    if(res.count == 0)
                    {
                        // Output is split on CR LF, and empty lines are skipped. Lines for which
                        // parseListLine returns null are dropped, so count can be smaller than the
                        // number of output lines.
                        String[] lines = res.label.split("\r\n");
                        for(int i=0;i<lines.length;i++)
                        {
                            if(lines[i].length() > 0)
                            {
                                item = owner.parseListLine(-1, lines[i]);
                                if(item != null) shellEntries.add(item);
                            }
                        }
                        count = shellEntries.size();
                    }else
                    {
                        Logger.error("MKC", "MyFiles::Cant get list::Errorcode: "+res.count);
                    }

                }catch(Exception e1)
                {
                    Logger.error("MKC", "MyFiles::Error: "+e1.getMessage());
                }
            }

            
        }

        /**
         * No bounds or source check: this is valid only for an SMB list with 0 <= position <
         * count.
         */
        public SmbFile getSmbFile(int position)
        {
            return smbEntries[position];
        }
        /**
         * Only sourceType 0 is handled; other types log and return false. Locally, newLabel is the
         * whole target path and is not joined to path. Via the shell, mv gets both arguments quoted as
         * in the listing. Any exception is swallowed and returns false.
         */
        boolean rename(int position, String newLabel)
        {
            boolean ret = false;
            try
            {
                String fullName = null;
                String command = null;
                LabelCount res = null;

                switch(sourceType)
                {
                    case 0:
                        if(viaShell == false)
                        {
                            ret = localFiles[position].renameTo(new File(newLabel));
                        }else
                        {
                            // The old name is rebuilt from path and the stored entry name, adding
                            // a slash only when path lacks one.
                            fullName = path+(path.endsWith("/")?"":"/")+((FileEntry2) shellEntries.get(position)).getName();
                            // move file
                            command = "mv \'"+fullName.replace("'", "'\\''")+"\' \'"+String.valueOf(newLabel).replace("'", "'\\''")+"\'";
                            res = new LabelCount();
                            MKCommander.runShellCommand(command, res, true, true);
                            if(res.count == 0)
                            {
                                ret = true;
                            }else
                            {
                               Logger.error("MKC", "MyFiles::rename::Errorcode: "+res.count);
                               ret = false;
                            }
                        }

                        break;
                    default:
                        Logger.error("MKC", "MyFiles::rename::not implemented yet");
                    break;
                }
            }catch(Exception e){}

            return ret;
        }
        public FTPFile getEntry(int position)
        {
            return entries[position];
        }
        /**
         * Returns null for a position at or past the end; a negative position still throws. For
         * shell-listed entries the File is built from getPath and only names the path.
         */
        public File getFile(int position)
        {
            if(localFiles != null)
            {
                if(position < localFiles.length)
                    return localFiles[position];
                else
                    return null;
            }else if(shellEntries != null)
            {
                if(position < shellEntries.size())
                    return new File(getPath(position));
                else
                    return null;
            }else
            {
                return null;
            }
        }
        /**
         * Local entries get a fresh FileEntry2. Shell-listed entries return the stored list element
         * itself, so changes made by the caller show up in shellEntries.
         */
        public FileEntry2 getItem(int position)
        {

            FileEntry2 item = new FileEntry2();

            if(viaShell == false)
            {
                File file = localFiles[position];
                item.setName(file.getName());
                // File length goes into lastModified and the modification time into setSize.
                // Shell-listed entries and SearchThread.addResult use the same pairing.
                item.lastModified = file.length();
                item.setSize(file.lastModified());
            }else
            {
                item = (FileEntry2) shellEntries.get(position);
            }
            return item;
        }

        /**
         * Returns "" for an unknown sourceType or on any failure, such as a position out of range.
         */
        String getName(int position)
        {
            String ret = "";
            try
            {
                switch(sourceType)
                {
                    case 0:
                        if(viaShell == false)
                        {
                            ret = localFiles[position].getName();
                        }else
                        {
                            ret = ((FileEntry2) shellEntries.get(position)).getName();
                        }
                    break;
                    case 10:
                        ret = entries[position].getName();

                    break;
                    case 11:
                        ret = smbEntries[position].getName();

                    break;
                }
            }catch(Exception e){ret = "";}
            
            return ret;
        }
        /**
         * Returns false for an unknown sourceType or on any exception.
         */
        boolean isDirectory(int position)
        {
            boolean ret = false;
            try
            {
                switch(sourceType)
                {
                    case 0:
                        if(viaShell == false)
                        {
                            ret = localFiles[position].isDirectory();
                        }else
                        {
                            // Shell-listed entries report directory state through flagged.
                            ret = ((FileEntry2) shellEntries.get(position)).flagged;
                        }
                    break;
                    case 10:
                        ret = entries[position].isDirectory();
                    break;
                    case 11:
                        ret = smbEntries[position].isDirectory();
                    break;
                    default:
                        ret = false;
                    break;

                }
            }catch(Exception e){}

            return ret;
        }
        /**
         * Gives a full path for local and SMB entries, but only the entry name for FTP. Failures
         * give "".
         */
        String getPath(int position)
        {
            String ret = "";
            try{
            switch(sourceType)
            {
                case 0:

                    if(viaShell == false)
                    {
                        ret = localFiles[position].getAbsolutePath();
                    }else
                    {
                        // Uses the same join as rename and delete, so paths built here match what
                        // those shell commands act on.
                        ret = path+(path.endsWith("/")?"":"/")+((FileEntry2) shellEntries.get(position)).getName();

                    }

                    break;
                case 10:
                    ret =entries[position].getName();
                    break;
                case 11:
                    ret = smbEntries[position].getPath();
                    break;
                default:
                    ret = "";
                    break;


            }
            }catch(Exception e){ret = "";}
            return ret;
        }
        /**
         * Returns -1 when the query fails or sourceType is unknown. The shell branch reads
         * lastModified because of the swapped pairing that getItem describes.
         */
        long getSize(int position)
        {
            long ret = -1;
            try{
            switch(sourceType)
            {
                case 0:
                    if(viaShell == false)
                    {
                        ret = localFiles[position].length();
                    }else
                    {
                        ret = ((FileEntry2) shellEntries.get(position)).lastModified;
                    }
                    break;
                case 10:
                    {
                        ret = entries[position].getSize();
                    }
                    break;
                case 11:
                    ret = smbEntries[position].length();
                    break;
            }
            }catch(Exception e){}

            return ret;
        }
        /**
         * FTP converts the entry's Calendar timestamp to milliseconds. Any exception leaves -1.
         */
        long getModified(int position)
        {
            long ret = -1;
            try{
            switch(sourceType)
            {
                case 0:

                    if(viaShell == false)
                    {
                        ret = localFiles[position].lastModified();
                    }else
                    {
                        ret = ((FileEntry2) shellEntries.get(position)).getSize();
                    }
                    break;
                
                case 10:
                    {
                        ret = entries[position].getTimestamp().getTimeInMillis();
                    }
                    break;
                case 11:
                    ret = smbEntries[position].lastModified();
                    break;
                default:
                    ret = -1;
                    break;
            }
            }catch(Exception e){}

            return ret;
        }
        /**
         * FTP checks only the user-access read permission. Failures give false.
         */
        boolean canRead(int position)
        {
            boolean ret = false;
            try{
            switch(sourceType)
            {
                case 0:
                    if(viaShell == false)
                    {
                        ret = localFiles[position].canRead();
                    }else
                    {
                        // Read permission is FLAG_BIT2 of permissions and write permission
                        // is FLAG_BIT1. SearchThread.addResult sets the same bits.
                        if((((FileEntry2) shellEntries.get(position)).permissions & FileEntry2.FLAG_BIT2 )!=0)
                            ret = true;
                        else
                            ret = false;
                    }
                    break;
                case 10:
                    ret = entries[position].hasPermission(FTPFile.USER_ACCESS, FTPFile.READ_PERMISSION);
                    break;
                case 11:
                    ret = smbEntries[position].canRead();
                    break;
            }
            }catch(Exception e){}

            return ret;
        }
        boolean canWrite(int position)
        {
            boolean ret = false;
            try{
            switch(sourceType)
            {
                case 0:
                    if(viaShell == false)
                    {
                        ret = localFiles[position].canWrite();
                    }else
                    {
                        if((((FileEntry2) shellEntries.get(position)).permissions & FileEntry2.FLAG_BIT1 )!=0)
                            ret = true;
                        else
                            ret = false;                    
                    }
                    break;
                case 10:
                    ret = entries[position].hasPermission(FTPFile.USER_ACCESS, FTPFile.WRITE_PERMISSION);
                    break;
                case 11:
                    ret = smbEntries[position].canWrite();
                    break;
            }
            }catch(Exception e){}

            return ret;
        }
        /**
         * FTP always yields "". The local File branch returns whatever File.getParent gives, which
         * can be null; addResult turns a null parent into "/".
         */
        String getParent(int position)
        {
            String ret = "";
            try{
            switch(sourceType)
            {
                case 0:
                    if(viaShell == false)
                    {
                        ret = localFiles[position].getParent();
                    }else
                    {
                        // The parent is everything before the last slash, so "/sdcard/a.txt" gives
                        // "/sdcard". A last slash at index 0 or 1, as in "/a.txt", leaves ret as
                        // "".
                        String fullName = getPath(position);
                        int i = fullName.lastIndexOf("/");
                        if(i > 1)
                        {
                            ret = fullName.substring(0, i);
                        }
                    }

                    break;
                case 10:
                    ret = "";
                    break;
                case 11:
                    ret = smbEntries[position].getParent();
                    break;
                default:
                    ret = "";
                    break;
            }
            }catch(Exception e){}

            return ret;
        }
        /**
         * Only local and SMB entries are handled. FTP and unknown sources return false.
         */
        boolean delete(int position)
        {
            boolean ret = false;
            try{
            switch(sourceType)
            {
                case 0:
                    
                    if(viaShell == false)
                    {
                        ret = localFiles[position].delete();
                    }else
                    {
                        // Uses the same quoting as the listing: single quotes inside the path are
                        // escaped so rm gets one argument.
                        String fullName = path+(path.endsWith("/")?"":"/")+((FileEntry2) shellEntries.get(position)).getName();
                        // remove file
                        String command = "rm \'"+fullName.replace("'", "'\\''")+"\'";
                        LabelCount res = new LabelCount();
                        MKCommander.runShellCommand(command, res, true, true);
                        if(res.count == 0)
                        {
                            ret = true;
                        }else
                        {
                           Logger.error("MKC", "MyFiles::delete::Errorcode: "+res.count);
                           ret = false;
                        }
                    }

                    break;
                case 11:
                    try
                    {
                        // jcifs delete signals failure by throwing, so ret becomes true only after
                        // the call returns.
                        smbEntries[position].delete();
                        ret = true;
                    }catch(Exception e)
                    {
                        Logger.error("MKC", "delete::Error: "+e.getMessage());
                    }

                    break;
            }
            }catch(Exception e){}

            return ret;
        }
}
