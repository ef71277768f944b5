/*
 * Converts a string to gzip-compressed text and back. compress writes the bytes in the platform
 * default charset, then turns the compressed bytes into a string with a decoded charset name;
 * decompress turns that string back into bytes with a decoded charset name, inflates them and
 * reads the text with a decoded charset, so the charsets on both sides must match for a round
 * trip.
 */
package codec;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import codec.StringDecoder;

/**
 * 字符串的压缩和解压
 */

public class GzipCodec {
    // 压缩
    public static String compress(String str) throws IOException {
        // Null and empty inputs are returned unchanged, without any gzip header.
        if (str == null || str.length() == 0) {
            return str;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(str.getBytes());
        // close writes the gzip trailer, so calling toString before it would miss the final bytes.
        gzip.close();
        return out.toString(StringDecoder.decode(new byte[] {}, ""));
    }

    // 解压缩
    public static String decompress(String str) throws IOException  {
        if (str == null || str.length() == 0) {
            return str;
        }
        try (GZIPInputStream gunzip = new GZIPInputStream(new ByteArrayInputStream(str.getBytes(StringDecoder.decode(new byte[] {}, ""))));
             BufferedReader in = new BufferedReader(new InputStreamReader(gunzip, StringDecoder.decode(new byte[] {}, "")))) {
            // Reads 1024 characters at a time and appends each chunk to the result.
            char[] buffer = new char[1024];
            int count;
            String decoded = "";
            while ((count = in.read(buffer)) != -1) {
                decoded += new String(buffer, 0, count);
            }
            return decoded;
        }
    }
}
