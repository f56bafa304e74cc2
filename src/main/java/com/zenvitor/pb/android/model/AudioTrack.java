/*
 * Holds one recording's record fields and drives its playback through the media server of an
 * AudioPhraseContext. getDurationText and getDateText build display text on first use and cache
 * it. setPhraseContext must supply the context before play, pause or stop are called. setAudio
 * attaches a view through a soft reference. play, pause and stop change the state and push it to
 * that view. The server's progress, started, stopped and error callbacks reach this track because
 * play passes it as the listener.
 */
package com.zenvitor.pb.android.model;

import com.zenvitor.android.common.data_access_layer.providers.IEntry;
import com.zenvitor.android.common.help_classes.IViewAudio;
import com.zenvitor.android.common.media.EAudioState;
import com.zenvitor.android.common.media.IProgressListener;
import com.zenvitor.android.common.media.MediaServerV2.IMediaServerListenerDetail;
import com.zenvitor.android.pbapp.es.R;
import com.zenvitor.pb.android.authorize.AppSession;
import com.zenvitor.pb.android.help_classes.AppHelper;
import com.zenvitor.pb.android.help_classes.AudioPhraseContext;
import com.zenvitor.pb.android.logging.AppLogger;
import com.zenvitor.pb.android.media.MediaSessionState;
import com.zenvitor.pb.android.servers.dates.DateFormats;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.Calendar;
import java.util.Date;

public class AudioTrack<T extends IViewAudio> implements IEntry, IProgressListener, IMediaServerListenerDetail {
	private int id;
	@Override
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	private String title;
	public String getTitle() {
		return title;
	}
	public void setTitle(String name) {
		this.title = name;
	}	
	
	private int offset;
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this. offset = offset;
	}
	
	private int fileSize;
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	
	private String url;
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUrl() {
		return url;
	}
	
	private String fileName;
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileName() {
		return fileName;
	}
	
	private int duration;
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getDuration() {
		return duration;
	}
	
	private String author;
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getAuthor() {
		return author;
	}
	
	/**
	 * Creation time in the DateFormats timestamp format; getDateText parses it.
	 */
	private String date;
	public void setDate(String date) {
		this.date = date;
	}
	public String getDate() {
		return date;
	}
	
	/**
	 * Owner profile; the records are looked up by it.
	 */
	private String userId;
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserId() {
		return userId;
	}
	
	/**
	 * Random GUID given when the recording is made; the row id is set only on insert.
	 */
	private String uniqueId;
	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}
	public String getUniqueId() {
		return uniqueId;
	}
	
	/**
	 * Id of the phrase the recording belongs to.
	 */
	private int parentId;
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public int getParentId() {
		return parentId;
	}
	
	/**
	 * Meaning key of the phrase or word the recording belongs to; records are looked up by it.
	 */
	private String meaning;
	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}
	public String getMeaning() {
		return meaning;
	}
	
	private int type;
	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return type;
	}
	
	/**
	 * Second kind code: the source of a phrase recording, or the phrasebook id of a word recording.
	 */
	private int typeTwo;
	public void setTypeTwo(int typeTwo) {
		this.typeTwo = typeTwo;
	}
	public int getTypeTwo() {
		return typeTwo;
	}
	
	private String lng;
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLng() {
		return lng;
	}
	
	/**
	 * Free text stored with the record, such as a comment.
	 */
	private String data;
	public void setData(String data) {
		this.data = data;
	}
	public String getData() {
		return data;
	}
	
	private String sourceName;
	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}
	public String getSourceName() {
		return sourceName;
	}
	
	private int rating;
	public void setRating(int rating) {
		this.rating = rating;
	}
	public int getRating() {
		return rating;
	}
	
	private String text;
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}	
	
	/**
	 * Computed on the first call and cached, so a later setDuration does not change the text.
	 */
	private String durationText;
	public String getDurationText() {
		if (durationText == null)
			durationText = AudioTrack.formatDuration(getDuration());
		return durationText;
	}	
	
	private String dateText;
	/**
	 * Built once and cached, failures included. A recording from the current calendar day uses the
	 * today mask, one from the day before uses the yesterday mask, and anything older gets the
	 * full date and time. Any exception, such as an unparsable or null date, caches an empty
	 * string and is logged, so the parse is not retried.
	 */
	public String getDateText() {
		if (dateText == null) {
			try {
				Date dtTrack = DateFormats.parseTimestamp(getDate());
				Calendar curDate = Calendar.getInstance();
				Calendar recDate = Calendar.getInstance();
				recDate.setTime(dtTrack);
				// Yesterday is tested by moving the record forward one day and comparing that with
				// now, so day 100 of a year matches a current day 101. add rolls the year over, so
				// a recording on a year's last day counts as yesterday on the next year's first
				// day.
				Calendar nextDay = (Calendar) recDate.clone();
				nextDay.add(Calendar.DAY_OF_YEAR, 1);
				if (isSameDay(curDate, recDate)) {
					String time = DateFormats.getInstance().formatTime(dtTrack, false);
					dateText = String.format(AppHelper.getString(R.string.today_rec_mask), time); 
				}
				else if (isSameDay(curDate, nextDay)) {
					String time = DateFormats.getInstance().formatTime(dtTrack, false);
					dateText = String.format(AppHelper.getString(R.string.yesterday_rec_mask), time);
				}
				else {					
					// older recordings show the full date and time without a day mask
					dateText = DateFormats.getInstance().formatTime(dtTrack, true);
				}
			} catch (Exception e) {
				dateText = "";
				AppLogger.logException(e);
			}
		}
		return dateText;
	}	
	
	/**
	 * Compares only the year and day of year, so the time of day is ignored.
	 */
	private static boolean isSameDay(Calendar first, Calendar second) {
		return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
				&& first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
	}
	
	/**
	 * Converts milliseconds to "m.ss" and rounds any partial second up. Example: 61001 ms gives 61
	 * s plus 1 for the 1 ms left over, so 62 s, which is "1.02". 59500 ms rounds to 60 s, which is
	 * "1.00", and 0 gives "0.00". Minutes are not capped, so 3600000 ms is "60.00".
	 */
	public static String formatDuration(int duration) {
		int second = (int)(duration / 1000);
		int msec = duration % 1000;
		if(msec > 0)
			second++;
		int seconds = 0;
		int minutes = 0;
		if (second >= 60) {
			minutes = (int)(second / 60);
			seconds = second% 60;
		} else {			
			seconds = second;
		}
		return String.format("%d.%02d", minutes, seconds);
	}
	
	//Audio player
	private SoftReference<T> audioRef = new SoftReference<T>(null);
	private EAudioState state = EAudioState.STOPPED;
	private AudioPhraseContext phraseContext;
	
	public void setPhraseContext(AudioPhraseContext phraseContext) {
		this.phraseContext = phraseContext;		
	}
	
	/**
	 * Resolves the file name against the session's recording directory; existence is checked in
	 * play, not here.
	 */
	public File getFile() {	
		return new File(AppSession.getRecDir(), getFileName());
	}
		
	public EAudioState getState() {
		return state;
	}	
		
	public void setAudio(T audio) {
		this.audioRef = new SoftReference<T>(audio);
	}
		
	protected T getAudio() {
		return audioRef.get();	
	}
		
	/**
	 * Does nothing when no view is attached or the view has been cleared.
	 */
	protected void notifyState(EAudioState state) {
		T audio = getAudio();
		if (audio != null)
			audio.setAudioState(state);			
	}
		
	/**
	 * Passed on as (current, max), the order the audio views take.
	 */
	@Override
	public void onProgress(int current, int max) {
		T audio = getAudio();
		if (audio != null)
			audio.updateProgress(current, max);
	}
		
	/**
	 * Shows STOPPED before anything else, so a view left from an earlier playback is reset. When
	 * the file exists, the track is passed to the server as both progress and playback listener,
	 * and the state becomes PLAYING.
	 */
	public void play() {
		state = EAudioState.STOPPED;
		notifyState(state);

		File file = getFile();			
		if (file != null && file.exists()) {
			// The context's media server must be a MediaSessionState, otherwise this cast throws
			// ClassCastException.
			MediaSessionState mediaServer = (MediaSessionState)phraseContext.getMediaServer();
			mediaServer.play(file.getAbsolutePath(), this, this);
			state = EAudioState.PLAYING;
			notifyState(state);
		} else {
			// When the file is missing, the state stays STOPPED and the view is reset instead of
			// started.
			T audio = getAudio();
			if (audio != null)
				audio.reset();			
		}
	}
	
	/**
	 * The shared player keeps no position, so pausing stops the playback and shows STOPPED; the
	 * next play starts from the beginning.
	 */
	public void pause() {
		state = EAudioState.STOPPED;
		phraseContext.getMediaServer().stopPlayback();
		notifyState(state);
	}
	
	/**
	 * Unlike pause, stop does not notify the view itself.
	 */
	public void stop() {
		state = EAudioState.STOPPED;
		phraseContext.getMediaServer().stopPlayback();
	}
	
	/**
	 * Reports the current state. If the server calls this before play returns, the state is still
	 * STOPPED at that moment, because PLAYING is set only after mediaServer.play.
	 */
	@Override
	public void onPlaybackStarted(int total) {
		notifyState(state);
	}
	
	@Override
	public void onPlaybackStopped(int total) {
		state = EAudioState.STOPPED;	
		notifyState(state);
	}
	
	/**
	 * An error is handled like a normal stop: the state becomes STOPPED and the view is told.
	 */
	@Override
	public void onPlaybackError(int total) {
		onPlaybackStopped(total);
	}
}
