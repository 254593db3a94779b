/*
 * Concrete fragment type that inherits all behaviour from PlaceholderFragment unchanged.
 */
package app.shell;

import app.ads.ui.PlaceholderFragment;

public class AppShell extends PlaceholderFragment {
}
