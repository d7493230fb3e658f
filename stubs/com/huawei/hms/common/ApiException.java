/* Stand-in for HMS Core's ApiException (com.huawei.hms:base is not served): the checked exception of HMS
   calls such as HmsInstanceId.getToken. */
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
