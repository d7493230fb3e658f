/*
 * Renders a custom chat message as a two-section card whose labels and button action depend on the
 * message's eye type. layoutViews reads the custom bean from the message and sets the title, tags
 * and button for the "patient_info" or "doctor_suggestion" case. It then fills the update time and
 * both detail fields from the same bean. For patient info, the button requests the order over
 * HTTP; on success it posts the order data as a sticky EventBus event and starts
 * ChatCheckPatientInfoActivity. For a doctor suggestion, the button opens a dialog built from the
 * bean's summary and detail.
 */
package com.alterex.eye.aayanhushijigouban.utils.holder;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.EventBusJMessageBean;
import com.alterex.eye.aayanhushijigouban.model.PatientInfoJsonBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatCheckPatientInfoActivity;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.TUIKit;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;

public class MessagePatientInfoAndDocSuggestionCenterHolder extends MessageEmptyHolder {

    protected TextView mChatTipsTv;
    private TextView jmui_pinfo_tv_title;
    private TextView jmui_pinfo_updatetime;
    private TextView jmui_pinfo_tag_one;
    private TextView jmui_pinfo_detail_one;
    private TextView jmui_pinfo_tag_two;
    private TextView jmui_pinfo_detail_two;
    private TextView jmui_btn_pinfo_more;

    public MessagePatientInfoAndDocSuggestionCenterHolder(View itemView) {
        super(itemView);
    }

    /**
     * Looks up the card's views inside rootView; layoutViews and the click handlers write to every
     * field set here, so these lookups must have run before any bind.
     */
    @Override
    public void initVariableViews() {
        jmui_pinfo_tv_title = rootView.findViewById(R.id.jmui_pinfo_tv_title);
        jmui_pinfo_updatetime = rootView.findViewById(R.id.jmui_pinfo_updatetime);
        jmui_pinfo_tag_one = rootView.findViewById(R.id.jmui_pinfo_tag_one);
        jmui_pinfo_detail_one = rootView.findViewById(R.id.jmui_pinfo_detail_one);
        jmui_pinfo_tag_two = rootView.findViewById(R.id.jmui_pinfo_tag_two);
        jmui_pinfo_detail_two = rootView.findViewById(R.id.jmui_pinfo_detail_two);
        jmui_btn_pinfo_more = rootView.findViewById(R.id.jmui_btn_pinfo_more);
    }


    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        // The base class lays out its shared parts first; the rest of this method fills only the
        // card.
        super.layoutViews(msg, position);
        EventBusJMessageBean eventBusJMessageBean = MessageInfoUtil.getCustomMsgBean(msg);
        String type = eventBusJMessageBean.getEyeType();
        // With no eye type, none of the card's views are touched, so they keep whatever an earlier
        // bind put there.
        if (type != null) {
            String summary = eventBusJMessageBean.getInfoSummary();
            String detail = eventBusJMessageBean.getInfoDetail();
            // Any type other than these two skips the title, tags and button setup but still fills
            // the time and both details below.
            if ("patient_info".equals(type)) {
                jmui_pinfo_tv_title.setText("患者资料");
                jmui_pinfo_tag_one.setText("患者信息");
                jmui_pinfo_tag_two.setText("病情描述");
                jmui_btn_pinfo_more.setText("查看资料");
                // The order id is captured at bind time and is only used when the button is
                // tapped.
                String orderId = eventBusJMessageBean.getId();
                jmui_btn_pinfo_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoChatCheckPatientInfoAct(orderId);
                    }
                });
            } else if ("doctor_suggestion".equals(type)) {
                jmui_pinfo_tv_title.setText("医嘱详情");
                jmui_pinfo_tag_one.setText("病情描述  ");
                jmui_pinfo_tag_two.setText("建议及指导");
                jmui_btn_pinfo_more.setText("查看医嘱");
                PatientInfoJsonBean patientInfoJsonBean = new PatientInfoJsonBean();
                patientInfoJsonBean.setInfoDetail(detail);
                patientInfoJsonBean.setInfoSummary(summary);
                // Stores a Gson-serialized copy of the summary and detail on the button, using the
                // button's own id as the tag key.
                jmui_btn_pinfo_more.setTag(R.id.jmui_btn_pinfo_more, new Gson().toJson(patientInfoJsonBean));
                jmui_btn_pinfo_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDoctorSuggestionDialog(patientInfoJsonBean);
                    }
                });
            }
            // The update time is shown as-is after the prefix; for example, a value of "10:30" is
            // shown as "更新于10:30".
            jmui_pinfo_updatetime.setText("更新于" + eventBusJMessageBean.getInfoUpdateTime());
            jmui_pinfo_detail_one.setText(summary);
            jmui_pinfo_detail_two.setText(detail);
        }
    }

    /**
     * Builds the dialog from the application context, with a title, labels for the two sections,
     * and the bean's summary and detail. The dialog is shown only if it is not already showing.
     */
    private void showDoctorSuggestionDialog(PatientInfoJsonBean bean) {
        Dialog dialog = DialogManager.generalShowWithCloseDialog(TUIKit.getAppContext(), "医嘱详情", "病情描述：", "病情建议及指导：", bean);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Sends a GET with orderId as its only parameter and parses the response string into
     * ChatAskStatusBean with Gson.
     */
    private void gotoChatCheckPatientInfoAct(String orderId) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderId", orderId);
        HttpManager.get(AppNetConfig.getOrderInformation)
                .params(httpParams)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        ChatAskStatusBean chatAskStatusBean = gson.fromJson(s, ChatAskStatusBean.class);
                        // An error code of -1 is treated as success here; any other code shows the
                        // response's message as a toast.
                        if (chatAskStatusBean.getError() == -1) {
                            // Copies patient_name into the name field of the data object before it
                            // is posted.
                            chatAskStatusBean.getData().setName(chatAskStatusBean.getData().getPatient_name());
                            // Sticky events are kept after posting, so a subscriber that registers
                            // later, such as the activity started next, can still receive this
                            // data.
                            EventBus.getDefault().postSticky(chatAskStatusBean.getData());
                            Intent intent = new Intent(TUIKit.getAppContext(), ChatCheckPatientInfoActivity.class);
                            // NEW_TASK is required because the activity is started from the
                            // application context rather than from an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            TUIKit.getAppContext().startActivity(intent);
                        } else {
                            ToastUtil.show(chatAskStatusBean.getMsg());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                    }
                });
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_patientinfo_docsuggestion_center;
    }
}
