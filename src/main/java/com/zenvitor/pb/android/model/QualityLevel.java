/*
 * Three quality steps ordered low, normal and high.
 */
package com.zenvitor.pb.android.model;

public enum QualityLevel
{
	LOW, NORMAL, HIGH
}
