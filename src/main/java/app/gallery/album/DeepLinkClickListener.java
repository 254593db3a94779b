package app.gallery.album;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.draveto.module.gallery.fragment.AlbumDetailsFragment;

/**
 * Stateless, so one shared INSTANCE serves every view.
 */
public final class DeepLinkClickListener implements View.OnClickListener {
    public static final DeepLinkClickListener INSTANCE = new DeepLinkClickListener();

    // Navigates up; with a single back stack entry the parent destination is rebuilt as a new task
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flag = AlbumDetailsFragment.INIT_FLAG;
        NavController controller = Navigation.findNavController(view);
        controller.navigateUp();
    }
}
