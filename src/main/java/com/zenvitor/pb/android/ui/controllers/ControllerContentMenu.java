/*
 * Side menu listing the app's main sections, plus a profile header, a create-account entry and two
 * promotion entries. Each entry is tagged with a PageType and shares one click listener that is
 * built around this menu. The four section entries are also kept in a list so setSelection can
 * highlight the active one. updateVisibility rereads the session and the app mode to decide which
 * entries show and what the profile header says.
 */
package com.zenvitor.pb.android.ui.controllers;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.ImageHelper;
import com.zenvitor.android.common.help_classes.My;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.url.AppConfig;
import com.zenvitor.pb.android.servers.central.UserEntry;
import com.zenvitor.pb.android.ui.activities.ActivityScreen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ControllerContentMenu extends LinearLayout {

    private UserInfoItemController userInfoItem;
    private View liteItem;
    private View fullItem;
    private View vocabItem;
    private View settingsItem;
    private View aboutCreateAccountItem;
    private View moreItem;
    private View getZenviTorItem;
    private final Context context;
    private final View.OnClickListener clickListener = new ContentMenuClickListener(this);
    /**
     * Only the lite, full, vocab and settings entries are added here, so only they take the
     * selection highlight. The profile, create-account, more-phrasebooks and get entries are never
     * recoloured.
     */
    private List<View> items;
    PageListener pageListener;
    /**
     * Holds the registration, create-account, more-phrasebooks and get-app pages. It is
     * package-visible and is not read in this class.
     */
    static final Set<PageType> GUEST_PAGES = new HashSet<PageType>();
    static {
        GUEST_PAGES.add(PageType.REGISTRATION);
        GUEST_PAGES.add(PageType.ABOUT_CREATE_ACCOUNT);
        GUEST_PAGES.add(PageType.MORE_PHRASEBOOKS);
        GUEST_PAGES.add(PageType.GET_HELLO_PAL);
    }

    public ControllerContentMenu(Context context) {
        this(context, null);
    }

    public ControllerContentMenu(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ControllerContentMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.items = new ArrayList<View>();
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview, so the device and resource helpers run only on a
        // real device.
        if (!isInEditMode()) {
            android.view.ViewGroup.LayoutParams lp = getLayoutParams();
            // The width is three quarters of the screen, capped by a dimension resource. On a 1080
            // px wide screen this asks for 810 px unless the cap is smaller.
            lp.width = (int) Math.min(My.Device.getScreenWidth() * 0.75F, AppHelper.getResources().getDimensionPixelSize(R.dimen.slidingmenu_behind_max_width));
            // Asks for a new layout pass so the changed width takes effect.
            requestLayout();
            bindViews();
            // bindViews must run before setupItems, which uses every view that bindViews found.
            setupItems();
        }

    }

    private void bindViews() {
        this.userInfoItem = new UserInfoItemController(findViewById(R.id.btnProfile));
        this.liteItem = findViewById(R.id.btnLitePhrasebook);
        this.fullItem = findViewById(R.id.btnFullPhrasebook);
        this.vocabItem = findViewById(R.id.btnVocabList);
        this.settingsItem =  findViewById(R.id.btnSettings);
        this.aboutCreateAccountItem = findViewById(R.id.btnAboutCreateAccount);
        this.moreItem = findViewById(R.id.btnMorePhrasebooks);
        this.getZenviTorItem = findViewById(R.id.btnGetZenviTor);
    }

    private void setupItems() {
        // The header label is set in bold.
        userInfoItem.getValueHeader().setHeaderTypeface(Typeface.DEFAULT_BOLD);
        // The profile header is tagged REGISTRATION, one of the guest pages.
        userInfoItem.getView().setTag(PageType.REGISTRATION);
        userInfoItem.setClickListener(clickListener);

        // setupItem sets the icon, title and PageType tag. The entry is then added to the
        // selection list and wired to the shared listener.
        setupItem(liteItem, R.drawable.ic_slide_menu_lite, AppHelper.getString(R.string.lite_phrasebooks), PageType.PB_LITE);
        items.add(liteItem);
        liteItem.setOnClickListener(clickListener);

        setupItem(fullItem, R.drawable.ic_slide_menu_full, AppHelper.getString(R.string.full_phrasebooks), PageType.PB_FULL);
        items.add(fullItem);
        fullItem.setOnClickListener(clickListener);

        setupItem(vocabItem, R.drawable.ic_slide_menu_vocab, AppHelper.getString(R.string.vocab_lists), PageType.VOCABS);
        items.add(vocabItem);
        vocabItem.setOnClickListener(clickListener);

        setupItem(settingsItem, R.drawable.ic_slide_menu_settings, AppHelper.getString(R.string.settings), PageType.SETTINGS);
        items.add(settingsItem);
        settingsItem.setOnClickListener(clickListener);

        // These two entries get icons and tags but stay out of the selection list.
        setupItem(moreItem, R.drawable.ic_slide_menu_get_phrasebook, AppHelper.getString(R.string.more_phrasebooks), PageType.MORE_PHRASEBOOKS);
        moreItem.setOnClickListener(clickListener);

        setupItem(getZenviTorItem, R.drawable.ic_slide_menu_get_hello_pal, AppHelper.getString(R.string.get_hello_pal), PageType.GET_HELLO_PAL);
        getZenviTorItem.setOnClickListener(clickListener);

        // This entry keeps the icon and text from its layout; only its tag and listener are set.
        aboutCreateAccountItem.setTag(PageType.ABOUT_CREATE_ACCOUNT);
        aboutCreateAccountItem.setOnClickListener(clickListener);
    }

    public void updateVisibility() {
        // The get entry shows outside restricted mode, or in restricted mode when the stored force
        // flag is on. Otherwise it is removed from the layout.
        if (!AppHelper.isRestrictedMode() || AppConfig.DEFAULT.getContactStore().isHpAdForce())
            getZenviTorItem.setVisibility(View.VISIBLE);
        else
            getZenviTorItem.setVisibility(View.GONE);

        boolean isReady = AppSession.isReady();
        // The create-account entry is shown only while no session is ready.
        if (isReady)
            aboutCreateAccountItem.setVisibility(View.GONE);
        else
            aboutCreateAccountItem.setVisibility(View.VISIBLE);

        updateAccountInfo();
    }

    private void updateAccountInfo() {
        String sTitle;
        String userIdText;
        String nameText;
        int userIdVisibility;
        int color;

        // When signed in, the header shows the ID title, the user id and the first name in blue.
        // For a guest it shows the guest title, hides the id line and shows not-signed-in text in
        // gray.
        if (AppSession.isReady()) {
            UserEntry user = AppSession.getProfile();
            sTitle = AppHelper.getString(R.string.id);
            userIdText = user.getUserId();
            userIdVisibility = View.VISIBLE;
            nameText = user.getFirstName();
            color = AppHelper.getResources().getColor(R.color.lrp_blue7);
        } else {
            sTitle = AppHelper.getString(R.string.guest);
            userIdText = AppHelper.getString(R.string.not_signed_in);
            userIdVisibility = View.GONE;
            nameText = AppHelper.getString(R.string.not_signed_in);
            color = AppHelper.getResources().getColor(R.color.lrp_gray2);
        }

        this.userInfoItem.setValue(sTitle);
        this.userInfoItem.getUserIdView().setText(userIdText);
        this.userInfoItem.getUserIdView().setVisibility(userIdVisibility);
        // Single-line mode stops a long name from growing the header.
        this.userInfoItem.getEmailView().setSingleLine(true);
        this.userInfoItem.getEmailView().setText(nameText);
        this.userInfoItem.getEmailView().setTextColor(color);
    }

    private void setupItem(View rootView, int imgId, String title, PageType pageType) {
        // Every entry's layout must contain an imgLeft image and a txt text view.
        ImageView img = (ImageView) rootView.findViewById(R.id.imgLeft);
        img.setImageBitmap(ImageHelper.getBitmap(imgId));
        TextView txtTitle = (TextView) rootView.findViewById(R.id.txt);
        txtTitle.setText(title);
        rootView.setTag(pageType);
    }

    public void setSelection(ActivityScreen activePage) {
        PageType p = null;
        // About and Settings both highlight the settings entry. Any screen without an entry leaves
        // the current highlight as it is.
        switch(activePage){
            case PB_LITE:
                p = PageType.PB_LITE;
                break;
            case PB_FULL:
                p = PageType.PB_FULL;
                break;
            case ABOUT:
            case SETTINGS:
                p = PageType.SETTINGS;
                break;
            case VOCABS:
                p = PageType.VOCABS;
                break;
            default:
                break;
        }

        if (p != null)
            setSelection(p);
    }

    void setSelection(PageType page) {
        for(View item : items) {
            // Tags are compared by reference, so an entry matches only the same PageType object
            // set in setupItem. Every other listed entry is reset to white.
            if (item.getTag() == page)
                item.setBackgroundColor(AppHelper.getColor(R.color.lrp_tableitemselected));
             else
                item.setBackgroundColor(AppHelper.getColor(R.color.lrp_white));
        }
    }

    public void setListener(PageListener listener) {
        this.pageListener = listener;
    }
}
