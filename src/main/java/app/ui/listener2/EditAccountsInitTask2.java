/*
 * Sets up the account editing screen when it runs: it starts an asynchronous export of the edit
 * view's target context, then looks up the toolbar, panels, seek bars and buttons and stores them
 * in the activity's fields. The activity is the click listener for every view wired for clicks
 * here, while each of the three seek bars gets its own listener object. Code that reads those
 * activity fields relies on this task having assigned them.
 */
package app.ui.listener2;

import app.support.common.helper.StringFormatter;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.EditAccountsActivity;

public final class EditAccountsInitTask2 implements Runnable {
    public final EditAccountsActivity activity;

    @Override
    public final void run() {
        EditAccountsActivity _this = this.activity;

        // Opacity is set to zero before exportAsync is called, so the export starts from a context
        // with zero opacity; AccountsStateListener receives the export's result.
        _this.editView.getTargetContext().opacity = 0.0f;
        _this.editor.exportAsync(_this.editView.getTargetContext(), new AccountsStateListener(_this));
        _this.mainBottomBar = _this.findViewById(R.id.save);
        _this.mainBottomBar.setOnClickListener(_this);

        _this.handPanel = _this.findViewById(R.id.hand_tab);

        _this.linePanel = _this.findViewById(R.id.line_tab);

        _this.paintProgressBar = _this.findViewById(R.id.line_seek_bar);
        _this.paintProgressBar.setOnSeekBarChangeListener(new EditAccountsSeekListener(_this));

        _this.handProgressBar = _this.findViewById(R.id.hand_seek_bar);
        _this.handProgressBar.setOnSeekBarChangeListener(new EditAccountsSeekListener2(_this));

        // Undo, redo and finish exist once for each tab, hand and line, and all six buttons route
        // to the activity.
        _this.findViewById(R.id.hand_undo).setOnClickListener(_this);
        _this.findViewById(R.id.hand_redo).setOnClickListener(_this);
        _this.findViewById(R.id.hand_finish).setOnClickListener(_this);

        _this.findViewById(R.id.line_undo).setOnClickListener(_this);
        _this.findViewById(R.id.line_redo).setOnClickListener(_this);
        _this.findViewById(R.id.line_finish).setOnClickListener(_this);

        _this.paintOptionsPanel = _this.findViewById(R.id.line_cp);
        _this.lineColorContainer = _this.findViewById(R.id.line_color);
        _this.lineStyleContainer = _this.findViewById(R.id.line_style);
        _this.lineColorTab = _this.findViewById(R.id.tab_line_color);
        _this.lineStyleTab = _this.findViewById(R.id.tab_line_style);
        _this.lineColorTab.setOnClickListener(_this);
        _this.lineStyleTab.setOnClickListener(_this);

        _this.toolbar = _this.findViewById(R.id.tab);

        // Each setClickListeners call is given the activity and two id/listener pairs, so the four
        // calls here cover eight toolbar ids.
        StringFormatter.setClickListeners(_this, R.id.img, _this, R.id.sticker, _this);
        StringFormatter.setClickListeners(_this, R.id.bg, _this, R.id.text, _this);

        StringFormatter.setClickListeners(_this, R.id.page_manage, _this, R.id.add_page, _this);
        StringFormatter.setClickListeners(_this, R.id.reduce_page, _this, R.id.paint, _this);

        _this.findViewById(R.id.page_manage);
        // The page panel is itself clickable, as is the layer panel below, so taps on an open
        // panel also reach the activity.
        _this.pagePanel = _this.findViewById(R.id.page_layout);
        _this.pagePanel.setOnClickListener(_this);

        _this.layerPanel = _this.findViewById(R.id.layer_layout);
        _this.layerButton = _this.findViewById(R.id.layer);
        StringFormatter.setClickListeners(_this, R.id.layer_top, _this, R.id.layer_up, _this);
        StringFormatter.setClickListeners(_this, R.id.layer_down, _this, R.id.layer_bottom, _this);
        _this.layerPanel.setOnClickListener(_this);
        _this.layerButton.setOnClickListener(_this);

        // Angle presets 0, 90 and 45 and the custom option go to the activity, while the custom
        // angle seek bar reports through EditAccountsProgressListener.
        _this.infoText = _this.findViewById(R.id.angle_value);
        _this.angleSeekBar = _this.findViewById(R.id.angle_seek_bar);
        _this.angleSeekBar.setOnSeekBarChangeListener(new EditAccountsProgressListener(_this));
        _this.customAnglePanel = _this.findViewById(R.id.angle_custom_layout);
        _this.anglePanel = _this.findViewById(R.id.angle_layout);
        _this.angleButton = _this.findViewById(R.id.angle);
        _this.angleButton.setOnClickListener(_this);
        _this.findViewById(R.id.angle_0).setOnClickListener(_this);
        _this.findViewById(R.id.angle_90).setOnClickListener(_this);
        _this.findViewById(R.id.angle_45).setOnClickListener(_this);
        _this.findViewById(R.id.angle_custom).setOnClickListener(_this);
    }

    public EditAccountsInitTask2(EditAccountsActivity activity) {
        this.activity = activity;
    }
}
