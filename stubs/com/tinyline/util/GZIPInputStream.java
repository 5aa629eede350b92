/*
 * Stand-in for the tinyline GZIPInputStream (com.tinyline.util), which no registry serves.
 * NetworkHTTP only constructs it over a gzip reply; java.util.zip.GZIPInputStream does the work.
 */
package com.tinyline.util;

import java.io.IOException;
import java.io.InputStream;

public class GZIPInputStream extends java.util.zip.GZIPInputStream {

    public GZIPInputStream(InputStream in) throws IOException {
        super(in);
    }
}
