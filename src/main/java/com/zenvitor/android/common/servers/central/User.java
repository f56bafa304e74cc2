/*
 * Mutable user profile record that acts as a data-provider entry, a string-keyed item and an
 * IUser, and crosses component boundaries as a Parcelable. The Parcel constructor reads fields in
 * the same order writeToParcel writes them, and CREATOR hands that constructor to Android's
 * unparceling. Most string setters ignore null or empty input, so such fields keep their prior
 * value, which starts as an empty string. Only name and token accept anything.
 */
package com.zenvitor.android.common.servers.central;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;
import com.zenvitor.android.common.data_access_layer.providers.IKey;

public class User implements IEntry, IKey<String>, IUser {
    private int id;
    private String name;
    private int type;
    /**
     * Volatile fields give other threads the latest value without locking. Title, nickname,
     * surname and fullName are instead read and written only through synchronized accessors.
     */
    private volatile String avatar = "";
    private volatile String phone = "";
    private volatile String email = "";
    private volatile String country = "";
    private volatile String city = "";
    private volatile int gender = 0;
    private volatile int age = 0;
    private volatile int level = 0;    
    private int rank = 0;
    private String bio = "";	
    private volatile int status = 0;
    private volatile int flags = 0;

    private String title = "";
    private String nickname = "";
    private String surname = "";
    private String fullName = "";
    private String token = "";

    public User(){}
    /**
     * Parcel carries no field names, so this order must match writeToParcel exactly. Swapping
     * gender and city on one side would read an int where a string was written and shift every
     * later field. Because the filtering setters are used, a null or empty string read here leaves
     * the field at its empty default.
     */
    User(Parcel parcel){
        setId(parcel.readInt());
        setName(parcel.readString());
        setType(parcel.readInt());        
        setAvatar(parcel.readString());
        setPhone(parcel.readString());
        setEmail(parcel.readString());
        setCountry(parcel.readString());
        setGender(parcel.readInt());
        setCity(parcel.readString());
        setAge(parcel.readInt());
        setBio(parcel.readString());
        setRank(parcel.readInt());
        setLevel(parcel.readInt());        
        setStatus(parcel.readInt());
        setFullName(parcel.readString());
        setTitle(parcel.readString());
        setSurname(parcel.readString());
        setNickname(parcel.readString());
        setFlags(parcel.readInt());
        setToken(parcel.readString());
    }

    @Override
    public int getId() { 
        return id;
    }

    public void setId(int id) { 
        this.id = id;
    }
    
    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
	
	public int getType() { 
		return type;
	}

	public void setType(int type) { 
		this.type = type;
	}

    @Override
    public String getAvatar() {
        return avatar;
    }

    /**
     * Null or empty input is ignored, so the avatar cannot be cleared through this setter. For
     * example, setAvatar("") after setAvatar("a.png") keeps "a.png".
     */
    public void setAvatar(String avatarUrl) {
        if (TextUtils.isEmpty(avatarUrl) == false)
            this.avatar = avatarUrl;
    }

    @Override
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        // Same rule as setAvatar: null or empty keeps the current email.
        if (TextUtils.isEmpty(email) == false)
            this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        // Null or empty keeps the current phone, as with the other filtered setters.
        if (TextUtils.isEmpty(phone) == false)
            this.phone = phone;
    }

    @Override
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        if (TextUtils.isEmpty(country) == false)
            this.country = country;
    }

    @Override
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        if (TextUtils.isEmpty(city) == false)
            this.city = city;
    }

    @Override
    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
    
	public int getRank() { 
		return rank;
	}

	public void setRank(int rank) { 
		this.rank = rank;
	}
    
    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        // Empty or null bio is skipped, leaving the earlier text in place.
        if (TextUtils.isEmpty(bio) == false)
            this.bio = bio;
    }

    /**
     * Synchronized on this User, like the nickname, surname and fullName accessors, so a read sees
     * the last write made under that lock.
     */
    public synchronized String getTitle() {
        return title;
    }

    public synchronized void setTitle(String title) {
        if (TextUtils.isEmpty(title) == false)
            this.title = title;
    }

    @Override
    public synchronized String getNickname() {
        return nickname;
    }

    public synchronized void setNickname(String nickname) {
        if (TextUtils.isEmpty(nickname) == false)
            this.nickname = nickname;
    }

    @Override
    public synchronized String getSurname() {
        return surname;
    }
    
    public synchronized void setSurname(String surname) {
        if (TextUtils.isEmpty(surname) == false)
            this.surname = surname;
    }

    public synchronized String getFullName() {
        return fullName;
    }

    public synchronized void setFullName(String fullName) {
        if (TextUtils.isEmpty(fullName) == false)
            this.fullName = fullName;
    }

	@Override
	public int getStatus() {
		return status;
	}
    /**
     * The write holds the object's lock, and the volatile field keeps the unsynchronized getStatus
     * read current.
     */
    public synchronized void setStatus(int status){
        this.status = status;
    }

	@Override
	public int getFlags() {
		return flags;
	}

    public String getToken() {
        return token;
    }

    /**
     * Unlike the filtered setters, this accepts null and empty values, so the token can be
     * cleared.
     */
    public synchronized void setToken(String token) { this.token = token; }

    /**
     * The volatile field lets getFlags read the newest value without taking the lock.
     */
    public synchronized void setFlags(int flags){
    	this.flags = flags;
    }
    
    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Any new field must be written at the matching position here and in the Parcel
        // constructor, or later values are read into the wrong fields.
        parcel.writeInt(getId());
        parcel.writeString(getName());
        parcel.writeInt(getType());        
        parcel.writeString(getAvatar());
        parcel.writeString(getPhone());
        parcel.writeString(getEmail());
        parcel.writeString(getCountry());
        parcel.writeInt(getGender()); 
        parcel.writeString(getCity());
        parcel.writeInt(getAge());
        parcel.writeString(getBio());
        parcel.writeInt(getRank());
        parcel.writeInt(getLevel()); 
        parcel.writeInt(getStatus());
        parcel.writeString(getFullName());
        parcel.writeString(getTitle());
        parcel.writeString(getSurname());
        parcel.writeString(getNickname());
        parcel.writeInt(getFlags());
        parcel.writeString(getToken());
    }

    /**
     * Android calls this to rebuild User objects from a Parcel and to allocate typed User arrays.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel parcel) {
            return new User(parcel);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
