/*
 * Four question states, from none to a right or wrong answer.
 */
package com.zenvitor.pb.android.model;

public enum QuestionState{
	NONE,
	QUESTION,
	CORRECT_ANSWER,
	WRONG_ANSWER;
}
