/*
 * Generic marker interface with no members; T is not used here.
 */
package com.zenvitor.android.common.tasks;

public interface ITaskContext<T> {

}
