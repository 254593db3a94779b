package app.ui.listener2;

import com.lanbenia.obdedex.R;
import com.lanbenia.obdedex.ui.activity.PreviewActivity;

public final /* synthetic */ class PreviewRunnable implements Runnable {
    public final /* synthetic */ PreviewActivity previewActivity;

    public /* synthetic */ PreviewRunnable(PreviewActivity previewActivity) {
        this.previewActivity = previewActivity;
    }

    @Override
    public final void run() {
        PreviewActivity previewActivity = this.previewActivity;
        // The scroll offset resets to 0 when scale differs from imageParams.pageHeight, or when a
        // different accounts id is shown.
        if (previewActivity.scale != previewActivity.imageParams.pageHeight) {
            previewActivity.editView.getTargetContext().opacity = 0;
        }
        // getId() must be non-null. startTime is updated so a later run for the same id keeps the
        // scroll offset.
        if (previewActivity.startTime != previewActivity.accounts.getId().longValue()) {
            previewActivity.editView.getTargetContext().opacity = 0;
            previewActivity.startTime = previewActivity.accounts.getId().longValue();
        }
        previewActivity.imageParams.exportAsync(previewActivity.editView.getTargetContext(), new PreviewRefreshListener(previewActivity));
        previewActivity.mTitleView.setText(previewActivity.accounts.getTitle());
        // The activity handles clicks for all seven buttons itself.
        previewActivity.findViewById(R.id.copy).setOnClickListener(previewActivity);
        previewActivity.findViewById(R.id.delete).setOnClickListener(previewActivity);
        previewActivity.findViewById(R.id.edit).setOnClickListener(previewActivity);
        previewActivity.findViewById(R.id.save).setOnClickListener(previewActivity);
        previewActivity.findViewById(R.id.info).setOnClickListener(previewActivity);
        previewActivity.findViewById(R.id.share).setOnClickListener(previewActivity);
        previewActivity.findViewById(R.id.sync).setOnClickListener(previewActivity);
    }
}
