/*
 * Searches the source panel's list for the next image, moving step entries at a time from the
 * current position, and reports the result to ImageViewActivity through its handler. Flagged
 * entries and names whose extension is not in the image list are skipped. For a match it sets
 * activity.mediaItem and the static imagePath according to the entry's type, and opens an SmbFile
 * for SMB paths. Exactly one message is sent: 1005 with the found index and entry, 1003 when
 * nothing is found, or 1001 when an error is thrown.
 */
package cz.almeto.MKC_lib;

import android.os.Message;

class MoveToPictureTask implements Runnable {

    final ImageViewActivity activity;
    /**
     * A signed step: -1 walks backwards and 1 forwards; 0 finds nothing and leads to 1003.
     */
    final int step;

    MoveToPictureTask(ImageViewActivity activity, int step) {
        this.activity = activity;
        this.step = step;
    }

    @Override
    public void run() {
        boolean done = false;
        Message msg;
        int i, cnt;
        try {
            // If the step is zero, the adapter is missing or currentPos lies past the end, the
            // search is skipped and falls through to 1003.
            if (step != 0 && MKCommander.panelAdapters != null && MKCommander.panelAdapters[ImageViewActivity.sourceId] != null &&
                    ImageViewActivity.currentPos < MKCommander.panelAdapters[ImageViewActivity.sourceId].getCount()) {

                cnt = MKCommander.panelAdapters[ImageViewActivity.sourceId].getCount();
                i = ImageViewActivity.currentPos + step;
                // Tries currentPos + step, then + 2*step, and so on; with currentPos 3 and step -1
                // it tries 2, 1 and 0, then stops before -1.
                while (i >= 0 && i < cnt) {
                    try {
                        // A failing getItem ends the whole search with 1001 rather than skipping
                        // that entry, and leaves mediaItem null.
                        activity.mediaItem = (FileEntry2) MKCommander.panelAdapters[ImageViewActivity.sourceId].
                                getItem(i);
                    } catch (Exception e) {
                        Logger.error("MKC", "MoveToPicture::Error :" + e.getMessage());
                        activity.mediaItem = null;
                        throw new Exception("getItem error");
                    }

                    if (activity.mediaItem != null) {
                        // Flagged entries are passed over.
                        if (!activity.mediaItem.flagged) {
                            // The extension must be non-empty and must occur somewhere in the
                            // imageExtensions string.
                            if (activity.mediaItem.getExtension().length() > 0 &&
                                    MKCommander.imageExtensions.lastIndexOf(activity.mediaItem.getExtension()) >= 0) {
                                //check type of file
                                if (activity.mediaItem.type == 11) { //SMB
                                    try {
                                        ImageViewActivity.imagePath = "smb://" + MKCommander.panelHosts[ImageViewActivity.sourceId] +
                                                MKCommander.currentPaths[ImageViewActivity.sourceId];
                                        if (!ImageViewActivity.imagePath.endsWith("/")) {
                                            ImageViewActivity.imagePath += "/";
                                        }
                                        ImageViewActivity.imagePath += activity.mediaItem.getName();
                                        // smbAuthentication goes with each SmbFile. On failure,
                                        // imagePath and smbFile are cleared and the search ends
                                        // with 1001.
                                        activity.smbFile = new jcifs.smb.SmbFile(ImageViewActivity.imagePath, MKCommander.smbAuthentication);
                                    } catch (Exception e1) {
                                        ImageViewActivity.imagePath = "";
                                        activity.smbFile = null;
                                        Logger.error("MKC", "MoveToPicture::smbf::Error :" + e1.getMessage());
                                        throw new Exception("Samba error");
                                    }
                                } else {
                                    // Types up to 9 use the entry's own path when it is set,
                                    // otherwise the panel path, and add a slash only if one is
                                    // missing; /sdcard/DCIM with a.jpg gives /sdcard/DCIM/a.jpg.
                                    if (activity.mediaItem.type <= 9) {
                                        String tmp;
                                        if (activity.mediaItem.path != null && activity.mediaItem.path.length() > 0) {
                                            tmp = activity.mediaItem.path;
                                        } else {
                                            tmp = MKCommander.currentPaths[ImageViewActivity.sourceId];
                                        }
                                        if (!tmp.endsWith("/")) {
                                            tmp += "/";
                                        }
                                        ImageViewActivity.imagePath = tmp + activity.mediaItem.getName();

                                        if (ImageViewActivity.imagePath.startsWith("smb://")) {
                                            try {
                                                activity.smbFile = new jcifs.smb.SmbFile(ImageViewActivity.imagePath, MKCommander.smbAuthentication);
                                            } catch (Exception e1) {
                                                ImageViewActivity.imagePath = "";
                                                activity.smbFile = null;
                                                Logger.error("MKC", "MoveToPicture::smbf::Error :" + e1.getMessage());
                                                throw new Exception("Samba error");
                                            }
                                        } else {
                                            if (ImageViewActivity.imagePath.startsWith("ftp://")) {

                                            }
                                        }
                                    } else {
                                        // Other types build imagePath the same way. Neither this
                                        // branch nor the non-SMB paths above set smbFile, so it
                                        // keeps any value from an earlier image.
                                        String tmp;
                                        if (activity.mediaItem.path != null && activity.mediaItem.path.length() > 0) {
                                            tmp = activity.mediaItem.path;
                                        } else {
                                            tmp = MKCommander.currentPaths[ImageViewActivity.sourceId];
                                        }
                                        if (!tmp.endsWith("/")) {
                                            tmp += "/";
                                        }
                                        ImageViewActivity.imagePath = tmp + activity.mediaItem.getName();
                                    }
                                }
                                // what -1 with arg1 1005 marks a found image, with arg2 holding
                                // its index and obj the entry; the loop stops at the first match.
                                msg = activity.handler.obtainMessage(-1, 1005, i, activity.mediaItem);
                                activity.handler.sendMessage(msg);
                                done = true;
                                break;
                            }
                        }
                    }

                    i += step;
                }
            }
            // Reached when the guard failed or the walk left the list without a match; arg1 1003
            // reports that no image was found in that direction.
            if (!done) {
                msg = Message.obtain();
                msg.arg1 = 1003;
                activity.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            // Every thrown error, including the rethrown getItem and Samba errors, is reported as
            // arg1 1001; what stays at the default 0 from Message.obtain().
            msg = Message.obtain();
            msg.arg1 = 1001;
            activity.handler.sendMessage(msg);
            Logger.error("MKC", "MoveToPicture::Error :" + e.getMessage());
        }
    }
}
