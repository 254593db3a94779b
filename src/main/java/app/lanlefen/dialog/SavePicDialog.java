/*
 * Builds the save-size dialog: a list of three size modes, a custom panel with width and height
 * inputs, and a save button. The constructor inflates the layout, attaches a text watcher to each
 * input, builds the list, widens the window and only then stores the starting width and height.
 * Tapping a list item goes through CustomPanelListener, which toggles the custom panel.
 * requestSave shows a reward ad whose SaveConfirmCallback later calls Callback.onSave and
 * dismisses.
 */
package app.lanlefen.dialog;

import android.app.Dialog;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.lanbenia.obdedex.R;
import com.draveto.module.smartapp.app.QXActivity;

import app.crop.core.util.adapter.CommonAdapter;

import java.util.Arrays;
import java.util.List;

public class SavePicDialog extends Dialog {


    /**
     * Order matters: index 2 is the custom mode that CustomPanelListener compares against, and
     * index 0 is selected by default.
     */
    public static final String[] sizeModes = new String[]{"标准", "超高清", "自定义"};

    public final QXActivity activity;
    public Callback callback;

    public EditText widthInput, heightInput;
    public View customPanel;
    public RecyclerView typeList;
    public CommonAdapter<String> typeAdapter;

    public TextWatcher widthWatcher;
    /**
     * Together with height, set at the end of the constructor; the inputs are not filled with
     * these values there.
     */
    public int width;
    public TextWatcher heightWatcher;
    public int height;


    public SavePicDialog(@NonNull QXActivity activity, int width, int height) {
        super(activity, R.style.BaseDialog);
        this.activity = activity;
        setContentView(R.layout.dialog_save_pic);

        widthInput = findViewById(R.id.et_width);
        heightInput = findViewById(R.id.et_height);
        customPanel = findViewById(R.id.pixel_custom);
        findViewById(R.id.btn_save).setOnClickListener(new CropSizeClickListener(this));

        // Each watcher is named for the input it listens on and sets the other one: widthInput's
        // HeightTextWatcher sets the height, heightInput's WidthTextWatcher sets the width.
        widthWatcher = new HeightTextWatcher(this);
        heightWatcher = new WidthTextWatcher(this);
        widthInput.addTextChangedListener(widthWatcher);
        heightInput.addTextChangedListener(heightWatcher);

        initRecyclerView();

        // Full width and content height override whatever size the BaseDialog style gives the
        // window.
        Window w = getWindow();
        if (w != null) {
            WindowManager.LayoutParams lp = w.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            w.setAttributes(lp);
        }
        this.width = width;
        this.height = height;
    }

    private void initRecyclerView() {
        // Whether the high-definition save reward is already held; passed to the adapter as its
        // checked flag.
        boolean checked = activity.smartAppManager.hasReward("ad_reward_save_high_definition_photo");
        List<String> titles = Arrays.asList(sizeModes);
        typeList = findViewById(R.id.recycler_save_type);
        typeList.setLayoutManager(new LinearLayoutManager(getContext()));
        typeAdapter = new CropItemAdapter(this, getContext(), R.layout.list_item_select_save_size, titles, checked);

        // 默认选中第一项
        typeAdapter.selectedItems.add(titles.get(0));

        // 去掉局部刷新时的闪烁效果
        SimpleItemAnimator animator = (SimpleItemAnimator) typeList.getItemAnimator();
        // Turning off change animations stops a selected row from flashing when the adapter
        // refreshes only that item.
        if (animator != null) {
            animator.setSupportsChangeAnimations(false);
        }
        typeAdapter.listener = new CustomPanelListener(this);
        typeList.setAdapter(typeAdapter);
    }

    public static void requestSave(SavePicDialog dialog, String size, int width, int height) {
        // When the activity is missing or finishing, no ad is shown and the save callback never
        // runs.
        if(dialog.activity == null || dialog.activity.isFinishing()){
            return;
        }
        dialog.activity.showRewardAd("ad_reward_save_high_definition_photo", new SaveConfirmCallback(dialog, size, width, height));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Requests a garbage collection after the window is gone; the runtime treats this only as
        // a hint.
        System.gc();
    }


    /**
     * onSave gets the size label and dimensions from SaveConfirmCallback after the reward ad flow
     * completes.
     */
    public interface Callback {
        void onSizeSelected(String title);

        void onSave(String size, int width, int height);
    }
}
