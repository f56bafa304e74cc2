package com.zenvitor.pb.android.model;

/**
 * The transition type       
 * 
 *
 */
public enum TransitionType
{
	/**
	 * The cross fade transition
	 */
	CrossFade(1),
	/**
	 * The fade transition
	 */
	Fade(2),
	/**
	 * The flip transition
	 */
	Flip(3),
	/**
	 * None has the explicit code 4, between Flip and Swipe, not 0, so it cannot be found by
	 * ordinal.
	 */
	None(4),
	/**
	 *  The swipe transition
	 */
	Swipe(5),
	/**
	 *  The curl transition
	 */
	Curl(6);
	
	
	public final int value;
	
	private TransitionType( int value){
		this.value=value;
	}
	
}
