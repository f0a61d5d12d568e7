/*
 * Reads an ID3v1 tag from the last 128 bytes of a file, once, in the constructor. If those bytes
 * start with "TAG", the title, artist, album and year are cut from fixed-width fields. Otherwise
 * the defaults stay. The getters trim the stored values and fall back to the defaults when a value
 * is empty. Read failures are recorded for getErrorMessage, and the constructor ignores the
 * boolean result of readTags.
 */
package cz.almeto.MKC_lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;

/**
 * helper class to read mp3 file tag's.
 */
class Mp3Info {
    /**
     * Each pair is a half-open [start, end) passed to substring. For example, title covers
     * characters 3 to 32, which is 30 characters.
     */
    public static final int[] tagMarkerRange = {0, 3};
    public static final int[] titleRange = {3, 33};
    public static final int[] artistRange = {33, 63};
    public static final int[] yearRange = {93, 97};
    public static final int[] albumRange = {63, 93};

    /**
     * Computed once when the class loads, then used both as the initial year and as the fallback
     * for an empty year.
     */
    public static final String currentYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));

    private String title = "Unknown Title";
    private String artist = "Unknown Artist";
    private String year = currentYear;
    private String album = "Unknown Album";

    private String filePath;
    private String errorMessage;

    public Mp3Info(String filePath) {
        this.filePath = filePath;
        readTags();
    }

    
    private boolean readTags() {
        boolean ret = true;
        File mp3file = new File(filePath);
        
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(mp3file);
            int skip = (int) mp3file.length() - 128;
            fis.skip(skip);

            byte[] buffer = new byte[128];
            fis.read(buffer);

            // ID3v1 text is ISO-8859-1, one character per byte, so the ranges are character
            // offsets into this decoded string.
            String tmp = new String(buffer, "ISO-8859-1");
            String tag = tmp.substring(tagMarkerRange[0], tagMarkerRange[1]);
            
            if (tag.equals("TAG")) {
                this.title = tmp.substring(titleRange[0], titleRange[1]);
                this.artist = tmp.substring(artistRange[0], artistRange[1]);
                this.year = tmp.substring(yearRange[0], yearRange[1]);
                this.album = tmp.substring(albumRange[0], albumRange[1]);
            }

            fis.close();
        } catch (FileNotFoundException e) {
            // The stream never opened, so there is nothing to close here.
            errorMessage = e.getMessage();
            ret = false;
        } catch (IOException e) {
            errorMessage = e.getMessage();
            ret = false;
            // Closes the stream on the error path. The success path closes it at the end of the
            // try block.
            try { if (fis != null) fis.close(); } catch (IOException e2) {}
        }
        
        return ret;
    }
    
    
    public String getTitle() {
        // trim removes both trailing spaces and NUL padding, since both are at or below U+0020.
        if (!title.equals("")) return title.trim();
        return "Unknown Title";
    }
    

    public String getArtist() {
        if (!artist.equals("")) return artist.trim();
        return "Unknown Artist";
    }
    

    public String getYear() {
        if (!year.equals("")) return year.trim();
        return currentYear;
    }
    

    public String getAlbum() {
        if (!album.equals("")) return album.trim();
        return "Unknown Album";
    }
    

    public String getErrorMessage() {
        return errorMessage;
    }
    
}
