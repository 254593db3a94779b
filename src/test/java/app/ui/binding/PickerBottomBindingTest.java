/*
 * Inflates PickerBottomBaseBinding without a parent and checks that the result is the
 * PickerBottomBinding subclass. The test also checks that the binding stores itself as the root's
 * dataBinding tag, that its fields map to the expected ids and confirm text, and that the clicks
 * are attached.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;

import com.lanbenia.obdedex.AppHost;
import com.lanbenia.obdedex.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A hand-written binding inflated through its layout finds its views and binds their clicks. */
public class PickerBottomBindingTest extends AppHost {

    @Test
    public void inflateBindsTheViewsOfTheLayout() {
        PickerBottomBaseBinding binding = PickerBottomBaseBinding.inflate(
                LayoutInflater.from(RuntimeEnvironment.getApplication()), null, false);

        assertTrue(binding instanceof PickerBottomBinding);
        assertSame(binding, binding.getRoot().getTag(R.id.dataBinding));
        assertEquals(R.id.recycler_view, binding.recyclerView.getId());
        assertEquals(R.id.label_confirm, binding.confirmLabel.getId());
        assertEquals("确定", binding.confirmButton.getText().toString());
        // The listener checks come after executePendingBindings, so any binding work deferred by
        // inflate has run.
        binding.executePendingBindings();
        assertTrue(binding.confirmButton.hasOnClickListeners());
        assertTrue(binding.imageView.hasOnClickListeners());
    }
}
