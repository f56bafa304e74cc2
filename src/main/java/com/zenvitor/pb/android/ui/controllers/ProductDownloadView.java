/*
 * Shows one downloadable product as a row with a header, size text, two action buttons and two
 * progress bars. setProduct attaches the row to a ProductPresenter, and the row redraws whenever
 * the presenter reports a new action or progress. updateState maps each EProductAction to one show
 * method, which sets the buttons' visibility, skin, icon and click handler. The click handlers are
 * listener objects created once per row; they read back the product and dialog fields. The dialog
 * field is shared by all of the row's dialogs.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.installation.EProductAction;
import com.zenvitor.android.common.models.IViewProduct;
import com.zenvitor.android.common.ui.controls.ControlTextView;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.media2.ProductPresenter;

public class ProductDownloadView implements IViewProduct {
    private final View view;
    private ImageView headerImage;
    private ControlTextView headerText;
    private ControlTextView sizeText;
    private ImageView leftActionButton;
    private ImageView rightActionButton;
    private ProgressBar progressBar;
    private ProgressBar deleteProgressBar;
    /**
     * Read by the click listeners, onProgress and showInstalled, which use it directly.
     */
    ProductPresenter product;
    /**
     * Receives event 0 from SignUpDialogClickListener when the user picks sign-up; may be null.
     */
    IEventListener eventListener;
    /**
     * The row's open dialog, or null. It is set by the click listeners and cleared by their
     * dismiss listeners.
     */
    DialogContainer dialog;

    /**
     * One listener per role, reused as the buttons change state.
     */
    private View.OnClickListener downloadClickListener = new DownloadButtonClickListener(this);

    private View.OnClickListener deleteClickListener = new DeleteButtonClickListener(this);

    private View.OnClickListener pauseClickListener = new PauseButtonClickListener(this);

    public ProductDownloadView(View view) {
        this.view = view;
        // Disabled until setProduct supplies a product.
        this.view.setEnabled(false);
        // Must run before any show method, since they all use the looked-up views.
        findViews();
    }

    public void setEventListener(IEventListener l) {
        eventListener = l;
    }

    public void findViews() {
        headerImage = (ImageView) view.findViewById(R.id.imgHeader);
        headerText = (ControlTextView) view.findViewById(R.id.txtHeader);
        sizeText = (ControlTextView) view.findViewById(R.id.txtSize);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        leftActionButton = (ImageView) view.findViewById(R.id.btnActionLeft);
        rightActionButton = (ImageView) view.findViewById(R.id.btnActionRight);
        deleteProgressBar = (ProgressBar) view.findViewById(R.id.progressDelete);
    }

    public void showDownloadPrompt() {
        headerText.setText(AppHelper.getContext().getString(R.string.download_audio_for_app));
        headerImage.setImageDrawable(new BitmapDrawable(AppHelper.getResources(), ImageHelper.getBitmap(R.drawable.ic_settings_download_audio)));
    }

    /**
     * Stops the old presenter from driving this row; null means nothing was bound.
     */
    protected void unbindProduct(ProductPresenter e) {
        if (e != null)
            e.detachView(this);
    }

    protected void bindProduct(ProductPresenter e) {
        // Redraws from the product field, which setProduct assigns before calling this.
        e.attachView(this);
        updateState(product);
    }

    public void updateState(ProductPresenter e) {
        // Each listed action picks one show method; any other action leaves the row unchanged.
        EProductAction action = e.getAction();

        switch (action) {
            case NONE: showNotDownloaded(); break;

            case INSTALLATION: showInstalling(e); break;

            case PAUSE: showPaused(e); break;

            case UNINSTALLING: showRemoving(); break;

            case WAIT: showConnecting(); break;

            case INSTALLED: showInstalled(); break;
        }
    }

    /**
     * Only the green download button on the right is visible and active.
     */
    private void showNotDownloaded() {
        deleteProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        leftActionButton.setVisibility(View.INVISIBLE);
        leftActionButton.setOnClickListener(null);
        rightActionButton.setVisibility(View.VISIBLE);
        rightActionButton.setBackgroundResource(R.drawable.skin_btn_green);
        rightActionButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_pals_btn_download));
        rightActionButton.setOnClickListener(downloadClickListener);
        sizeText.setText(AppHelper.getString(R.string.not_downloaded_yet));

    }

    /**
     * The left button resumes through the download listener and the right button deletes. The size
     * text shows progress and total in MB, followed by the paused label. PauseButtonClickListener
     * also calls this directly.
     */
    final void showPaused(ProductPresenter e) {
        deleteProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        leftActionButton.setVisibility(View.VISIBLE);
        leftActionButton.setBackgroundResource(R.drawable.skin_btn_orange);
        leftActionButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_pals_btn_downloading));
        leftActionButton.setOnClickListener(downloadClickListener);
        rightActionButton.setVisibility(View.VISIBLE);
        rightActionButton.setBackgroundResource(R.drawable.skin_btn_red);
        rightActionButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_pals_btn_cross));
        rightActionButton.setOnClickListener(deleteClickListener);
        sizeText.setText(String.format("%s/%s MB %s",
                StringHelper.toMegabytesText(e.getProgress()),
                StringHelper.toMegabytesText(e.getDownloadSize()),
                AppHelper.getContext().getResources().getString(R.string.paused)));
    }

    /**
     * The left slot shows a downloaded icon with no background or handler; the size text is the
     * total download size.
     */
    private void showInstalled() {
        deleteProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        leftActionButton.setVisibility(View.VISIBLE);
        leftActionButton.setBackground(null);
        leftActionButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_chat_pb_downloaded));
        leftActionButton.setOnClickListener(null);
        rightActionButton.setVisibility(View.VISIBLE);
        rightActionButton.setBackgroundResource(R.drawable.skin_btn_red);
        rightActionButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_pals_btn_cross));
        rightActionButton.setOnClickListener(deleteClickListener);
        sizeText.setText(String.format("%s MB", StringHelper.toMegabytesText(product.getDownloadSize())));
    }

    /**
     * Both buttons are hidden. The right one is prepared as pause, and onProgress makes it visible
     * once positive sizes arrive. The size text is left unchanged.
     */
    private void showInstalling(ProductPresenter e) {
        deleteProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        rightActionButton.setVisibility(View.INVISIBLE);
        rightActionButton.setBackgroundResource(R.drawable.skin_btn_blue);
        rightActionButton.setImageBitmap(ImageHelper.getBitmap(R.drawable.ic_pals_btn_pause));
        rightActionButton.setOnClickListener(pauseClickListener);
        leftActionButton.setVisibility(View.INVISIBLE);
        leftActionButton.setOnClickListener(null);
    }

    /**
     * Only the delete spinner and the removing text show while uninstalling.
     */
    private void showRemoving() {
        deleteProgressBar.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        leftActionButton.setVisibility(View.INVISIBLE);
        leftActionButton.setOnClickListener(null);
        rightActionButton.setVisibility(View.INVISIBLE);
        leftActionButton.setOnClickListener(null);
        sizeText.setText(AppHelper.getContext().getResources().getString(R.string.removing));
    }

    /**
     * Shows the main progress bar with both buttons hidden. The download and delete-confirm
     * listeners also call this directly.
     */
    final void showConnecting() {
        deleteProgressBar.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        leftActionButton.setVisibility(View.INVISIBLE);
        leftActionButton.setOnClickListener(null);
        rightActionButton.setVisibility(View.INVISIBLE);
        leftActionButton.setOnClickListener(null);
        sizeText.setText(AppHelper.getContext().getString(R.string.connecting));
    }


    @Override
    public void setIcon(BitmapDrawable bitmap) {
    }

    @Override
    public void onProgress(int currentSize, int totalSize) {
        // Only positive sizes update the text; zero or negative values leave it as it was.
        if (currentSize > 0 && totalSize  > 0) {
            sizeText.setText(String.format("%s/%s MB", StringHelper.toMegabytesText(currentSize), StringHelper.toMegabytesText(totalSize)));
            // Reveals the pause button that showInstalling left hidden.
            if (product.getAction() == EProductAction.INSTALLATION)
                rightActionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onProductAction(EProductAction action) {
        // Ignores the passed action and reads the state back from the product.
        updateState(product);
    }

    /**
     * The row is enabled while a product is set.
     */
    public void setProduct(ProductPresenter product) {
        view.setEnabled(product != null);
        // The old presenter is detached before the field changes, so it stops updating this row.
        unbindProduct(this.product);
        this.product = product;
        bindProduct(this.product);
    }
}
