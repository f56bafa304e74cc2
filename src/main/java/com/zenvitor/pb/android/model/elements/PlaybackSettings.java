/*
 * Holds playback options parsed with a ParamsParser built on ':' and '|': media mode bits,
 * grouping, picture and random flags, font group, position, a description and a right-to-left
 * flag. Values missing from the string come from the shared defaults instance. reset copies those
 * defaults without notifying. copyFrom can push another instance's values and optionally tell the
 * owner.
 */
package com.zenvitor.pb.android.model.elements;

import com.zenvitor.android.common.entities.interfaces.INotifier;
import com.zenvitor.pb.android.model.ElementPosition;
import com.zenvitor.pb.android.model.GroupingMode;
import com.zenvitor.pb.android.model.MediaType;
import com.zenvitor.pb.android.model.ParamsParser;
import com.zenvitor.pb.android.model.QualityLevel;

import java.util.EnumSet;
import java.util.Map;

public class PlaybackSettings extends NotifiableElement{
    private final static ParamsParser seporators = new ParamsParser(":", "|");
    /**
     * Defaults: mode is MIXED only, grouping BY_AUDIO, pictures off, random on, position ANY,
     * empty description, left-to-right, font group 0.
     */
    public static final PlaybackSettings defaults = new PlaybackSettings(EnumSet.of(MediaType.MIXED), GroupingMode.BY_AUDIO, false, true);

    /**
     * A set of MediaType packed into bits by MediaType.toBits and parsed from the string as a
     * plain Integer.
     */
    private int mode;
    private GroupingMode over;
    private boolean picAllowed;
    private boolean randAllowed;
    private int fontGroupId;
    private ElementPosition position;
    private String descr;
    private boolean rtl;
    private QualityLevel qualityLevel = QualityLevel.NORMAL;

    public int getFontGroupId() {
        return fontGroupId;
    }

    public GroupingMode getOver() {
        return over;
    }

    public boolean isPicAllowed() {
        return picAllowed;
    }

    public boolean isRandAllowed() {
        return randAllowed;
    }

    public ElementPosition getPosition() {
        return position;
    }

    public String getDescr() {
        return descr;
    }

    public boolean isRtl() {
        return rtl;
    }

    /**
     * Leaves the grouping, position and description null and the mode 0 until load runs, which
     * create does through init.
     */
    public PlaybackSettings() {
    }

    private PlaybackSettings(EnumSet<MediaType> mode, GroupingMode over, boolean picAllowed, boolean randAllowed){
        this.mode = MediaType.toBits(mode);
        this.over = over;
        this.picAllowed = picAllowed;
        this.randAllowed = randAllowed;
        this.position = ElementPosition.ANY;
        this.descr = "";
        this.rtl = false;
        this.fontGroupId = 0;
    }

    public static PlaybackSettings create(INotifier owner, String strParams){
        return init(new PlaybackSettings(), owner, strParams);
    }

    public static PlaybackSettings create(INotifier owner){
        return create(owner, "");
    }

    public int getMaxLevel(){
        return 1;
    }

    @Override
    protected ParamsParser getSeparators(){
        return seporators;
    }

    @Override
    protected void parse(String strParams){
        int level = getSeparators().getVersionSuffix(strParams);
        setLevel(level);
        // A level above getMaxLevel keeps whatever values the object already holds; a level below
        // 1 matches no case and sets nothing.
        if(getMaxLevel() >= level){
            Map<String, String> values = getSeparators().parse(strParams);
            switch(level){
                case 1:
                    fontGroupId = getValue(values, "FntGrpID", defaults.getFontGroupId(), Integer.class);
                    mode = getValue(values, "Mode", defaults.mode, Integer.class);
                    over = getValue(values, "Over", defaults.getOver(), GroupingMode.class);
                    randAllowed = getValue(values, "RandA", defaults.isRandAllowed(), Boolean.class);
                    picAllowed = getValue(values, "PicA", defaults.isPicAllowed(), Boolean.class);
                    position = getValue(values, "Position", defaults.getPosition(), ElementPosition.class);
                    // The description is unescaped after lookup, whether it came from the string
                    // or from the default.
                    descr = ParamsParser.unescape(getValue(values, "Descr", defaults.getDescr(), String.class));
                    rtl = getValue(values, "RTL", defaults.isRtl(), Boolean.class);
                    break;
            }
        }
    }

    void copyFrom(PlaybackSettings other, boolean notifyChange){
        // A null source is ignored, leaving every field and the listener untouched.
        if(other != null){
            fontGroupId = other.getFontGroupId();
            mode = other.mode;
            over = other.getOver();
            picAllowed = other.isPicAllowed();
            randAllowed = other.isRandAllowed();
            position = other.getPosition();
            descr = other.getDescr();
            rtl = other.isRtl();
            if(notifyChange)
                notifyChanged();
        }
    }

    @Override
    protected void reset(){
        // Passes false, so reset never notifies, even after a notifier is attached.
        copyFrom(defaults, false);
    }
}
