package com.zenvitor.android.common.tasks.ping;

import com.zenvitor.android.common.models.ServiceEntry;

import java.util.Comparator;

/**
 * Orders service entries by ascending build type value.
 */
class TaskPing$1 implements Comparator<ServiceEntry> {

	final TaskPing taskPing;

	TaskPing$1(TaskPing taskPing) {
		this.taskPing = taskPing;
	}

	@Override
	public int compare(ServiceEntry lhs, ServiceEntry rhs) {
		return compareEntries(lhs, rhs);
	}

	public int compareEntries(ServiceEntry lhs, ServiceEntry rhs) {
		// Subtraction is fine for small enum values but would overflow on values far apart.
		return lhs.getBuildType().value - rhs.getBuildType().value;
	}
}
