/*
 * Holds an editable page as an ordered list of layers plus a height measured in page widths, and
 * turns it into pixels, JSON and back. Layers are drawn in list order, with an optional background
 * kept at index 0, after computeMatrix scales page units to the target width; the first enabled
 * layer then gets its overlay drawn outside the page clip. Adding or removing a page grows or
 * shrinks pageHeight by one repeat strip, matching the geometry BackgroundGenerator uses. New
 * stickers and text are fitted to the page, scaled down and shifted by the same three vertical
 * offsets. save writes the page, the generator settings and each layer to a JSON file with a JPEG
 * preview, and load rebuilds them by type tag.
 */
package app.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import app.brush.Brush;
import app.brush.HandwritingLayer;
import app.brush.HandwritingPath;
import app.brush.IconHandwritingPath;
import app.brush.StraightLineHandwritingPath;
import app.brush.TapeHandwritingPath;
import app.layer.text.MutableTextLayer;
import app.layer.text.TextLayoutInfo;
import app.render.background.AbstractBackground;
import app.render.background.ColorBackground;
import app.render.background.ImageBackground;
import app.render.content.image.ImageContent;
import app.render.content.text.TextContent;
import app.render.content.text.TextInfo;
import app.render.image.ImageSource2;
import app.render.image.RenderOptions;
import app.sticker.layer.StickerLayer;
import app.sticker.source.ImageSourceFactory;
import app.sticker.source.UriDescriber;

import common.util.FileUtils;
import app.common.util.log.Logger2;

import com.draveto.module.editview.EditView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageDocument {

    /**
     * Draw order is list order, index 0 first; a background layer, when present, is kept at index
     * 0 by setBackgroundLayer. The copy-on-write list lets draw and the loops below iterate a
     * snapshot even if layers are added or removed meanwhile.
     */
    public final List<EditTool> layers = new CopyOnWriteArrayList<>();

    /**
     * Set when the background is a generated image and null after addColorBackground; save writes
     * its settings only when it is non-null.
     */
    public BackgroundGenerator backgroundGenerator;
    public LayerUpdateListener listener;
    /**
     * Page height in units of the page width. The start value 1.85 equals 0.2 head + 0.2 foot + 2
     * × 0.725 strips, the proportions BackgroundGenerator gives a one-page background.
     */
    public float pageHeight = 1.8500001f;
    public int pageCount = 1;

    /**
     * Adds one page of 0.725 widths, so pageHeight stays 1.85 + 0.725 × (pageCount − 1) while only
     * this method and removePage change them. The generator notices the new count on its next
     * getBackground call.
     */
    public void addPage() {
        int numberOfPages = 1;
        pageHeight += numberOfPages * 0.725f;
        pageCount += numberOfPages;
    }

    public boolean removePage() {
        int numberOfPages = 1;

        // The last page cannot be removed; false tells the caller nothing changed.
        if (pageCount == 1) {
            return false;
        } else {
            pageHeight -= numberOfPages * 0.725f;
            pageCount -= numberOfPages;

            return true;
        }
    }

    public void draw(Canvas canvas, TargetContext targetContext, RenderOptions options) {
        canvas.save();
        Matrix matrix = computeMatrix(targetContext);
        RectF pageRect = getPageRect();

        RectF rectF = new RectF();
        // Maps the page rectangle into target pixels so the clip covers exactly the drawn page and
        // layers cannot paint outside it.
        matrix.mapRect(rectF, pageRect);

        Logger2.log(targetContext, rectF);
        canvas.clipRect(rectF);

        for (int i = 0; i < layers.size(); i++) {
            layers.get(i).draw(canvas, this, targetContext, options);
        }

        // Restoring before the overlay lets the selected layer's decorations extend past the page
        // clip.
        canvas.restore();

        // 绘制当前激活图层的叠加效果
        final EditTool activeLayer = findActiveLayer();

        if (activeLayer != null) {
            activeLayer.drawOverlay(canvas, this, targetContext, options);
        }
    }

    /**
     * Renders into a new ARGB bitmap of the given size. Only the width sets the scale in
     * computeMatrix, so content below the bitmap's height is cut off.
     */
    public Bitmap renderToBitmap(Context context, int width, int height) {
        Bitmap dst = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);

        TargetContext targetContext = new TargetContext(context);
        targetContext.flags = 8;
        targetContext.targetWidth = width;
        targetContext.targetHeight = height;

        draw(canvas, targetContext, new RenderOptions());
        return dst;
    }

    /**
     * Shifts a new sticker up by three amounts in page-width units: half of how far a
     * one-page-tall page overflows the view, half of the extra pages' height, and the view's
     * opacity offset divided by its target width. Example with targetWidth 1080, view height 1800
     * and 3 pages: (1998 − 1800) / 2 / 1080 ≈ 0.092, then (3 − 1) / 2 × 0.725 = 0.725, then
     * opacity / 1080.
     */
    public final void applyDefaultTransform(EditView editView, StickerLayer layer) {

        float translateSourceY = 0;

        // Pixel height of a one-page document at this width; the first shift is non-zero only when
        // this exceeds the view height.
        float editViewHeight = editView.getTargetContext().targetWidth * 1.0f / 1.0f * 1.8500001f;
        if (editViewHeight > editView.getHeight()) {
            translateSourceY = -(editViewHeight - editView.getHeight()) * 1.0f / 2f / editView.getTargetContext().targetWidth;
        }

        Log.d("translateY", translateSourceY+"");

        layer.translateY(translateSourceY);



        // Half the height added by pages beyond the first; zero for a single page.
        float offset = (pageCount - 1) / 2f * 0.725f;
        translateSourceY = -offset;

        Log.d("translateY", translateSourceY+"");

        layer.translateY(translateSourceY);

        float translateCanvasY;
        // Converts the view's pixel offset into page units, the same offset computeMatrix adds
        // when drawing.
        translateCanvasY = -1.0f / editView.getTargetContext().targetWidth * editView.getTargetContext().opacity;
        Log.d("translateY", translateCanvasY+"");
        layer.translateY(translateCanvasY);
    }

    /**
     * Renders the whole page at the device's real screen width and a height of width × pageHeight,
     * e.g. 1080 × 1.85 gives 1998 pixels for one page. Without a WindowManager the width becomes
     * −1, which Bitmap.createBitmap rejects with an IllegalArgumentException.
     */
    public Bitmap renderFullPage(Context context) {
        WindowManager windowManager = (WindowManager) FileUtils.getContext().getSystemService(Context.WINDOW_SERVICE);

        int displayWidth;

        if (windowManager == null) {
            displayWidth = -1;
        } else {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            displayWidth = point.x;
        }

        int width = displayWidth;
        int height = (int) (width * pageHeight / 1.0f);

        return renderToBitmap(context, width, height);
    }

    public StickerLayer addStickerFromUri(Context context, Uri uri,
                                          EditView canvasView) {
        ImageSource2 imageSource = new ImageSource2(context, uri);

        // Wraps the URI in an image source and adds it as a sticker with scale 0.7.
        return addSticker(imageSource, canvasView, 0.7f);

    }

    // 使用宽贴合整个画布的规则，置于页面中间位置，并赋予一个缩放系数
    public final StickerLayer addSticker(ImageSource2 source, EditView editView,float scale) {

        // The new layer is appended, so it draws above all existing layers, and it is not selected
        // here.
        ImageContent content = new ImageContent(source);

        StickerLayer layer = new StickerLayer(content);
        // Fitting to 0..1 × 0..pageHeight puts the content in page units before the scale about
        // the page centre (0.5, pageHeight / 2).
        layer.fitRect(0, 0, 1.0f, pageHeight);

        float middleY = pageHeight / 2.0f;
        // 以中心为轴，按比例缩放
        layer.userMatrix.postScale(scale, scale, 0.5f, middleY);

        // The vertical shifts come after the centred scale, so they move the already shrunk
        // sticker.
        applyDefaultTransform(editView, layer);

        layers.add(layer);
        return layer;
    }

    /**
     * Places a text layer like addSticker, with a fixed scale of 0.7, but applies the three shifts
     * of applyDefaultTransform inline through MutableTextLayer.translate. These values must stay
     * in step with applyDefaultTransform so text and stickers land at the same spot.
     */
    public MutableTextLayer addMutableText(TextLayoutInfo textLayoutInfo, EditView editView) {
        MutableTextLayer mutableTextLayer = new MutableTextLayer(textLayoutInfo);
        mutableTextLayer.setRect(0, 0, 1.0f, pageHeight);

        float scale = 0.7f;
        float middleY = pageHeight / 2.0f;
        mutableTextLayer.matrix.postScale(scale, scale, 0.5f, middleY);

        float editViewHeight = editView.getTargetContext().targetWidth * 1.0f / 1.0f * 1.8500001f;

        float translateSourceY = 0;

        if (editViewHeight > editView.getHeight()) {
            translateSourceY = -(editViewHeight - editView.getHeight()) * 1.0f / 2f / editView.getTargetContext().targetWidth;
        }

        Log.d("translateY", translateSourceY+"");
        mutableTextLayer.translate(translateSourceY);

        float offset = (pageCount - 1) / 2f * 0.725f;
        translateSourceY = -offset;

        Log.d("translateY", translateSourceY+"");

        mutableTextLayer.translate(translateSourceY);

        float translateCanvasY;
        translateCanvasY = -1.0f / editView.getTargetContext().targetWidth * editView.getTargetContext().opacity;
        Log.d("translateY", translateCanvasY+"");
        mutableTextLayer.translate(translateCanvasY);

        layers.add(mutableTextLayer);
        return mutableTextLayer;
    }

    /**
     * Writes accounts_data/<fileName> as UTF-8 JSON with pageHeight stored as sourceHeight,
     * pageCount, the generator's file names and page count when one is set, and one object per
     * layer. It then renders a full-page JPEG at quality 100 to accounts_preview under the same
     * name. The JSON is written and closed before rendering starts, so a failed preview still
     * leaves the data file.
     */
    public void save(Context context, String fileName) throws Exception {
        File saveDir = context.getExternalFilesDir("accounts_data");

        UriDescriber uriDescriber = new UriDescriber(context);

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("sourceHeight", pageHeight);
        jsonObject.put("pageCount", pageCount);

        if (backgroundGenerator != null) {
            JSONObject jsonBg = new JSONObject();

            BackgroundGenerator bg = backgroundGenerator;
            jsonBg.put("type", "IBgGenerator");
            jsonBg.put("headFileName", bg.headFileName);
            jsonBg.put("head2FileName", bg.head2FileName);
            jsonBg.put("footFileName", bg.footFileName);
            jsonBg.put("repeatFileName", bg.repeatFileName);
            jsonBg.put("lastPageCount", bg.generatedPageCount);
            jsonObject.put("iBgGenerator", jsonBg);
        }

        // 将画布上的所有素材对象，序列化保存在json中
        if (layers.size() > 0) {
            // An empty layer list writes no layerList key; load treats a missing key as no layers.
            JSONArray layerListArray = new JSONArray();

            for (EditTool layer : layers) {
                JSONObject jsonLayer = new JSONObject();
                // Each layer fills a fresh object itself; load expects each one to carry a type
                // key it can dispatch on.
                layer.loadFromJson(jsonLayer, uriDescriber);

                layerListArray.put(jsonLayer);
            }

            jsonObject.put("layerList", layerListArray);
        }

        File jsonFile = new File(saveDir, fileName);
        OutputStream outputStream = new FileOutputStream(jsonFile);
        try {
            outputStream.write(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            outputStream.close();
        }

        File previewDir = context.getExternalFilesDir("accounts_preview");
        File previewFile = new File(previewDir, fileName);

        Bitmap bmp = renderFullPage(context);
        FileUtils.saveBitmap(bmp, previewFile, Bitmap.CompressFormat.JPEG, 100, false);
    }

    /**
     * Replaces this page's state from accounts_data/<fileName>; a missing file returns without
     * changing anything. Layers are rebuilt in file order, so draw order is kept, and unknown type
     * tags are skipped. An exception while rebuilding layers leaves the layers read so far in the
     * list.
     */
    public void load(Context context, String fileName) throws Exception {
        File saveDir = context.getExternalFilesDir("accounts_data");
        File jsonFile = new File(saveDir, fileName);
        if (!jsonFile.exists()) {
            return;
        }

        ImageSourceFactory imageSourceFactory = new ImageSourceFactory(context);

        InputStream inputStream = new FileInputStream(jsonFile);

        BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder total = new StringBuilder();
        String line;
        while ((line = r.readLine()) != null) {
            total.append(line).append('\n');
        }
        r.close();

        String jsonStr = total.toString();
        JSONObject jsonObject = new JSONObject(jsonStr);

        pageHeight = (float) jsonObject.getDouble("sourceHeight");
        pageCount = jsonObject.getInt("pageCount");

        // The generator is restored before layers because an ImageBackground entry asks it for a
        // bitmap. lastPageCount becomes generatedPageCount, and the first getBackground still
        // builds because no bitmap is cached yet.
        if (jsonObject.has("iBgGenerator")) {
            JSONObject jsonBg = jsonObject.getJSONObject("iBgGenerator");

            BackgroundGenerator bg = new BackgroundGenerator(context, this);
            backgroundGenerator = bg;

            bg.headFileName = jsonBg.getString("headFileName");
            bg.head2FileName = jsonBg.getString("head2FileName");
            bg.footFileName = jsonBg.getString("footFileName");
            bg.repeatFileName = jsonBg.getString("repeatFileName");
            bg.generatedPageCount = jsonBg.getInt("lastPageCount");
        }

        // Cleared only after the header fields parsed, so a file without them throws before
        // existing layers are dropped.
        layers.clear();

        if (jsonObject.has("layerList")) {
            JSONArray layerListArray = jsonObject.getJSONArray("layerList");

            for (int i = 0; i < layerListArray.length(); i++) {
                JSONObject layerObject = layerListArray.getJSONObject(i);
                String layerType = layerObject.getString("type");

                if (layerType.equals("StickerLayer")) {

                    StickerLayer layer = new StickerLayer();

                    JSONObject jsonContent = layerObject.getJSONObject("content");
                    // Content types other than TextContent and ImageContent leave the new layer's
                    // content unset.
                    String contentType = jsonContent.getString("type");

                    if (contentType.equals("TextContent")) {
                        TextContent textContent = new TextContent();
                        textContent.fromJson(jsonContent, imageSourceFactory);

                        layer.content = textContent;
                    } else if (contentType.equals("ImageContent")) {
                        ImageContent imageContent = new ImageContent();
                        imageContent.fromJson(jsonContent, imageSourceFactory);

                        layer.content = imageContent;
                    }

                    // Nine values in android.graphics.Matrix order, row by row, as setValues
                    // expects.
                    JSONArray userMatrix = layerObject.getJSONArray("userMatrix");
                    float[] sourceValues = new float[9];
                    for (int j = 0; j < 9; j++) {
                        sourceValues[j] = (float) userMatrix.getDouble(j);
                    }

                    layer.userMatrix.reset();
                    layer.userMatrix.setValues(sourceValues);

                    layers.add(layer);
                } else if (layerType.equals("ColorBackground")) {
                    ColorBackground layer = new ColorBackground();
                    layer.color = layerObject.getInt("color");

                    layers.add(layer);
                } else if (layerType.equals("ImageBackground")) {

                    // Nothing is read from the entry: the picture is regenerated, so this needs an
                    // iBgGenerator block in the same file or a generator already set on this
                    // document.
                    ImageSource2 imageSource = new ImageSource2(backgroundGenerator.getBackground());
                    ImageContent imageContent = new ImageContent(imageSource);

                    ImageBackground layer = new ImageBackground(imageContent);
                    layers.add(layer);
                } else if (layerType.equals("HandwritingLayer")) {

                    HandwritingLayer layer = new HandwritingLayer();

                    JSONArray jsonPaths = layerObject.getJSONArray("paths");
                    for (int k = 0; k < jsonPaths.length(); k++) {
                        JSONObject pathObject = jsonPaths.getJSONObject(k);

                        String pathType = pathObject.getString("type");
                        // Paths are pushed in file order; path types not listed here are skipped.
                        if (pathType.equals("BrushHandwritingPath")) {
                            HandwritingPath path = new HandwritingPath();

                            path.brushSize = (float) pathObject.getDouble("brushSize");
                            path.brushColor = pathObject.getInt("brushColor");

                            JSONArray points = pathObject.getJSONArray("points");
                            for (int m = 0; m < points.length(); m++) {
                                String pointInfo = points.getString(m);

                                // Each point is stored as an "x,y" string; anything after a second
                                // comma is ignored, and a missing y throws.
                                String[] pos = pointInfo.split(",");
                                float x = Float.parseFloat(pos[0]);
                                float y = Float.parseFloat(pos[1]);

                                PointF pointF = new PointF(x, y);
                                path.points.add(pointF);
                            }

                            layer.paths.push(path);
                        } else if (pathType.equals("IconHandwritingPath")) {
                            IconHandwritingPath path = new IconHandwritingPath();

                            path.iconSize = (float) pathObject.getDouble("iconSize");
                            path.iconMargin = (float) pathObject.getDouble("iconMargin");
                            // optInt yields 0 when fixAxis was not saved.
                            path.fixAxis = pathObject.optInt("fixAxis");

                            {
                                path.icons = new ArrayList<>();

                                JSONArray iconArray = pathObject.getJSONArray("repeatIcons");
                                for (int m = 0; m < iconArray.length(); m++) {
                                    String iconInfo = iconArray.getString(m);

                                    // Each saved icon string is turned back into an image source
                                    // by the factory, keeping the saved order.
                                    ImageSource2 imageSource = imageSourceFactory.parseSource(iconInfo);
                                    path.icons.add(imageSource);
                                }
                            }

                            {
                                JSONArray points = pathObject.getJSONArray("points");
                                for (int m = 0; m < points.length(); m++) {
                                    String pointInfo = points.getString(m);

                                    String[] pos = pointInfo.split(",");
                                    float x = Float.parseFloat(pos[0]);
                                    float y = Float.parseFloat(pos[1]);

                                    PointF pointF = new PointF(x, y);
                                    path.points.add(pointF);
                                }
                            }

                            layer.paths.push(path);
                        } else if (pathType.equals("TapeHandwritingPath")) {
                            TapeHandwritingPath path = new TapeHandwritingPath();
                            path.iconSize = (float) pathObject.getDouble("iconSize");
                            {
                                String iconInfo = pathObject.getString("repeatIcon");
                                ImageSource2 imageSource = imageSourceFactory.parseSource(iconInfo);
                                path.sizeInfo = imageSource;
                            }

                            {
                                List<PointF> points = new ArrayList<>();

                                JSONArray jsonPoints = pathObject.getJSONArray("points");
                                for (int m = 0; m < jsonPoints.length(); m++) {
                                    String pointInfo = jsonPoints.getString(m);

                                    String[] pos = pointInfo.split(",");
                                    float x = Float.parseFloat(pos[0]);
                                    float y = Float.parseFloat(pos[1]);

                                    PointF pointF = new PointF(x, y);
                                    points.add(pointF);
                                }

                                // Only the first and last points are kept; with fewer than two
                                // points startPoint and endPoint keep their defaults.
                                if (points.size() >= 2) {
                                    path.startPoint = points.get(0);
                                    path.endPoint = points.get(points.size() - 1);
                                }
                            }

                            layer.paths.push(path);
                        } else if (pathType.equals("StraightLineHandwritingPath")) {
                            StraightLineHandwritingPath path = new StraightLineHandwritingPath();
                            path.width = (float) pathObject.getDouble("brushSize");
                            path.color = pathObject.getInt("brushColor");
                            // enablePathEffect selects a dashed line.
                            path.dashed = pathObject.getBoolean("enablePathEffect");

                            {
                                List<PointF> points = new ArrayList<>();

                                JSONArray jsonPoints = pathObject.getJSONArray("points");
                                for (int m = 0; m < jsonPoints.length(); m++) {
                                    String pointInfo = jsonPoints.getString(m);

                                    String[] pos = pointInfo.split(",");
                                    float x = Float.parseFloat(pos[0]);
                                    float y = Float.parseFloat(pos[1]);

                                    PointF pointF = new PointF(x, y);
                                    points.add(pointF);
                                }

                                // As for tape paths, only the end points are kept.
                                if (points.size() >= 2) {
                                    path.startPoint = points.get(0);
                                    path.endPoint = points.get(points.size() - 1);
                                }
                            }
                            layer.paths.push(path);
                        }
                    }

                    // The handwriting layer's own matrix is restored after all its paths, in the
                    // same nine-value form as stickers.
                    JSONArray userMatrix = layerObject.getJSONArray("userMatrix");
                    float[] sourceValues = new float[9];
                    for (int j = 0; j < 9; j++) {
                        sourceValues[j] = (float) userMatrix.getDouble(j);
                    }

                    layer.userMatrix.reset();
                    layer.userMatrix.setValues(sourceValues);

                    layers.add(layer);
                } else if (layerType.equals("MutableTextLayer")) {
                    MutableTextLayer layer = new MutableTextLayer();

                    JSONObject jsonTextInfo = layerObject.getJSONObject("mutableTextInfo");
                    TextLayoutInfo textLayoutInfo = new TextLayoutInfo();
                    textLayoutInfo.text = jsonTextInfo.getString("text");
                    textLayoutInfo.color = jsonTextInfo.getInt("textColor");
                    textLayoutInfo.bgColor = jsonTextInfo.getInt("bgColor");
                    textLayoutInfo.textSize = (float) jsonTextInfo.getDouble("textSize");
                    // fontsPath is optional here, unlike the other text fields.
                    textLayoutInfo.fontPath = jsonTextInfo.optString("fontsPath");
                    textLayoutInfo.height = jsonTextInfo.getInt("rectHeight");
                    textLayoutInfo.width = jsonTextInfo.getInt("rectWidth");
                    textLayoutInfo.buildLayout();

                    layer.textInfo = textLayoutInfo;

                    JSONArray userMatrix = layerObject.getJSONArray("userMatrix");
                    float[] sourceValues = new float[9];
                    for (int j = 0; j < 9; j++) {
                        sourceValues[j] = (float) userMatrix.getDouble(j);
                    }

                    // Text layers restore into matrix rather than userMatrix, the same field
                    // addMutableText scales.
                    layer.matrix.reset();
                    layer.matrix.setValues(sourceValues);

                    layers.add(layer);
                }
            }
        }
    }

    /**
     * Records the generator and builds its bitmap at once, replacing any background at index 0;
     * getBackground can return null when generation fails.
     */
    public void setBackgroundGenerator(BackgroundGenerator generator) {
        this.backgroundGenerator = generator;

        ImageSource2 imageSource = new ImageSource2(generator.getBackground());

        ImageContent imageContent = new ImageContent(imageSource);

        ImageBackground layer = new ImageBackground(imageContent);
        setBackgroundLayer(layer);
    }

    public void addDefaultBackground() {
        // Reuses the generator already set, so backgroundGenerator must not be null.
        ImageSource2 imageSource = new ImageSource2(backgroundGenerator.getBackground());

        ImageContent imageContent = new ImageContent(imageSource);

        ImageBackground layer = new ImageBackground(imageContent);
        setBackgroundLayer(layer);
    }

    public ColorBackground addColorBackground(int color) {
        // Dropping the generator makes save omit the iBgGenerator block, so a reload does not
        // rebuild an image background.
        backgroundGenerator = null;

        ColorBackground colorBackground = new ColorBackground(color);
        setBackgroundLayer(colorBackground);

        return colorBackground;
    }

    public void setBackgroundLayer(AbstractBackground layer) {
        final List<EditTool> layers = this.layers;

        // Keeps at most one background at index 0: a background already there is replaced,
        // otherwise the new one is inserted and every other layer moves up one.
        if (layers.size() > 0 && layers.get(0) instanceof AbstractBackground) {
            layers.remove(0);
        }

        layers.add(0, layer);
    }

    /**
     * Returns the first enabled layer in draw order, or null; updateSelection keeps at most one
     * enabled.
     */
    public EditTool findActiveLayer() {
        for (EditTool layer : layers) {
            if (layer.enabled) {
                return layer;
            }
        }
        return null;
    }

    /**
     * Compares by identity, so passing null or a layer not in the list disables every layer.
     */
    public void updateSelection(EditTool enabledLayer) {
        for (EditTool layer : layers) {
            layer.setEnabled(enabledLayer == layer);
        }
    }


    /**
     * The new layer goes on top and becomes the only selected one.
     */
    public HandwritingLayer addHandwritingLayer(Brush brush) {
        HandwritingLayer layer = new HandwritingLayer(brush);
        layers.add(layer);

        updateSelection(layer);
        return layer;
    }

    public RectF getPageRect() {
        return new RectF(0, 0, 1.0f, pageHeight);
    }

    /**
     * The page is one unit wide, so the scale equals targetWidth, followed by a downward shift of
     * opacity. Example: targetWidth 1080 and opacity 50 map page point (0.5, 1.0) to (540, 1130).
     */
    public Matrix computeMatrix(TargetContext targetContext) {
        RectF pageRect = getPageRect();
        RectF rectF = new RectF(0, targetContext.opacity,
                targetContext.targetWidth, targetContext.targetHeight + targetContext.opacity);

        float scale = rectF.width() / pageRect.width();

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate(0, targetContext.opacity); //初始需要偏移一个opacity距离。
        return matrix;
    }

    /**
     * Receives whether an export succeeded.
     */
    public interface ExportCallback {
        void onResult(boolean success);
    }

    /**
     * Callbacks for opening a text layer or a sticker for editing; the instance is kept in
     * listener.
     */
    public interface LayerUpdateListener {
        void onEditText(MutableTextLayer layer);

        void onEditLayer(StickerLayer layer);
    }

    /**
     * Builds a new text layer from the edited info, sized to the old text rectangle, then appends
     * the old matrix after its own set-up so it keeps the old placement. Removing and re-adding
     * moves it to the top of the draw order, and it becomes the selected layer.
     */
    public void replaceMutableText(MutableTextLayer layer, TextLayoutInfo textLayoutInfo) {
        MutableTextLayer copy = new MutableTextLayer(textLayoutInfo);
        copy.setRect(0, 0, layer.textInfo.width, layer.textInfo.height);
        copy.matrix.postConcat(layer.matrix);
        layers.remove(layer);

        layers.add(copy);

        updateSelection(copy);
    }

    /**
     * Does the same swap for a text sticker. The cast requires layer.content to be a TextContent
     * and otherwise throws ClassCastException; the copy is fitted to the old text's rectangle size
     * before the old userMatrix is appended.
     */
    public void replaceSticker(StickerLayer layer, TextInfo dst) {
        TextContent textContent = (TextContent) layer.content;
        StickerLayer copy = new StickerLayer(new TextContent(dst));
        TextInfo info = textContent.text;
        copy.fitRect(0, 0, info.rectWidth, info.rectHeight);
        copy.userMatrix.postConcat(layer.userMatrix);

        layers.remove(layer);
        layers.add(copy);
        updateSelection(copy);
    }



    /**
     * Draws the page once on the calling thread onto a throwaway 1×1 bitmap with the given target.
     * It then runs LoadLayersTask with this document, the target's context and the callback on
     * AsyncTask's shared executor, and returns before that task finishes.
     */
    public void exportAsync(TargetContext targetContext, ExportCallback callback) {
        Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        TargetContext tc = targetContext;
        draw(canvas, tc, new RenderOptions());

        Context context = targetContext.getContext();
        AsyncTask.execute(new LoadLayersTask(this, context, callback));
    }

}
