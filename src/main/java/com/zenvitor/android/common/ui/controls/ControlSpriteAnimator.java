package com.zenvitor.android.common.ui.controls;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Progress view that plays the frames of a sprite sheet in a loop, optionally turning as a whole.
 * The current frame is drawn as large as fits, centred.
 */
public class ControlSpriteAnimator extends View {

	/**
	 * How a sprite sheet is cut and played. A null value leaves that part still.
	 */
	public static class ProgressStyleArgs {
		/**
		 * Drawable of the sheet; its frames are square and fill it row by row.
		 */
		private final Integer idres;
		/**
		 * Null or below 1 counts as one frame per row.
		 */
		private final Integer framesPerRow;
		/**
		 * Frames shown per second.
		 */
		private final Integer frameRate;
		/**
		 * Milliseconds for one full turn of the view.
		 */
		private final Integer turnDuration;

		public ProgressStyleArgs() {
			this(null, null, null, null);
		}

		public ProgressStyleArgs(Integer idres, Integer framesPerRow, Integer frameRate, Integer turnDuration) {
			this.idres = idres;
			this.framesPerRow = framesPerRow;
			this.frameRate = frameRate;
			this.turnDuration = turnDuration;
		}
	}

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect source = new Rect();
	private final RectF target = new RectF();
	private Bitmap sheet;
	private int columns = 1;
	private int frameSize;
	private int frameCount = 1;
	/**
	 * 0 when the frames do not advance.
	 */
	private long frameDuration;
	/**
	 * 0 when the view does not turn.
	 */
	private int turnDuration;
	private int frame;
	private boolean running;
	private ObjectAnimator turn;

	private final Runnable nextFrame = new Runnable() {
		@Override
		public void run() {
			// Wraps to frame 0 after the last. frameCount is never below 1, so the modulo never
			// divides by zero.
			frame = (frame + 1) % frameCount;
			invalidate();
			// Reposts itself, so one post keeps the loop going until removeCallbacks.
			postDelayed(this, frameDuration);
		}
	};

	public ControlSpriteAnimator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Loads the sheet and starts from its first frame; a running animation goes on with the new
	 * style.
	 */
	public void setProgressStyle(ProgressStyleArgs args) {
		// stop clears running, so the earlier state is saved first and the animation can restart
		// afterwards.
		boolean wasRunning = running;
		stop();
		// Reset first, so a missing or undecodable sheet draws nothing.
		sheet = null;
		frameSize = 0;
		frameCount = 1;
		if (args.idres != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Unscaled, so the frames stay on whole pixels.
			options.inScaled = false;
			sheet = BitmapFactory.decodeResource(getResources(), args.idres, options);
		}
		columns = args.framesPerRow != null && args.framesPerRow > 0 ? args.framesPerRow : 1;
		// A sheet narrower than the column count would give frames 0 pixels wide, so frameSize
		// stays 0 and onDraw draws nothing.
		if (sheet != null && sheet.getWidth() >= columns) {
			frameSize = sheet.getWidth() / columns;
			// A 480x240 sheet with 4 per row gives 120-pixel frames, 2 rows and 8 frames. A
			// partial last row is dropped, and a sheet shorter than one frame still counts one
			// row.
			frameCount = columns * Math.max(1, sheet.getHeight() / frameSize);
		}
		// Integer division: 30 frames a second gives 33 ms. Above 1000 the result is 0, so the
		// frames stand still.
		frameDuration = args.frameRate != null && args.frameRate > 0 ? 1000 / args.frameRate : 0;
		// Zero or a negative value means no turn, since resume only turns for values above 0.
		turnDuration = args.turnDuration != null ? args.turnDuration : 0;
		frame = 0;
		invalidate();
		if (wasRunning)
			start();
	}

	public void start() {
		// Repeated calls are ignored, so a turn in progress is not restarted.
		if (running)
			return;
		running = true;
		resume();
	}

	/**
	 * Stops on the current frame and sets the view upright again.
	 */
	public void stop() {
		running = false;
		pause();
		// pause cancels the turn at whatever angle it reached, so the angle is reset here.
		setRotation(0f);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Only a started view resumes; a stopped one stays still after being attached again.
		if (running)
			resume();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Nothing runs for a view that is not shown; attaching it again resumes.
		pause();
		super.onDetachedFromWindow();
	}

	private void resume() {
		// Drops any pending frame first, so two frame loops never run at once.
		removeCallbacks(nextFrame);
		if (frameDuration > 0)
			postDelayed(nextFrame, frameDuration);
		// turn is null while paused, so a running turn is never doubled.
		if (turnDuration > 0 && turn == null) {
			// Turns on from the present angle, so resuming does not jump.
			turn = ObjectAnimator.ofFloat(this, View.ROTATION, getRotation(), getRotation() + 360f);
			turn.setDuration(turnDuration);
			turn.setRepeatCount(ValueAnimator.INFINITE);
			turn.setInterpolator(new LinearInterpolator());
			turn.start();
		}
	}

	private void pause() {
		removeCallbacks(nextFrame);
		if (turn != null) {
			turn.cancel();
			turn = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (sheet == null || frameSize == 0)
			return;
		// Frames run left to right, then top to bottom: with 4 columns, frame 5 is column 1 of row
		// 1.
		int column = frame % columns;
		int row = frame / columns;
		source.set(column * frameSize, row * frameSize, (column + 1) * frameSize, (row + 1) * frameSize);
		float width = getWidth() - getPaddingLeft() - getPaddingRight();
		float height = getHeight() - getPaddingTop() - getPaddingBottom();
		// The largest square that fits inside the padding, so frames keep their shape.
		float size = Math.min(width, height);
		float left = getPaddingLeft() + (width - size) / 2;
		float top = getPaddingTop() + (height - size) / 2;
		target.set(left, top, left + size, top + size);
		canvas.drawBitmap(sheet, source, target, paint);
	}
}
