/*
 * Builds a tall page background bitmap by stacking four image strips loaded from files, and caches
 * it until the document's page count changes. Each strip image is copied on first use from the
 * app's bg assets into an external files directory. It is then stretched vertically so its height
 * is a fixed fraction of its width. getBackground is the entry point: it calls generateBackground,
 * which draws the head, the second head, one repeat strip per page and the foot, top to bottom.
 * The part bitmaps stay cached in fields, so later rebuilds only recompose them.
 */
package app.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Log;

import common.util.FileUtils;

import java.io.File;

public class BackgroundGenerator {

    public final File bgDir;
    public String headFileName;
    public String head2FileName;
    public String footFileName;
    public String repeatFileName;
    /**
     * Page count the cached background was built for; getBackground compares it with
     * page.pageCount to decide whether to rebuild.
     */
    public int generatedPageCount;

    public PageDocument page;

    public Bitmap headBitmap;
    public Bitmap head2Bitmap;
    public Bitmap footBitmap;
    public Bitmap repeatBitmap;
    public Bitmap background;

    public BackgroundGenerator(Context context, PageDocument page,
                               String headFileName, String head2FileName, String footFileName,
                               String repeatFileName) {
        // Shares the directory setup below, then stores the names and starts generatedPageCount at
        // the current count, so the first getBackground builds only because background is still
        // null.
        this(context, page);

        this.headFileName = headFileName;
        this.head2FileName = head2FileName;
        this.footFileName = footFileName;
        this.repeatFileName = repeatFileName;

        generatedPageCount = page.pageCount;
    }

    /**
     * Leaves all four file names null; callers such as PageDocument.load must assign them before
     * any background is generated.
     */
    public BackgroundGenerator(Context context, PageDocument page) {
        this.page = page;
        File filesDir = context.getExternalFilesDir("assets");
        this.bgDir = new File(filesDir, "bg");
        bgDir.mkdirs();
    }

    public Bitmap getBackground() {
        // Rebuilds when nothing is cached yet or pages were added or removed since the last build.
        if (background == null || page.pageCount != generatedPageCount) {
            generatedPageCount = page.pageCount;

            long tid = System.currentTimeMillis();
            try {
                background = generateBackground();
                Log.d("生成背景图片耗时", "" + (System.currentTimeMillis() - tid) / 1000.0f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return background;
    }

    /**
     * Normalises each strip's height to a fraction of its own width: 0.2 for head and foot, 0.725
     * for repeat and second head. With these ratios the composite height in widths matches
     * PageDocument.pageHeight.
     */
    public final Bitmap generateBackground() {
        if (headBitmap == null) {
            Bitmap bmp = FileUtils.loadBitmap(getAssetFile(headFileName));
            // Example: a 1000×150 head gives 150 ≠ 200, so it is stretched to 1000×200; a 1000×200
            // head is used as loaded.
            if (bmp.getHeight() * 1.0f != bmp.getWidth() * 0.2f) {
                headBitmap = scaleBitmap(bmp, bmp.getWidth() * 0.2f / 1.0f);
            } else {
                headBitmap = bmp;
            }
        }

        if (footBitmap == null) {
            Bitmap bmp = FileUtils.loadBitmap(getAssetFile(footFileName));
            if (bmp.getHeight() * 1.0f != bmp.getWidth() * 0.2f) {
                footBitmap = scaleBitmap(bmp, bmp.getWidth() * 0.2f / 1.0f);
            } else {
                footBitmap = bmp;
            }
        }

        if (repeatBitmap == null) {
            Bitmap bmp = FileUtils.loadBitmap(getAssetFile(repeatFileName));
            if (bmp.getHeight() * 1.0f != bmp.getWidth() * 0.725f) {
                repeatBitmap = scaleBitmap(bmp, bmp.getWidth() * 0.725f / 1.0f);
            } else {
                repeatBitmap = bmp;
            }
        }

        if (head2Bitmap == null) {
            // When the second head uses the repeat file, the already scaled repeat bitmap is
            // reused instead of loading the file again.
            if (head2FileName.equals(repeatFileName)) {
                head2Bitmap = repeatBitmap;
            } else {
                Bitmap bmp = FileUtils.loadBitmap(getAssetFile(head2FileName));
                if (bmp.getHeight() * 1.0f != bmp.getWidth() * 0.725f) {
                    head2Bitmap = scaleBitmap(bmp, bmp.getWidth() * 0.725f / 1.0f);
                } else {
                    head2Bitmap = bmp;
                }
            }
        }

        // The canvas takes the head's width, and every strip is drawn at x = 0 with its own width.
        int width = headBitmap.getWidth();
        int headHeight = headBitmap.getHeight();

        int footHeight = footBitmap.getHeight();

        int repeatHeight = repeatBitmap.getHeight();

        // One extra repeat slot is reserved for the second head. Example: width 1000, head 200,
        // foot 200, repeat 725 and two pages give 200 + 200 + 3 × 725 = 2575, i.e. 2.575 widths =
        // 1.85 + 0.725.
        int height = headHeight + footHeight + (page.pageCount + 1) * repeatHeight;

        Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(dst);

        int compHeight = 0;

        c.drawBitmap(headBitmap, 0, compHeight, null);
        compHeight += headHeight;

        // Drawn into the extra slot counted in the height above.
        c.drawBitmap(head2Bitmap, 0, compHeight, null);
        compHeight += head2Bitmap.getHeight();

        for (int i = 0; i < page.pageCount; i++) {
            c.drawBitmap(repeatBitmap, 0, compHeight, null);
            compHeight += repeatBitmap.getHeight();
        }

        c.drawBitmap(footBitmap, 0, compHeight, null);

        return dst;
    }

    /**
     * Returns bg/<name> under the external files directory, first copying the asset bg/<name>
     * there when the file does not exist yet.
     */
    public final File getAssetFile(String bgName) {
        File f = new File(bgDir, bgName);
        if (!f.exists()) {
            Log.d("文件不存在", f.getAbsolutePath());
            FileUtils.copyAsset(String.format("%s/%s", "bg", bgName), f.getAbsolutePath());
        } else {
            Log.d("文件已存在", f.getAbsolutePath());
        }
        return f;
    }

    /**
     * Scales only vertically, keeping the width, with filtering on. Example: 1000×150 with target
     * 200 scales y by 1.333 to give 1000×200.
     */
    public final Bitmap scaleBitmap(Bitmap source, float targetHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(1.0f, targetHeight / height);
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }
}
