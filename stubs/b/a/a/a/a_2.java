// Stand-in: obfuscated name the app calls for com.drew.imaging.jpeg.JpegMetadataReader; hands on
// to the real metadata-extractor reader.
package b.a.a.a;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import b.a.c.b_2;
import com.drew.imaging.jpeg.JpegMetadataReader;
import com.drew.imaging.jpeg.JpegProcessingException;

public final class a_2 {

	private a_2() {
	}

	/** readMetadata(InputStream); the stream is left open. */
	public static b_2 a(InputStream in) throws JpegProcessingException, IOException {
		return new b_2(JpegMetadataReader.readMetadata(in));
	}

	/** readMetadata(File) */
	public static b_2 a(File file) throws JpegProcessingException, IOException {
		return new b_2(JpegMetadataReader.readMetadata(file));
	}
}
