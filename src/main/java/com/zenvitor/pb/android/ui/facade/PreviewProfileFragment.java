/*
 * Shows a read-only preview of a user profile. setData takes a pair whose first element is the
 * profile, and updateProfile fills a set of row controllers from it. Optional rows with empty
 * values are hidden, along with section headers whose rows are all hidden. Views are looked up in
 * bindViews and labelled in setLabels, both run from onViewCreated. updateProfile runs again on
 * every onResume and setData, and does nothing until a view exists. Profile images go to a lazily
 * created adapter; tapping one opens a preview dialog through ProfileImagePickListener, which
 * shares the imageDialog and imagePicker fields with the dialog listeners.
 */
package com.zenvitor.pb.android.ui.facade;

import android.app.Fragment;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvitor.android.common.help_classes.IEventListener;
import com.zenvitor.android.common.help_classes.StringHelper;
import com.zenvitor.android.common.ui.dialogs.DialogContainer;
import com.zenvitor.android.common.ui.interfaces.IFragmentBaseExtended;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.UserProfile;
import com.zenvitor.pb.android.model.Gender;
import com.zenvitor.pb.android.model.UserRole;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AppLanguageHelper;
import com.zenvitor.pb.android.help_classes.DateHelper;
import com.zenvitor.pb.android.help_classes.ProfileBackgrounds;
import com.zenvitor.pb.android.help_classes.ImageHolder;
import com.zenvitor.pb.android.help_classes.BitmapCache;
import com.zenvitor.pb.android.help_classes.zodiac.ZodiacHelper;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.dates.DateFormats;
import com.zenvitor.pb.android.servers.central.UserIdEntry;
import com.zenvitor.pb.android.ui.activities.PreviewPage;
import com.zenvitor.pb.android.ui.adapters.AdapterLearningLanguages;
import com.zenvitor.pb.android.ui.adapters.AdapterNativeLanguages;
import com.zenvitor.pb.android.ui.adapters.AdapterProfileImages;
import com.zenvitor.pb.android.ui.controllers.GenderItemController;
import com.zenvitor.pb.android.ui.controllers.HeaderTextController;
import com.zenvitor.pb.android.ui.controllers.ImagePreviewControl;
import com.zenvitor.pb.android.ui.controllers.ProfileBackgroundController;
import com.zenvitor.pb.android.ui.controllers.SettingsValueItemController;
import com.zenvitor.pb.android.ui.controllers.ValuesListItemController;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PreviewProfileFragment extends Fragment implements OnClickListener, IEventListener, IFragmentBaseExtended {
    /**
     * Non-null only while an image preview dialog is open. It is set by ProfileImagePickListener,
     * which refuses to open a second dialog while it is set, and cleared by
     * ProfileImageDismissListener.
     */
    DialogContainer imageDialog;
    /**
     * Lives exactly as long as the dialog. The dismiss listener releases it and sets it back to
     * null.
     */
    ImagePreviewControl imagePicker;

    private LayoutInflater inflater;
	
	//управление
	private IEventListener eventListener;
	/**
	 * first is the profile that is shown. The pair stays null until setData is called, and while
	 * it does, updateProfile hides every row.
	 */
	private Pair<UserProfile, UserIdEntry> profileData;
	
	//views
	private View backButton;
    private View editButton;
	private ScrollView scrollView;
	private SettingsValueItemController usernameView;
	private SettingsValueItemController memberIdView;
	private SettingsValueItemController aboutView;
	private GenderItemController horoscopeView;
	private SettingsValueItemController stateView;
	private SettingsValueItemController cityView;
	private ValuesListItemController nativeLanguagesView;
	private ValuesListItemController learningLanguagesView;
	private SettingsValueItemController schoolView;
	private SettingsValueItemController interestsView;
	private SettingsValueItemController occupationView;
	private SettingsValueItemController companyView;
	private SettingsValueItemController memberSinceView;	
	private HeaderTextController placesHeaderView;
	private HeaderTextController languagesHeaderView;
	private ProfileBackgroundController profilePhotoView;
	private HeaderTextController otherInfoHeaderView;

	//adapters
	private AdapterNativeLanguages nativeLanguagesAdapter;
	private AdapterLearningLanguages learningLanguagesAdapter;
    /**
     * Package-private so ProfileImagePickListener can read the current image models. It is created
     * only through getProfileImagesAdapter.
     */
    AdapterProfileImages profileImagesAdapter;
	
	private BitmapCache defaultPhoto;

    /**
     * Created on first call and reused afterwards. The pick listener is attached once at creation,
     * so every caller gets the same adapter with the same listener.
     */
    public AdapterProfileImages getProfileImagesAdapter() {
        if (profileImagesAdapter == null) {
            profileImagesAdapter = new AdapterProfileImages(getActivity(), getDefaultPhoto());
            profileImagesAdapter.setListener(new ProfileImagePickListener(this));
        }
        return profileImagesAdapter;
    }

	/**
	 * A one-entry cache keyed -1 that holds the blank portrait drawable. The same instance is
	 * shared by the images adapter and the profile photo controller.
	 */
	private BitmapCache getDefaultPhoto() {
		if (defaultPhoto == null) {
			defaultPhoto = new BitmapCache();
			defaultPhoto.put(-1, ((BitmapDrawable) AppHelper.getContext().getResources().getDrawable(R.drawable.blank_portrait)));
		}
		return defaultPhoto;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with no parent, so no container applies layout params from the layout's root
        // element.
        return this.inflater.inflate(R.layout.fragment_previewprofile, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // setLabels must follow bindViews, because it configures the controllers that bindViews
        // creates.
        setLabels();
    }
    @Override
	public void onEvent(Object source, int eventId, Object data) {
	}

	@Override
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public void addEventListener(IEventListener listener) {
		eventListener = listener;
	}

	private void bindViews() {
        backButton = getView().findViewById(R.id.btnBack);
        editButton = getView().findViewById(R.id.btnEditInHpApp);
        scrollView = (ScrollView) getView().findViewById(R.id.scroll);
		//User Photo & Info
        profilePhotoView = new ProfileBackgroundController(getView().findViewById(R.id.viewProfilePhoto), getDefaultPhoto());
		// Each controller wraps one included row view. The about row is built with the extra flag
		// and later set to multiline.
		usernameView = new SettingsValueItemController(getView().findViewById(R.id.viewUsername));
		memberIdView = new SettingsValueItemController(getView().findViewById(R.id.viewMemberId));
		//About You
		aboutView = new SettingsValueItemController(getView().findViewById(R.id.viewAboutYou), true);
		//Horoscope Information
		horoscopeView = new GenderItemController(getView().findViewById(R.id.viewHoroscope));
		//Places Header
		placesHeaderView = new HeaderTextController(getView().findViewById(R.id.viewHeaderPlaces));
		stateView = new SettingsValueItemController(getView().findViewById(R.id.viewState));
		cityView = new SettingsValueItemController(getView().findViewById(R.id.viewCity));
		//Languages Header
		languagesHeaderView = new HeaderTextController(getView().findViewById(R.id.viewHeaderLanguages));
		nativeLanguagesView = new ValuesListItemController(getView().findViewById(R.id.viewISpeak));
		learningLanguagesView = new ValuesListItemController(getView().findViewById(R.id.viewImLearning));
		//Other Information Header
		otherInfoHeaderView = new HeaderTextController(getView().findViewById(R.id.viewHeaderOtherInformation));
		schoolView = new SettingsValueItemController(getView().findViewById(R.id.viewSchool));
		interestsView = new SettingsValueItemController(getView().findViewById(R.id.viewInterests));
		occupationView = new SettingsValueItemController(getView().findViewById(R.id.viewOccupation));
		companyView = new SettingsValueItemController(getView().findViewById(R.id.viewCompany));
		memberSinceView = new SettingsValueItemController(getView().findViewById(R.id.viewMemberSince));
	}
	
	private void setLabels() {
        backButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        // The photo controller gets the shared images adapter, and its edit control is hidden
        // because this screen is read-only.
        profilePhotoView.setItemsAdapter(getProfileImagesAdapter());
        profilePhotoView.setEditVisible(false);
		//User Photo & Info
		usernameView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.username)+":");
		memberIdView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.member_id) + ":");
		//About You
		aboutView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.about) + ":");
		aboutView.setMultiline();
		//Horoscope Information
		horoscopeView.setHeader(AppHelper.getContext().getResources().getString(R.string.horoscope) + ":");
		//Places Header
		placesHeaderView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.places) + ":");
		stateView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.state_of_province) + ":");
		cityView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.city) + ":");
		//Languages Header
		languagesHeaderView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.languages) + ":");
		nativeLanguagesView.setHeader(AppHelper.getContext().getResources().getString(R.string.i_speak) + ":");
		learningLanguagesView.setHeader(AppHelper.getContext().getResources().getString(R.string.i_m_learning) + ":");
		//Other Information Header
		otherInfoHeaderView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.other_information) + ":");
		schoolView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.education) + ":");
		interestsView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.interests) + ":");
		occupationView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.occupation) + ":");
		companyView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.company) + ":");
		memberSinceView.setHeaderText(AppHelper.getContext().getResources().getString(R.string.member_since) + ":");
		//Adapters
		nativeLanguagesView.setValuesAdapter(nativeLanguagesAdapter = new AdapterNativeLanguages(getActivity()));
		learningLanguagesView.setValuesAdapter(learningLanguagesAdapter = new AdapterLearningLanguages(getActivity()));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes from whatever profileData holds, so data set while the fragment was paused
		// appears on return.
		updateProfile();
	}
	
	private void updateProfile() {
		// Without a view there is nothing to update, so a setData call made before onViewCreated
		// is a no-op and onResume fills the screen later. With a view but no profile, every row
		// and header is hidden.
		if (profileData == null || profileData.first == null || getView() == null) {
            if (getView() == null)
                return;
			horoscopeView.setVisible(false);
			stateView.setVisible(false);
			cityView.setVisible(false);
			nativeLanguagesView.setVisible(false);
			learningLanguagesView.setVisible(false);
			schoolView.setVisible(false);
			interestsView.setVisible(false);
			occupationView.setVisible(false);
			companyView.setVisible(false);
			memberSinceView.setVisible(false);
			placesHeaderView.setVisible(false);
			languagesHeaderView.setVisible(false);
			otherInfoHeaderView.setVisible(false);
            aboutView.setVisible(false);
            memberIdView.setVisible(false);
            usernameView.setVisible(false);
            return;
		}

        UserProfile userProfile = profileData.first;
        ((TextView) getView().findViewById(R.id.txtHeader)).setText(userProfile.getEmail());

		// The profile has two parts. Local settings supply the role, languages, restrictions and
		// registration date. The server profile supplies the about text, places, wallpaper,
		// avatars and the other text fields.
		com.zenvitor.pb.android.help_classes.UserProfile settings = userProfile.getSettings();
		com.zenvitor.pb.android.servers.central.UserProfile serverProfile = userProfile.getServer();
		horoscopeView.setAgeVisible(true);
		aboutView.setValueText(serverProfile.getAbout());
		// The about row always receives its text but is shown only when that text is non-empty.
		aboutView.setVisible(!TextUtils.isEmpty(serverProfile.getAbout()));

        usernameView.setValueText(userProfile.getEmail());
        usernameView.setValueTypeface(Typeface.DEFAULT_BOLD);
        usernameView.setVisible(true);

		//bg
        if (StringHelper.isEmpty(serverProfile.getWallpaperPath())) {
            // When the wallpaper path is empty, the background is a bundled resource chosen by
            // wallpaper id; otherwise the path is loaded as a URL. The tag records whichever value
            // was used.
            profilePhotoView.setTag(serverProfile.getWallpaperId());
            profilePhotoView.setBackgroundResource(ProfileBackgrounds.instance.getBackgroundResource(serverProfile.getWallpaperId()));
        } else {
            profilePhotoView.setTag(serverProfile.getWallpaperPath());
            profilePhotoView.setBackgroundUrl(serverProfile.getWallpaperPath());
        }

        // The age and zodiac both come from userProfile.getLogin() parsed as a timestamp. On a
        // parse error the date stays null and the zodiac block below is skipped.
        Date dtCreatedOn = null;
        try{
            dtCreatedOn = DateFormats.parseTimestamp(userProfile.getLogin());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Any failure while computing the years, including a null date, is printed and leaves the
        // age text as it was.
        try {
            horoscopeView.setAge(String.valueOf(DateHelper.yearsBetween(dtCreatedOn, Calendar.getInstance().getTime())));
        } catch (Exception e) {
            e.printStackTrace();
        }
		// For example, login name "user1" with role NOT_VERIFIED shows "user1 (" plus the
		// unverified string plus ")". Any other role shows just "user1".
		memberIdView.setValueText(userProfile.getLoginName() 
				+ (settings.getRole() == UserRole.NOT_VERIFIED ? String.format(" (%s)", AppHelper.getString(R.string.unverified)) : ""));
		memberIdView.setVisible(true);

		// The gender, zodiac icon and zodiac name are set only when the timestamp parsed. Gender
		// is derived from getStatus.
		if (dtCreatedOn != null) {
			horoscopeView.setGender(Gender.fromValue(userProfile.getStatus()));
			horoscopeView.setIcon(ZodiacHelper.getZodiacIconRes(ZodiacHelper.getZodiacForDate(dtCreatedOn)));
			horoscopeView.setValue(ZodiacHelper.getZodiacName(ZodiacHelper.getZodiacForDate(dtCreatedOn)));
			horoscopeView.setVisible(true);
		}

		// The state row needs a state, the city row needs a city, and the places header needs
		// either one. For example, an empty state with city "Lyon" hides the state row but shows
		// the city row and the header.
		boolean showPlaceItems = false;
		if (!TextUtils.isEmpty(serverProfile.getStateOfProvince()))
			showPlaceItems = true;
		stateView.setValueText(serverProfile.getStateOfProvince());
		stateView.setVisible(showPlaceItems);
		boolean showCityItem = false;
		if (!TextUtils.isEmpty(serverProfile.getCity())) {
			showPlaceItems = true;
			showCityItem = true;
		}
		cityView.setValueText(serverProfile.getCity());
		cityView.setVisible(showCityItem);

		placesHeaderView.setVisible(showPlaceItems);

		// Visibility depends on the raw list size, while the adapter gets the list with duplicates
		// removed. The languages header shows if either list is non-empty.
		boolean showNativeItem = false;
		if (settings.getNativeLanguages().size() > 0)
			showNativeItem = true;
        nativeLanguagesAdapter.setLanguages(AppLanguageHelper.removeDuplicates(settings.getNativeLanguages()));
		nativeLanguagesView.setVisible(showNativeItem);

		boolean showLearningItem = false;
		if (settings.getLearningLanguages().size() > 0)
			showLearningItem = true;
        learningLanguagesAdapter.setLanguages(AppLanguageHelper.removeDuplicates(settings.getLearningLanguages()));
		learningLanguagesView.setVisible(showLearningItem);

		languagesHeaderView.setVisible(showNativeItem || showLearningItem);

		// Each of these four rows is hidden when its text is empty. The member-since row and the
		// other-information header are always shown, even when all four are hidden.
		boolean hideSchool = TextUtils.isEmpty(serverProfile.getSchool());
		schoolView.setValueText(serverProfile.getSchool());
		schoolView.setVisible(!hideSchool);
		boolean hideInterests = TextUtils.isEmpty(serverProfile.getInterests());
		interestsView.setValueText(serverProfile.getInterests());
		interestsView.setVisible(!hideInterests);
		boolean hideOccupation = TextUtils.isEmpty(serverProfile.getOccupation());
		occupationView.setValueText(serverProfile.getOccupation());
		occupationView.setVisible(!hideOccupation);
		boolean hideCompany = TextUtils.isEmpty(serverProfile.getCompany());
		companyView.setValueText(serverProfile.getCompany());
		companyView.setVisible(!hideCompany);
        // The registration date is formatted for the app's current language code.
        memberSinceView.setValueText(DateFormats.getInstance().formatDateForLocale(settings.getRegistrationDate(), AppLanguageHelper.getLanguageCode()));
		memberSinceView.setVisible(true);
		otherInfoHeaderView.setVisible(true);
		
		//отображаем фото пользователя
		List<ImageHolder> photos = new ArrayList<>(buildLanguageList(serverProfile, AppLanguageHelper.getLanguageCode()));
		
		//перемещаем на первое место фото, которое соответствует текущему аккаунту
		for (int i =0; i < photos.size(); i++) {
			// The first photo whose URL equals the profile name moves to index 0, and the search
			// stops there. For example, [a, b, c] with b matching becomes [b, a, c]. An exception
			// on one item is logged and the search moves on to the next.
			ImageHolder photo = photos.get(i);
			try {
                if (userProfile.getName().compareTo(photo.getUrl()) == 0) {
					photos.remove(i);
					photos.add(0, photo);
					break;
				}
			} catch(Exception e) {
				AppLogger.logException(e);
			}
		}
        // When bit 0x80 of the restriction flags is set and there are at least two photos, only
        // index 0 is kept. So [b, a, c] from the step above becomes [b].
        if ((settings.getRestrictions().getFlags() & 0x80) != 0 && photos.size() > 1) {
            ImageHolder photo = photos.get(0);
            photos.clear();
            photos.add(photo);
        }
		// Replaces the adapter's items with the final ordered list.
		getProfileImagesAdapter().setItems(photos);
	}
	
	/*
	 * Получение списка изображений профиля; если в нем нет изображения для текущего языка, оно добавляется в конец
	 */
	private List<ImageHolder> buildLanguageList(com.zenvitor.pb.android.servers.central.UserProfile userProfile, String lang) {
		// Copies the avatars into a new list, so appending the placeholder leaves the server
		// profile's list untouched.
		List<ImageHolder> profileImages = new ArrayList<ImageHolder>();
		profileImages.addAll(userProfile.getAvatars());
		// With no language code, only the copied avatars are returned and no placeholder is added.
		if (TextUtils.isEmpty(lang))
			return profileImages;

		//Если список фото не пуст, то проверяем есть ли в нем аватарка для текущего языка
		boolean needComplete = true;
		// Both paths end with at least one entry whose URL equals lang: either an existing avatar
		// or an appended ImageHolder(lang, 0, 0, 0). For example, avatars [x] with lang "de"
		// become [x, de]; no avatars becomes [de].
		if (profileImages.size() != 0) {
			for(ImageHolder item : profileImages) {
				if (item.getUrl().compareTo(lang) == 0) {
					needComplete = false;
					break;
				}
			}
			if (needComplete)
				profileImages.add(new ImageHolder(lang, 0, 0, 0));
			return profileImages;
		}

		//Если список фотографий пользователя пуст, то добавляем аватарку
		//для текущего языка
		profileImages.add(new ImageHolder(lang, 0, 0, 0));
		return profileImages;
	}	

	//IFragmentBase
	@Override	
	public int getFragmentId() {
		// Identifies this screen by its PreviewPage value.
		return PreviewPage.PREVIEW_PROFILE.getValue();
	}

	@Override
	public void setData(Object data) {
		// Unchecked cast: the caller must pass a Pair of UserProfile and UserIdEntry. Only the
		// first element is read here, and the view refreshes at once if it exists.
		profileData = (Pair<UserProfile, UserIdEntry>)data;
		updateProfile();
	}

	@Override
	public void onClick(View view) {
        // Views are matched by id. Back sends event 0 and edit sends event 1, both with no data.
        // Without a registered listener, a tap does nothing.
        if (view.getId() == backButton.getId()) {
            if (eventListener != null)
                eventListener.onEvent(this, 0, null);
            return;
        }
        if (view.getId() == editButton.getId()) {
            if (eventListener != null)
                eventListener.onEvent(this, 1, null);
        }
	}
}
