/*
 * Asks the user whether to join a live broadcast identified by msgId. On confirm it fetches the
 * live details and, depending on the returned status and state, either opens TCAudienceActivity
 * with the stream details or shows a toast. Any cancellation, including after confirm, saves msgId
 * in shared preferences. The request is sent before cancel() runs, and its callback reads only
 * context and msgId, so it does not depend on the dialog still showing.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.LiveInfoDetailBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.TCAudienceActivity;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

public class StartLivingDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private static final String TAG = "EvaluationDialog";
    private TextView cancle;
    private TextView confirm;
    private String msgId;

    /**
     * tle is shown in second_tv. msgId is the notice id used both as the request parameter and as
     * the value saved on cancel.
     */
    public StartLivingDialog(Context context, String msgId, String tle) {
        super(context, R.style.dialog);
        setContentView(R.layout.start_living_dialog);
        this.context = context;
        this.msgId = msgId;
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialog_bottom);
        cancle = (TextView) findViewById(R.id.cancle);
        cancle.setOnClickListener(this);
        confirm = (TextView) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        TextView second_tv = (TextView) findViewById(R.id.second_tv);
        second_tv.setText(tle);
    }

    public StartLivingDialog(Context context, int theme) {
        super(context, theme);
    }

    protected StartLivingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
                break;
            case R.id.confirm:
                gotoDocLivingRoom();
                break;
        }
        // Reached for both buttons, right after the detail request has been issued on confirm.
        cancel();
    }

    @Override
    public void cancel() {
        // Stores msgId under "liveiddialog" on every cancellation path: either button, back press
        // or a cancellable outside touch.
        SharedPreferenceUtil.putString(context, "liveiddialog", msgId);
        super.cancel();
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Requests the live detail for msgId as the "noticeId" parameter, parses the JSON with Gson
     * and starts the audience screen only when the broadcast is playable.
     */
    private void gotoDocLivingRoom() {

        HttpParams params = new HttpParams();
        params.put("noticeId", msgId);

        HttpManager.get(AppNetConfig.getLiveDetail)
                .params(params).execute(new SimpleCallBack<String>() {

            @Override
            public void onSuccess(String response) {
                LiveInfoDetailBean bean = new Gson().fromJson(response, LiveInfoDetailBean.class);
                // Only error == -1 is handled. Any other code, and any failure reaching onError,
                // ends with no toast and no navigation.
                if (bean.getError() == -1) {
                    LiveInfoDetailBean.DataBean data = bean.getData();
                    if (data != null) {
                        int status = data.getStatus();
                        // Status 1 shows the not-started toast, and 2 shows the ended toast. With
                        // status 0 and state 2, the audience screen opens. With status 0 and state
                        // 3, the ended toast appears instead.
                        if (status != 1) {
                            Intent intent = new Intent();
                            if (status == 0) {
                                intent.setClass(context, TCAudienceActivity.class);
                                intent.putExtra("play_url", data.getLivePlayUrl());
                            } else if (status == 2) {
                                ToastUtil.show("直播已结束");
                                return;
                            }
                            // Checked after status, so even a status-0 broadcast counts as ended
                            // when state is 3.
                            if (data.getState() == 3) {
                                ToastUtil.show("直播已结束");
                                return;
                            }
                            intent.putExtra("summary", data.getResume());
                            intent.putExtra("id", msgId);
                            intent.putExtra("noticeId", data.getNoticeId());
                            intent.putExtra("pusher_id", data.getUserid());
                            intent.putExtra("pusher_name", data.getName());
                            intent.putExtra("pusher_avatar", data.getHeadImg());
                            intent.putExtra("heart_count", data.getLikeCount());
                            intent.putExtra("member_count", data.getViewerCount());
                            // The chat group name is built from the pusher's user id; for example,
                            // user id "42" gives "room_42".
                            intent.putExtra("group_id", "room_" + data.getUserid());
                            intent.putExtra("play_type", "");
                            intent.putExtra("file_id", "");
                            // The cover picture reuses the host's head image.
                            intent.putExtra("cover_pic", data.getHeadImg());
                            intent.putExtra("timestamp", data.getCreateTime());
                            intent.putExtra("room_title", data.getTitle());
                            intent.putExtra("doctorTitle", data.getDoctorTitle());
                            intent.putExtra("hospital", data.getHospital());
                            context.startActivity(intent);
                        } else {
                            ToastUtil.show("直播还未开始");
                        }
                    } else {
                        ToastUtil.show("直播已结束");
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }
}
