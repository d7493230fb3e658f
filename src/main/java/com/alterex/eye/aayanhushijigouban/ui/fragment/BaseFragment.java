/*
 * Fetches report data over the network, parses it and hands it to a rendering hook that subclasses
 * override. getData shows the activity's loading dialog, posts the request parameters, and on
 * completion parses the JSON into a ReportV3Model kept in mAllReportData. Only a response whose
 * error code is -1 is passed on to updateView. The dialog is dismissed on every outcome, and the
 * context passed in must be an EyeReportActivity, because the code casts it to one. minToHour and
 * getMax are chart helpers: one turns minutes into an hour string and the other finds the index of
 * a peak value.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.ReportV3Model;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.EyeReportActivity;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.math.BigDecimal;

public class BaseFragment extends Fragment {
    /**
     * Index 0 is an empty string, so entries 1 through 7 line up directly with Monday through
     * Sunday; the labels are read from resources when the fragment is constructed.
     */
    public String[] mText_X = {"", EApplication.getStringRes(R.string.monday), EApplication.getStringRes(R.string.tuesday), EApplication.getStringRes(R.string.wednesday), EApplication.getStringRes(R.string.thursday), EApplication.getStringRes(R.string.friday), EApplication.getStringRes(R.string.saturday), EApplication.getStringRes(R.string.sunday)};

    /**
     * Replaced on every parse that succeeds, even when the returned error code is not -1.
     */
    private ReportV3Model mAllReportData;

    /**
     * 获取数据
     */
    public void getData(Context context, String token, String eyeId, int type, String curTime, String step) {
        ((EyeReportActivity) context).loadingDialogShow();
        // Sent as "v" with an "Android:" prefix, for example "Android:11".
        String v = Build.VERSION.RELEASE;
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("type", type + "");
        params.put("v", "Android:" + v);
        // eyeId is left out when null or empty, while curTime and step are left out only when
        // null, so an empty curTime or step is still sent.
        if (!TextUtils.isEmpty(eyeId)) {
            params.put("eyeId", eyeId);
        }
        if (curTime != null) {
            params.put("curTime", curTime);
        }
        if (step != null) {
            params.put("step", step);
        }
        // The call is asynchronous: getData returns at once, and the dialog shown at its start is
        // closed later from onError or onSuccess.
        PostRequest request = HttpManager.post(AppNetConfig.getV3EyeReport).params(params);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                ((EyeReportActivity) context).loadingDialogDismiss();
            }

            @Override
            public void onSuccess(String content) {
                LogUtil.e("月报告", "content" + content);
                try {
                    Gson gson = new Gson();
                    mAllReportData = gson.fromJson(content, ReportV3Model.class);
                    // Only an error code of -1 counts as success and reaches updateView. Any other
                    // code closes the loading dialog without updating the view. A non-numeric code, or a null model
                    // from an empty body, lands in the catch, which closes the dialog.
                    if (Integer.parseInt(mAllReportData.getError()) == -1) {
                        ((EyeReportActivity) context).loadingDialogDismiss();
                        updateView(mAllReportData);
                    } else {
                        ((EyeReportActivity) context).loadingDialogDismiss();
                    }
                } catch (Exception e) {
                    ((EyeReportActivity) context).loadingDialogDismiss();
                    // Failures are only logged; updateView is not called and the view keeps its
                    // previous content.
                    LogUtil.e("cuowu", e.toString());
                }
            }
        });
    }

    /**
     * Does nothing here; subclasses override it to render the model, which getData delivers only
     * for responses with code -1.
     */
    protected void updateView(ReportV3Model mAllReportData) {
    }

    /**
     * 保留一个小数位，四舍五入
     */
    protected String minToHour(float min) {

        // min / 60 is float division, so 90 gives "1.5" and 100 (about 1.667) rounds half-up to
        // "1.7".
        BigDecimal a = new BigDecimal(min / 60);
        return a.setScale(1, BigDecimal.ROUND_HALF_UP).toString();

    }


    /**
     * Returns the index of the first maximum, since the comparison is strict; {2, 5, 5} gives 1.
     * An empty array throws at arr[0].
     */
    public int getMax(float[] arr) {
        int value = 0;
        float max = arr[0];
        for (int i = 1; i < arr.length; i++) {
            if (arr[i] > max) {
                value = i;
                max = arr[i];
            }
        }
        return value;
    }
}
