/* Stand-in for Huawei's hmf OnFailureListener (see Task). */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
