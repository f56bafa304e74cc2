/*
 * Builds a user profile from a JSON string. fromJson, the only way to create one, fills base data
 * through the superclass, then sets each property and attaches change listeners from
 * createListener to the editable ones. Accessors read those properties, and the registration date
 * is parsed lazily on first request. Parsing stops at the first exception, leaving the remaining
 * fields at their initial values.
 */
package com.zenvitor.pb.android.help_classes;

import android.text.TextUtils;

import com.zenvitor.android.common.help_classes.UserRestrictions;
import com.zenvitor.android.common.help_classes.UserTrash;
import com.zenvitor.android.common.properties.AbstractProperty;
import com.zenvitor.android.common.properties.IPropertyListener;
import com.zenvitor.android.common.properties.IntegerProperty;
import com.zenvitor.android.common.properties.ListProperty;
import com.zenvitor.android.common.properties.StringProperty;
import com.zenvitor.android.common.serialization.JsonHelper;
import com.zenvitor.android.common.servers.central.ProfileData;
import com.zenvitor.pb.android.model.UserRole;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.servers.dates.DateFormats;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class UserProfile extends ProfileData {

    private Date registrationDate;
    private ListProperty<LanguageUser> nativeLanguages = new ListProperty<LanguageUser>(new LanguageUser());
    private ListProperty<LanguageUser> learningLanguages = new ListProperty<LanguageUser>(new LanguageUser());
    private ListProperty<LanguageUser> pbLanguages = new ListProperty<LanguageUser>(new ArrayList<LanguageUser>());
    private ListProperty<LanguageUser> transLanguages = new ListProperty<LanguageUser>(new LanguageUser());
    private StringProperty nationality = new StringProperty("");
    private IntegerProperty role = new IntegerProperty(UserRole.NOT_VERIFIED.value);
    private StringProperty registrationDateText = new StringProperty("");
    private IntegerProperty profileType = new IntegerProperty(4);
    private IntegerProperty invisibleMode = new IntegerProperty(0);
    private IntegerProperty timeOffset = new IntegerProperty(0);
    private UserRestrictions restrictions = new UserRestrictions();
    private IntegerProperty features = new IntegerProperty(0);
    private AbstractProperty<UserTrash> trashFilters = new AbstractProperty<UserTrash>(new UserTrash());

    /**
     * A plain int rather than a property, so changes to it notify no listener. It is -1 when the
     * JSON lacks the key, but 0 for a profile built from empty text.
     */
    private int endpoint;

    /**
     * Private so that profiles come only from fromJson.
     */
    private UserProfile(){

    }

    public static UserProfile fromJson(String json){
        UserProfile user = new UserProfile();
        // Two separate listeners: the first is used for nationality, and the second is shared by
        // the four language lists.
        IPropertyListener onChangeListener = user.createListener();
        IPropertyListener onChangeListListener = user.createListener();

        // Null or empty JSON skips parsing and returns a profile with every field at its initial
        // value.
        if (!TextUtils.isEmpty(json)){
            try {
                //parsing base data
                JSONObject oJson = new JSONObject(json);
                user.setData(oJson);

                //parsing languages
                user.learningLanguages = new ListProperty(JsonHelper.parseList(oJson.optJSONArray("learningLanguages"), new LearningLanguagesCreator())).addListener(onChangeListListener);
                // Each list is replaced by a new property wrapping the parsed items, so the lists
                // created at field initialization are discarded.
                user.pbLanguages = new ListProperty(JsonHelper.parseList(oJson.optJSONArray("pbLanguages"), new PbLanguagesCreator())).addListener(onChangeListListener);
                // The JSON key here is "transLngs", not the field name.
                user.transLanguages = new ListProperty(JsonHelper.parseList(oJson.optJSONArray("transLngs"), new TransLanguagesCreator())).addListener(onChangeListListener);
                user.nativeLanguages = new ListProperty(JsonHelper.parseList(oJson.optJSONArray("nativeLanguages"), new NativeLanguagesCreator())).addListener(onChangeListListener);

                //parsing limits
                user.restrictions = new UserRestrictions(oJson.optJSONObject("restrictions"));

                //parsing trash filters
                user.trashFilters.set(new UserTrash(oJson.optJSONObject("trashFilters"))).addListener(user.createListener());

                //parsing other data
                user.profileType.set(oJson.optInt("profileType", 4));
                // Of the scalar values, only nationality, invisibleMode and features get a
                // listener; profileType, role, timeOffset and the registration text are set
                // without one.
                user.nationality.set(oJson.optString("nationality", "")).addListener(onChangeListener);

                user.role.set(oJson.optInt("roleType", UserRole.NOT_VERIFIED.value));
                user.endpoint = oJson.optInt("endpoint", -1);
                // Kept as text, which getRegistrationDate converts on demand.
                user.registrationDateText.set(oJson.optString("registrationDate", ""));

                user.timeOffset.set(oJson.optInt("timeOffset", 0));
                user.invisibleMode.set(oJson.optInt("invisibleMode", 0)).addListener(user.createListener());
                user.features.set(oJson.optInt("features", 0)).addListener(user.createListener());
            } catch (Exception e) {
                // Fields set before the failure keep their parsed values, and later ones keep
                // their initial values.
                AppLogger.logException(e);
            }
        }

        return user;
    }

    public Date getRegistrationDate() {
        // The parsed date is cached, so later calls return it without reparsing.
        if(registrationDate == null){
            try {
                registrationDate = DateFormats.parseTimestamp(registrationDateText.get());
            } catch (ParseException e) {
                // Unparsable text yields the epoch, new Date(0), instead of null.
                registrationDate = new Date(0);
            }
        }
        return registrationDate;
    }

    public UserRestrictions getRestrictions() {
        return restrictions;
    }

    @Override
    protected int getStateCode() {
        // Math.pow(2, 3) is 8.0, so the state code is 8.
        return (int)Math.pow(2, 3);
    }

    public List<LanguageUser> getNativeLanguages() {
        return nativeLanguages.get();
    }

    public List<LanguageUser> getLearningLanguages() {
        return learningLanguages.get();
    }

    public UserRole getRole(){
        // Maps the stored int back to a role; a missing roleType leaves the NOT_VERIFIED value.
        return UserRole.fromValue(role.get());
    }
}
