/* Stand-in for Huawei's hmf Task (com.huawei.hmf:tasks is not served; Huawei's own repository only): a task
   that the HMS stand-ins hand back already finished (see Tasks), so each listener runs at once on the
   caller's thread. */
package com.huawei.hmf.tasks;

/**
 * Unlike hmf's Task, this one has no getResult(), isComplete() or isCanceled().
 */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
