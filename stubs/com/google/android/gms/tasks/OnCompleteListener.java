// Stand-in for com.google.android.gms.tasks.OnCompleteListener (Play services tasks, not rebuilt):
// called once the Task it was added to has completed, successfully or not.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
	void onComplete(Task<TResult> task);
}
