/* Stand-in for Huawei's hmf OnSuccessListener (see Task). */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
