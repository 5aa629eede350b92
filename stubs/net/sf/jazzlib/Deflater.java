/*
 * Stand-in for the jazzlib Deflater (net.sf.jazzlib), which no registry serves. It holds only the
 * members ProtocolPackager calls and hands the work on to java.util.zip.Deflater (zlib format).
 */
package net.sf.jazzlib;

public class Deflater {

    public static final int BEST_COMPRESSION = java.util.zip.Deflater.BEST_COMPRESSION;

    private final java.util.zip.Deflater deflater = new java.util.zip.Deflater();

    public void setLevel(int level) {
        deflater.setLevel(level);
    }

    public void setInput(byte[] input) {
        deflater.setInput(input);
    }

    public void finish() {
        deflater.finish();
    }

    public boolean finished() {
        return deflater.finished();
    }

    public int deflate(byte[] output) {
        return deflater.deflate(output);
    }
}
