/*
 * Abstract base for an edit layer: subclasses copy themselves, report a layer type and z-order,
 * load from JSON through a UriDescriber, draw with a paint and context, and expose Tasks.
 */
package app.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.sticker.source.UriDescriber;

import java.util.List;

import org.json.JSONObject;

public abstract class EditLayer {

    public abstract EditLayer copy();

    public abstract int getLayerType();

    public abstract int getZOrder();

    public abstract void loadFromJson(JSONObject json, UriDescriber describer) throws Exception;

    public abstract int draw(Canvas canvas, Paint paint, int resultOk, Context context);

    public abstract List<Task> getTasks();
}
