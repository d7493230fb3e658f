/* Stand-in for Huawei's hmf Tasks (see Task): makes finished tasks. */
package com.huawei.hmf.tasks;

public final class Tasks {
    public static <TResult> Task<TResult> fromResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> fromException(Exception exception) {
        return new Task<>(null, exception);
    }
}
