/* Stand-in for Huawei's hmf OnCompleteListener (see Task). */
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
