/*
 * The constructor posts a start message (arg1 66706, arg2 listIndex) to commander.handler and
 * records the start time and heap limit. run opens a ThumbnailDB chosen by tDBSource, plus the
 * archive for zip lists, and then walks the list adapter in passes from resumeIndex. For each
 * eligible item it builds the source path, picks the target size from cacheKind, and either reuses
 * the stored bitmap or decodes one through decodeFile and stores it. The status field is shared by
 * every step: decodeFile and the memory check set 1000, and setting it to 1 with resetIndex makes
 * the next pass restart there. At the end run closes the database and archive and posts a final
 * message (arg1 66678) whose what value encodes the outcome.
 */
package cz.almeto.MKC_lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Message;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jcifs.smb.SmbFile;

/**
 * Loads thumbnails for the items of one list adapter. It reads them from a ThumbnailDB or decodes
 * and stores them, and reports progress and the final status to commander.handler. The thread
 * stops when the list is done, when memory runs low (status 1000) or when it is aborted (status
 * Integer.MAX_VALUE).
 */
class ThumbnailThread extends Thread {
    /** Owning commander */
    final MKCommander commander;

    // -1 working, 1 restart from resetIndex, 1000 out of memory, Integer.MAX_VALUE aborted
    int status = -1;

    // We will continue from this item in next cycle
    private int resumeIndex = 0;
    // Index to continue from when a restart is requested
    public int resetIndex = 0;

    /**
     * processed counts every item visited in the current pass, with or without a thumbnail. total
     * is the adapter count taken at the start of the pass. maxProcessed keeps the highest
     * processed value seen when a progress message is sent.
     */
    int processed = 0;
    int maxProcessed = 0;
    int total = 0;

    // Maximum heap size in kB
    int maxMemoryKb = -1;

    // Time the thread was created
    long startTime = 0;
    // Time of last progress notification
    long lastNotifyTime = 0;

    // If no cache is used for thumbnails
    public boolean s_NoCache=false;

    // zip file kept open so it is not reopened for each item in queue
    ZipFile zipF = null;
    // used to load smb:// entries
    SmbFile smbF = null;

    // Set when the whole list has been processed
    boolean finished = false;
    /**
     * listIndex determines list for thumbnail thread
     */
    int listIndex;
    /**
     * cacheKind 0-7 selects the thumbnail size
     */
    byte cacheKind;
    /**
     * tDBSource 0 is used for FS, 6-9 for search results, 11 for SMB, 20 for ZIP
     */
    byte tDBSource;
    String basePath;
    String tDBBasePath;


    public ThumbnailThread(MKCommander commander, int listIndex, String tDBBasePath, String basePath, byte cacheKind, byte tDBSource) {
        super();
        this.commander = commander;
        this.listIndex = listIndex;
        this.basePath = basePath;
        this.tDBBasePath = tDBBasePath;
        this.cacheKind = cacheKind;
        this.tDBSource = tDBSource;

        // startTime drives the 8 minute runtime limit in run, and lastNotifyTime throttles
        // progress messages to one every 500 ms.
        startTime = lastNotifyTime = System.currentTimeMillis();

        // Heap limit in kB, for example a 64 MiB heap gives 65536; run uses it for the free-memory
        // percentage.
        maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / 1024f);
        // Handler.obtainMessage(what, arg1, arg2): what is 0, arg1 is 66706 and arg2 is the list
        // index.
        Message msg = commander.handler.obtainMessage(0, 66706, listIndex);
        commander.handler.sendMessage(msg);
    }

    /**
     * Decodes a scaled thumbnail of an image (mode 1) or a video (mode 2)
     * and stores it together with the original size into the item.
     */
    private Bitmap decodeFile(FileEntry2 item, String path, int resX, int resY, byte mode) {
        try {
            int sResolution = 1;
            BitmapFactory.Options bo = new BitmapFactory.Options();
            Bitmap tb;
            // Images take two passes: bounds only, to find the original size and a power-of-two
            // sample size, then the real decode at that sample size.
            if (mode == 1) {
                // first decode only the bounds to compute the sample size
                bo.inJustDecodeBounds = true;
                if (item.type == 20) {
                    decodeStream(zipF.getInputStream(item.zipEntry), bo);
                } else if (item.type == 11) {
                    decodeStream(smbF.getInputStream(), bo);
                } else if (item.type >= 6 && item.type <= 9) {
                    if (path.startsWith("smb://")) {
                        decodeStream(smbF.getInputStream(), bo);
                    } else {
                        BitmapFactory.decodeFile(path, bo);
                    }
                } else {
                    BitmapFactory.decodeFile(path, bo);
                }
                int img0;
                int des;
                // The fixed target dimension decides the sample: width when resX is given,
                // otherwise height.
                if (resX != -1) {
                    img0 = bo.outWidth;
                    des = resX;
                } else {
                    img0 = bo.outHeight;
                    des = resY;
                }
                // Dividing the target by tightDecodeFactor changes where the halving loop stops,
                // and so changes the sample size chosen.
                if (MKCommander.tightDecode == 1) {
                    des = (int) (des / MKCommander.tightDecodeFactor);
                }
                // Halves while the result stays at least the target; for example 1000 against 120
                // gives 500, 250 and 125, then stops, so inSampleSize is 8 and the decoded side is
                // still at least 120.
                while ((img0 / 2) >= des) {
                    img0 /= 2;
                    sResolution *= 2;
                }
                BitmapFactory.Options rbo = new BitmapFactory.Options();
                rbo.inSampleSize = sResolution;
                if (item.type == 20) {
                    tb = decodeStream(zipF.getInputStream(item.zipEntry), rbo);
                } else if (item.type == 11) {
                    tb = decodeStream(smbF.getInputStream(), rbo);
                } else if (item.type >= 6 && item.type <= 9) {
                    if (path.startsWith("smb://")) {
                        tb = decodeStream(smbF.getInputStream(), rbo);
                    } else {
                        tb = BitmapFactory.decodeFile(path, rbo);
                    }
                } else if (item.getExtension().equalsIgnoreCase("apk")) {
                    tb = searchForIcon(item, path, rbo);
                    bo.outWidth = rbo.outWidth;
                    bo.outHeight = rbo.outHeight;
                } else {
                    tb = BitmapFactory.decodeFile(path, rbo);
                }
            } else {
                // Videos use the platform mini thumbnail; the original size comes from metadata
                // and is -1 when it is unavailable or cannot be parsed.
                if (MKCApplication.sdkVersion >= 8) {
                    tb = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
                } else {
                    tb = null;
                }
                if (tb != null) {
                    if (MKCApplication.sdkVersion >= 10) {
                        try {
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            retriever.setDataSource(path);
                            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                            bo.outWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                            bo.outHeight = Integer.valueOf(h);
                        } catch (Exception e) {
                            bo.outHeight = -1;
                            bo.outWidth = -1;
                        }
                    } else {
                        bo.outHeight = -1;
                        bo.outWidth = -1;
                    }
                }
            }
            Bitmap scaled;
            if (tb != null) {
                // One side is fixed and the other keeps the original aspect ratio: 4000x3000 with
                // resX 160 gives 160x120. When both sizes are -1 the ratio is 1 and the result is
                // square.
                if (resX != -1) {
                    scaled = Bitmap.createScaledBitmap(tb, resX, (int) ((float) bo.outHeight / bo.outWidth * resX), false);
                } else {
                    scaled = Bitmap.createScaledBitmap(tb, (int) ((float) bo.outWidth / bo.outHeight * resY), resY, false);
                }
            } else {
                // Integer.MIN_VALUE marks the item as tried and failed; run only picks items whose
                // thumbWidth is -1, so this item is not retried in later passes.
                bo.outWidth = Integer.MIN_VALUE;
                item.thumbWidth = Integer.MIN_VALUE;
                scaled = null;
            }
            item.thumbnail = scaled;
            if (scaled != null) {
                item.thumbWidth = bo.outWidth;
                item.thumbHeight = bo.outHeight;
                return scaled;
            }
            item.thumbWidth = Integer.MIN_VALUE;
            return scaled;
        } catch (OutOfMemoryError e) {
            if (item != null) {
                item.thumbnail = null;
                item.thumbWidth = Integer.MIN_VALUE;
            }
            if (e != null && e.getMessage() != null) {
                Logger.error("MKC", "decodeFile::Out of Memory @" + (item != null ? item.getName() : ""));
            } else {
                Logger.error("MKC", "decodeFile::Out of Memory");
            }
            status = 1000;
            return null;
        } catch (Exception e) {
            if (item != null) {
                item.thumbnail = null;
                item.thumbWidth = Integer.MIN_VALUE;
            }
            String estr;
            if (e != null && (estr = e.getMessage()) != null) {
                Logger.error("MKC", "decodeFile::Error: " + estr + " @" + (item != null ? item.getName() : ""));
            } else {
                Logger.error("MKC", "decodeFile::Unspecified error");
            }
            return null;
        }
    }

    /**
     * Decodes an image stream from the archive or the network and closes it.
     */
    private static Bitmap decodeStream(InputStream in, BitmapFactory.Options options) throws IOException {
        // The finally block closes the stream even when decoding throws, so callers pass freshly
        // opened streams.
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * Decodes the first entry of an apk whose name ends with "icon.png".
     */
    private Bitmap searchForIcon(FileEntry2 item, String path, BitmapFactory.Options options) {
        // Opens the apk as a zip archive, scans entries in archive order and decodes the first
        // whose name ends with "icon.png", using the caller's options so the sample size applies.
        // A null result marks the item as failed.
        Bitmap bitmap = null;
        ZipFile apk;
        Enumeration<? extends ZipEntry> entries;
        try {
            apk = new ZipFile(path);
            entries = apk.entries();
        } catch (Exception e) {
            Logger.error("MKC", "SearchForIcon::Error: " + e.getMessage() + "@" + (item != null ? item.getName() : ""));
            return null;
        }
        try {
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                if (entry.getName().endsWith("icon.png")) {
                    bitmap = BitmapFactory.decodeStream(apk.getInputStream(entry), null, options);
                    break;
                }
            }
            apk.close();
        } catch (Exception e) {
            Logger.error("MKC", "SearchForIcon::Error: " + e.getMessage() + " @" + (item != null ? item.getName() : ""));
        }
        if (bitmap == null) {
            item.thumbWidth = Integer.MIN_VALUE;
        }
        return bitmap;
    }

    /**
     * Runs once per thread. Setup errors set status to Integer.MAX_VALUE, so the pass loop never
     * starts and only cleanup and the final message remain.
     */
    @Override
    public void run() {
        boolean isPicture;
        boolean isVideo;
        StringBuilder fNameX = new StringBuilder();// helpers/recycle object for filenames
        File thumbDir;
        String fName;
        Bitmap tb = null;//  Thumbnail bitmap
        ThumbnailDB tDB = null;
        int bpMemFree;//     free heap in kB

        // thumbnails -> OPEN DB, OPEN ZIP
        if (tDBSource == 20) { //zip
            try {
                zipF = new ZipFile(tDBBasePath);
                tDB = new ThumbnailDB(commander, tDBBasePath, cacheKind);
            } catch (Exception e) {
                String estr;
                if (e != null && (estr = e.getMessage()) != null) {
                    Logger.error("MKC", "thumbThread::run::Error: " + estr);
                } else {
                    Logger.error("MKC", "thumbThread::run::Unspecified error on update");
                }
                status = Integer.MAX_VALUE;
            }
        } else if (tDBSource == 0) {// FS
            tDB = new ThumbnailDB(commander, basePath, cacheKind);
        } else if (tDBSource >= 6 && tDBSource <= 9) {// SEARCH RESULTS
            tDB = new ThumbnailDB(commander, "search", cacheKind);
        } else if (tDBSource == 11) {// SMB
            String tbPath = "smb://" + tDBBasePath + basePath;
            tDB = new ThumbnailDB(commander, tbPath, cacheKind);
        }
        if (tDB == null) {
            status = Integer.MAX_VALUE;
            Logger.error("MKC", "SERIOUS ERROR::ThumbnailThread::tDB=NULL");
        }

        // thumbnail dir of this cache kind
        thumbDir = new File(MKCommander.thumbCacheDir, Byte.toString(cacheKind));
        // Each cache kind gets its own directory; the empty ".nomedia" file follows the Android
        // convention that keeps media scanners out of it.
        if (!thumbDir.exists()) {
            thumbDir.mkdirs();
            try {
                FileWriter fW = new FileWriter(new File(thumbDir, ".nomedia"));
                fW.flush();
                fW.close();
            } catch (Exception e) {
                // ".nomedia" is optional, errors are ignored
            }
        }

        // repeat until the list is finished or the thread is stopped
        while ((!finished) && status != Integer.MAX_VALUE && status != 1000) {
            finished = false;
            processed = 0;
            // The count is re-read every pass. When an adapter is missing, total is 0, the pass
            // ends at once, and the normal end sets finished because processed 0 is not below
            // total 0.
            total = MKCommander.panelAdapters != null && MKCommander.panelAdapters[listIndex] != null ? MKCommander.panelAdapters[listIndex].getCount() : 0;

            // A pass starts where the previous one left off; resumeIndex is changed only at the
            // end of a pass.
            int i = resumeIndex;
            itemLoop:
            while (MKCommander.panelAdapters != null && MKCommander.panelAdapters[listIndex] != null && i < total && status == -1) {
                FileEntry2 item;
                try {item = (FileEntry2) MKCommander.panelAdapters[listIndex].getItem(i);}
                catch (Exception e) {
                    Logger.error("MKC", "SERIOUS ERROR::ThumbnailThread::run()::" + e.getMessage());
                    Logger.ignoreException(e);
                    status = Integer.MAX_VALUE;
                    break itemLoop;
                }

                String ext = item != null ? item.getExtension() : null;

                // Membership is tested with lastIndexOf on the commander's extension lists.
                if (ext != null && ext.length() > 0) {
                    isPicture = MKCommander.imageExtensions.lastIndexOf(ext) >= 0;
                    isVideo = MKCommander.videoExtensions.lastIndexOf(ext) >= 0;
                } else {
                    isPicture = false;
                    isVideo = false;
                }

                // only items without thumbnail which were not tried yet
                if (item != null && item.getThumbnail() == null && item.thumbWidth == -1 && ext != null && ext.length() > 0
                        && (isPicture || (MKCApplication.sdkVersion >= 8 && isVideo) || ext.equalsIgnoreCase("apk"))) {
                    try {
                        String fullEntryString = "";// Full filename-path combination
                        boolean readed = false;
                        // Zip entries are read through item.zipEntry, so for them fullEntryString
                        // stays "" and the cache key relies on lastModified and name.
                        if (item.type != 20) {
                            if (item.type == 11) {
                                // For SMB a new SmbFile is made per item so that decodeFile and
                                // the bounds pass below read the current entry.
                                String dir = "smb://" + tDBBasePath + basePath;
                                if (!dir.endsWith("/")) {
                                    dir = dir + "/";
                                }
                                fullEntryString = dir + item.getName();
                                smbF = new SmbFile(fullEntryString, MKCommander.smbAuthentication);
                            } else if (item.type >= 6 && item.type <= 9) {
                                if (item.path != null && item.path.length() > 0) {
                                    fullEntryString = item.path;
                                }
                                if (!fullEntryString.endsWith("/")) {
                                    fullEntryString = fullEntryString + "/";
                                }
                                fullEntryString = fullEntryString + item.getName();
                                if (fullEntryString.startsWith("smb://")) {
                                    smbF = new SmbFile(fullEntryString, MKCommander.smbAuthentication);
                                }
                            } else {
                                String dir;
                                // Filesystem items use their own path when set, otherwise the
                                // list's basePath; a trailing slash is added before the name.
                                if (item.path != null && item.path.length() > 0) {
                                    dir = item.path;
                                } else {
                                    dir = basePath;
                                }
                                if (!dir.endsWith("/")) {
                                    dir = dir + "/";
                                }
                                fullEntryString = dir + item.getName();
                            }
                        }

                        int resX = -1, resY = -1;

                        // -1 means the other dimension decides the size
                        if (cacheKind == 0) {
                            resX = -1;
                            resY = MKCommander.thumbHeight0;
                        } else if (cacheKind == 1) {
                            resX = MKCommander.thumbWidth1;
                            resY = -1;
                        } else if (cacheKind == 2) {
                            resX = MKCommander.thumbWidth2;
                            resY = -1;
                        } else if (cacheKind == 3) {
                            resX = MKCommander.thumbWidth3;
                            resY = -1;
                        }else if (cacheKind == 4) {
                            resX = -1;
                            resY = MKCommander.thumbHeight4;
                        } else if (cacheKind == 5) {
                            resX = -1;
                            resY = MKCommander.thumbHeight5;
                        } else if (cacheKind == 6) {
                            resX = -1;
                            resY = MKCommander.thumbHeight6;
                        } else if (cacheKind == 7) {
                            resX = -1;
                            resY = MKCommander.thumbHeight7;
                        } else {
                            Logger.error("MKC", "Critical error in ThumbnailThread logic, aborting");
                            status = Integer.MAX_VALUE;
                        }

                        // cache key: path hash, value of lastModified and name
                        fNameX.delete(0, 9999);
                        // The builder is reused across items, and delete clears it because the end
                        // index is clamped to its length. A path hashing to 42, lastModified 2048
                        // and name a.jpg give the key "42=2048=a.jpg".
                        fNameX.append(Integer.toString(fullEntryString.hashCode())).append("=").append(item.lastModified).append("=").append(item.getName());
                        fName = fNameX.toString();

                        // The file is only used to name the key in the error log below.
                        File cachedThumbFile = new File(thumbDir, fName);

                        Bitmap cachedThumb = tDB.readFromDB(fName);
                        // the cache is not used in the thumb cache dir itself, for small items or when disabled
                        if (cachedThumb != null && (!basePath.equals(MKCommander.thumbCacheDir.getAbsolutePath())) && item.lastModified >= 100 * 1024 && !s_NoCache) {
                            // only the original size is read from the source
                            BitmapFactory.Options bo = new BitmapFactory.Options();
                            // On a cache hit only the bounds or video metadata are read, to fill
                            // in the original size that the stored bitmap lacks.
                            if (isPicture) {
                                bo.inJustDecodeBounds = true;
                                if (item.type == 20) {
                                    decodeStream(zipF.getInputStream(item.zipEntry), bo);
                                } else if (item.type == 11) {
                                    decodeStream(smbF.getInputStream(), bo);
                                } else if (item.type >= 6 && item.type <= 9) {
                                    if (fullEntryString.startsWith("smb://")) {
                                        decodeStream(smbF.getInputStream(), bo);
                                    } else {
                                        BitmapFactory.decodeFile(fullEntryString, bo);
                                    }
                                } else {
                                    BitmapFactory.decodeFile(fullEntryString, bo);
                                }
                            } else if (MKCApplication.sdkVersion >= 10) {
                                try {
                                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                    retriever.setDataSource(fullEntryString);
                                    String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                    bo.outWidth = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                    bo.outHeight = Integer.valueOf(h);
                                } catch (Exception e) {
                                    bo.outHeight = -1;
                                    bo.outWidth = -1;
                                }
                            } else {
                                bo.outHeight = -1;
                                bo.outWidth = -1;
                            }

                            item.thumbnail = cachedThumb;
                            item.thumbWidth = bo.outWidth;
                            item.thumbHeight = bo.outHeight;
                            tb = cachedThumb;
                            // readed keeps a bitmap that came from the database from being stored
                            // again below.
                            readed = cachedThumb != null;

                        } else {
                            // On a miss, pictures are decoded in mode 1, and videos in mode 2 only
                            // when item.type is at most 6.
                            if (isPicture) {
                                tb = decodeFile(item, fullEntryString, resX, resY, (byte) 1);
                            } else if (isVideo && item.type <= 6) {
                                tb = decodeFile(item, fullEntryString, resX, resY, (byte) 2);
                            }
                        }

                        // WE WILL SAVE ONLY NON-EMPTY BITMAPS
                        if (!readed && (tb != null) && (!basePath.equals(MKCommander.thumbCacheDir.getAbsolutePath())) && item.lastModified >= 100 * 1024) {
                            try {
                                // Stores the bitmap that decodeFile left in item.thumbnail; a
                                // database error is only logged, and the item keeps its decoded
                                // thumbnail.
                                tDB.addToDB(fName, item.thumbnail);
                            } catch (Exception e) {
                                if (e != null) {
                                    String estr = e.getMessage();
                                    if (estr != null) {
                                        Logger.error("MKC", "ThumbnailThread::run()::Error: " + estr + " @" + cachedThumbFile.getName());
                                    } else {
                                        Logger.error("MKC", "ThumbnailThread::run()::Unspecified error");
                                    }
                                } else {
                                    Logger.error("MKC", "ThumbnailThread::run()::Unspecified error");
                                }
                            }
                        }
                        // The free-memory estimate is the larger of freeMemory and the heap limit
                        // minus the allocated heap, all in kB. For example, with a limit of 65536,
                        // 60000 allocated and 2000 free it is 5536, about 8 %, below 9000, so
                        // status becomes 1000.
                        bpMemFree = (int) (Runtime.getRuntime().freeMemory() / 1024);
                        int memAllocated = (int) (Runtime.getRuntime().totalMemory() / 1024);
                        int ofFreeFromMax = maxMemoryKb - memAllocated;
                        // use the larger of both estimates
                        if (bpMemFree > ofFreeFromMax) ofFreeFromMax = bpMemFree;
                        int freePercent = (int) (((float) ofFreeFromMax / maxMemoryKb) * 100);
                        // stop below 8 % or 9000 kB of free memory
                        if (freePercent < 8f || (ofFreeFromMax < 9000)) {
                            Logger.warn("MKC", "Limit of minimum free memory reached, thumb loading will be stopped now. If u see this message too often, u can try to set \"Low memory mode\" in Configuration");
                            status = 1000;
                        }

                        if (status != Integer.MAX_VALUE) {
                            // hard limit of 8 minutes runtime
                            if ((System.currentTimeMillis() - startTime) >= 480000) {
                                Logger.warn("MKC", "ThumbnailThread::Max runtime reached, aborting...");
                                status = Integer.MAX_VALUE;
                            } else if ((System.currentTimeMillis() - lastNotifyTime) >= 500) {
                                if (processed > maxProcessed) maxProcessed = processed;
                                Message msg = commander.handler.obtainMessage(0, 66679, listIndex);
                                commander.handler.sendMessage(msg);
                                lastNotifyTime = System.currentTimeMillis();
                            }
                        }
                    }
                    catch (OutOfMemoryError e) {
                        // Resetting thumbWidth to -1 makes the item eligible again the next time
                        // the list is processed; status 1000 ends the thread.
                        Logger.error("MKC", "ThumbnailThread::run()::Out of Memory");
                        if (item != null) {
                            item.setThumbnail((Bitmap) null);
                            item.thumbWidth = -1;
                        }
                        status = 1000;
                        break itemLoop;
                    }
                    catch (Exception ex) {
                        // Other errors also leave the item eligible with thumbWidth -1, and the
                        // loop moves on to the next item.
                        String estr;
                        if (ex != null && (estr = ex.getMessage()) != null) {
                            Logger.error("MKC", "ThumbnailThread::run()::Error: " + estr + " @" + (item != null ? item.getName() : ""));
                        } else {
                            Logger.error("MKC", "ThumbnailThread::run()::Unspecified error");
                        }
                        if (item != null) {
                            item.setThumbnail((Bitmap) null);
                            item.thumbWidth = -1;
                        }
                    }

                    // slow down after the first items
                    if (i > 20) {
                        // The 50 ms pause applies only from index 21 onward and only after items
                        // that passed the filter.
                        try {
                            Thread.sleep(50);
                        } catch (Exception e) {
                        }
                    }
                }
                // Both counters advance for every item, including skipped ones, so processed
                // reaches total when a pass runs from index 0 to the end.
                processed++;
                i++;
            }

            if (status != Integer.MAX_VALUE) {
                if (status == Integer.MAX_VALUE) {
                    Logger.warn("MKC", "ThumbnailThread::run()::System reported Out of mem OR we reached limit of minimum free mem (8%)");
                } else if (status == 1) {
                    // restart from requested index
                    status = -1;
                    // A restart returns status to -1 and resumes at resetIndex; finished is not
                    // touched, so the outer loop runs another pass.
                    lastNotifyTime = System.currentTimeMillis();
                    if (resumeIndex != resetIndex) {
                        resumeIndex = resetIndex;
                    }
                } else {
                    // finished is set only when a whole pass ran from index 0. For example, with
                    // 50 items and a restart at 30, that pass visits 20, leaves finished false,
                    // and the next pass from 0 visits all 50 and ends the loop.
                    resumeIndex = 0;
                    if (processed >= total) finished = true;
                }
            }
        }

        // Cleanup runs on every exit path of the loop, including the abort paths.
        if (tDB != null) tDB.closeDatabase();
        if (zipF != null) {
            try {
                zipF.close();
            } catch (Exception e) {
            }
        }
        {
            // The final message carries arg1 66678 and the list index in arg2; what is 1000 for
            // low memory, 0 for an abort and -1 otherwise.
            Message msg = Message.obtain();
            msg.arg1 = 66678;
            msg.arg2 = listIndex;
            if (status == 1000) {
                msg.what = 1000;
            } else if (status == Integer.MAX_VALUE) {
                msg.what = 0;
            } else {
                msg.what = -1;
            }
            commander.handler.sendMessage(msg);
        }
    }
}
