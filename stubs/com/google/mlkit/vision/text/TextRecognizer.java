// Stand-in for ML Kit's TextRecognizer (not served): hands on to Tesseract (Debian's libtesseract
// and language data, loaded through the served tess4j/JNA: its interface mapping, which looks each
// function up when called, so a libtesseract older than tess4j's 5.4 loads) and gives the text it reads.
package com.google.mlkit.vision.text;

import android.graphics.Bitmap;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.sun.jna.Pointer;
import java.nio.ByteBuffer;
import net.sourceforge.tess4j.ITessAPI.TessBaseAPI;
import net.sourceforge.tess4j.TessAPI;

public class TextRecognizer {
    private final String languages;
    private TessBaseAPI api;

    TextRecognizer(String languages) {
        this.languages = languages;
    }

    public synchronized Task<Text> process(InputImage image) {
        try {
            if (api == null) {
                TessBaseAPI created = TessAPI.INSTANCE.TessBaseAPICreate();
                // null: the data path Debian's libtesseract was built with
                if (TessAPI.INSTANCE.TessBaseAPIInit3(created, null, languages) != 0) {
                    TessAPI.INSTANCE.TessBaseAPIDelete(created);
                    return Tasks.forException(new IllegalStateException("No Tesseract data for " + languages));
                }
                api = created;
            }
            Bitmap bitmap = image.getBitmapInternal();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            ByteBuffer grey = ByteBuffer.allocateDirect(pixels.length);
            for (int p : pixels) {
                // transparent pixels count as white paper
                int a = p >>> 24;
                int lum = (((p >> 16) & 0xff) * 299 + ((p >> 8) & 0xff) * 587 + (p & 0xff) * 114) / 1000;
                grey.put((byte) ((lum * a + 255 * (255 - a)) / 255));
            }
            grey.flip();
            TessAPI.INSTANCE.TessBaseAPISetImage(api, grey, width, height, 1, width);
            Pointer out = TessAPI.INSTANCE.TessBaseAPIGetUTF8Text(api);
            String text = out == null ? "" : out.getString(0, "UTF-8");
            if (out != null) {
                TessAPI.INSTANCE.TessDeleteText(out);
            }
            // ML Kit gives one line per text line, without Tesseract's blank lines between blocks
            return Tasks.forResult(new Text(text.trim().replaceAll("\n+", "\n")));
        } catch (RuntimeException | LinkageError e) {
            return Tasks.forException(e instanceof Exception ? (Exception) e : new IllegalStateException(e));
        }
    }
}
