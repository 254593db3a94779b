/*
 * Common base type for page backgrounds; it adds nothing to EditTool.
 */
package app.render.background;

import app.edit.EditTool;

public abstract class AbstractBackground extends EditTool {

}
