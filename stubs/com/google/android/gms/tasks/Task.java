// Stand-in for com.google.android.gms.tasks.Task (Play services tasks, not rebuilt): the result of
// an asynchronous call. The producer completes it with setResult; listeners added before
// completion are called then, listeners added afterwards are called at once.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

	private boolean complete = false;
	private TResult result;
	private final List<OnCompleteListener<TResult>> listeners = new ArrayList<OnCompleteListener<TResult>>();

	public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
		synchronized (this) {
			if (!complete) {
				listeners.add(listener);
				return this;
			}
		}
		// Runs on the calling thread; the real Task calls listeners on the main thread.
		listener.onComplete(this);
		return this;
	}

	public synchronized boolean isComplete() {
		return complete;
	}

	public synchronized boolean isSuccessful() {
		return complete;
	}

	public synchronized TResult getResult() {
		if (!complete)
			throw new IllegalStateException("Task is not yet complete");
		return result;
	}

	/** A task here only ever completes with a result, so it has no exception. */
	public synchronized Exception getException() {
		return null;
	}

	public void setResult(TResult value) {
		List<OnCompleteListener<TResult>> toCall;
		synchronized (this) {
			if (complete)
				throw new IllegalStateException("Task is already complete");
			complete = true;
			result = value;
			toCall = new ArrayList<OnCompleteListener<TResult>>(listeners);
			listeners.clear();
		}
		for (OnCompleteListener<TResult> l : toCall)
			l.onComplete(this);
	}
}
