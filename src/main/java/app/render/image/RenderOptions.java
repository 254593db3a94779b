/*
 * An options type passed to background draw methods; it declares no fields or methods, and the
 * shown draw methods do not read it.
 */
package app.render.image;

public class RenderOptions {
}
