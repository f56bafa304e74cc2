/*
 * Shows a promo slider with an install-or-open button and a close button. The button stays
 * invisible until the get-started flow is complete, either from the stored AppConfig flag or when
 * ReviewPagerListener sees the last slide. onResume restarts auto-sliding and labels the button by
 * whether the app is installed. It stores that choice as a Boolean tag, which onClick reads. Close
 * is forwarded as event 0.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Fragment;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.ui.controllers.PromoSlider;

public class ReviewFragment extends Fragment implements OnClickListener, IFragmentBaseExtended {
    private PromoSlider pagerView;
	private IEventListener eventListener;
    /**
     * Package-private so ReviewPagerListener can make it visible when the last slide is reached.
     */
    TextView installButton;
    private View closeButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater
                .from(container.getContext())
                .inflate(R.layout.fragment_review, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // setupButtons uses the views bound in bindViews, so the order matters.
        setupButtons();
    }

    private void bindViews(View view) {
        installButton = (TextView) view.findViewById(R.id.btnInstallApp);
        closeButton = view.findViewById(R.id.btnClose);
        // The slider receives the stored get-started flag when it is built.
        pagerView = new PromoSlider(view.findViewById(R.id.pagerGetStarted), AppConfig.DEFAULT.isGetStartedComplete());
    }

    private void setupButtons() {
        // INVISIBLE rather than GONE keeps the button's space in the layout while it is hidden.
        installButton.setVisibility(AppConfig.DEFAULT.isGetStartedComplete() ? View.VISIBLE : View.INVISIBLE);
        installButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        pagerView.setOnLastPageListener(new ReviewPagerListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paused in onPause; nothing else starts the slides before the first touch.
        pagerView.startAutoSlide();
        // The tag is true when the app is installed and false otherwise. onClick unboxes it, so it
        // relies on onResume having run before the first click.
        if (AppHelper.isInstalled()) {
            installButton.setText(AppHelper.getString(R.string.open_hello_pal));
            installButton.setTag(true);
        } else {
            installButton.setText(AppHelper.getString(R.string.install_hello_pal));
            installButton.setTag(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pagerView.stopAutoSlide();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == installButton.getId()) {
            // When installed, launch only if the app is not already running. When not installed,
            // launch anyway.
            if ((Boolean)installButton.getTag()) {
                // State 'Open app'
                if (!AppHelper.isRunning()) {
                    AppHelper.launch();
                }
            } else {
                AppHelper.launch();
            }
            return;
        }
        if (view.getId() == closeButton.getId()) {
            if (eventListener != null) {
                // Close sends event 0 with no data; without a listener, nothing happens.
                eventListener.onEvent(this, 0, null);
            }
            return;
        }
    }

	@Override
	public void addEventListener(IEventListener listener) {
		eventListener = listener;
	}

	/**
	 * This screen takes no data, so setData ignores its argument.
	 */
	@Override
	public void setData(Object data) {
		
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getFragmentId() {
        // Always 0, the same value PhraseBooksFragment returns.
        return 0;
    }
}
