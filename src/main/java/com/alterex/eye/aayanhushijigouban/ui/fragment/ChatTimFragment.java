/*
 * Shows one instant-messaging conversation and adds consultation features on top of it.
 * onCreateView reads a ChatInfo from the arguments, wires the ChatLayout views in initView, and
 * then starts HTTP lookups keyed by the other party's id. The results of those lookups fill shared
 * fields (talkId, orderId, type, isDoc) that later decide which input items, banners and one-time
 * dialogs appear. initView must run before anything that touches mChatLayout or mUserName, and the
 * lifecycle callbacks guard on a null layout for the case where setup was skipped. A share button
 * sends a web page link through the WeChat SDK.
 */
package com.alterex.eye.aayanhushijigouban.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.manager.LongConnectionManager;
import com.alterex.eye.aayanhushijigouban.model.ChatAskStatusBean;
import com.alterex.eye.aayanhushijigouban.model.DoctorModifyModel;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.model.GoodsDetailBean;
import com.alterex.eye.aayanhushijigouban.model.OnlineTalkBean;
import com.alterex.eye.aayanhushijigouban.model.PatientListBean;
import com.alterex.eye.aayanhushijigouban.model.PatientListInChatBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ConversationBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.ForwardSelectActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.dialog.DialogMatchHorizental;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ShareDialog;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.PermissionUtils;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.AudioPlayer;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ChatInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ChatLayoutHelper;
import com.alterex.eye.aayanhushijigouban.utils.trtc.IUIKitCallBack;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageInfoUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.MessageLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.AbsChatLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.ChatLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.InputLayout;
import com.alterex.eye.aayanhushijigouban.view.trtc.TitleBarLayout;
import com.tencent.imsdk.v2.V2TIMGroupAtInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatTimFragment extends BaseFragment {
    private static final String TAG = ChatTimFragment.class.getSimpleName();

    /**
     * Root view inflated once in onCreateView; initView looks up every child view from it.
     */
    private View mBaseView;
    private TitleBarLayout mTitleBar;
    private ChatLayout mChatLayout;
    /**
     * Deserialized from the "chatInfo" argument. When it or the arguments are missing,
     * onCreateView returns early and mChatLayout stays null, which is why onResume, onPause and
     * onDestroy check for null.
     */
    private ChatInfo mChatInfo;
    /**
     * Holds the conversation id taken from mChatInfo.getId(), not the display name. It is compared
     * with "EyeSystem" to hide input and is appended to the share URL.
     */
    private String mUserName;
    /**
     * Mode and messages saved when ForwardSelectActivity is launched, so that onActivityResult for
     * request 101 still knows what was selected.
     */
    private int mForwardMode;
    private List<MessageInfo> mForwardSelectMsgInfos = null;
    /**
     * Set only when a status lookup reports state 1. It is also mirrored into SharedPreferences
     * under "talkId", which each lookup first resets to an empty string.
     */
    protected String talkId = null;
    private boolean isOnlineTalking = false;
    /**
     * Taken from the ask-status response; it prefixes the preference key orderId+"alertedUser", so
     * the user dialog is suppressed per order.
     */
    private String orderId = null;
    /**
     * True when this device's id equals the response's jg_doctor field; it selects the doctor or
     * patient branch in checkAskStatus.
     */
    protected boolean isDoc = false;
    /**
     * Boxed consultation type from the server. It is overwritten by each ask-status response and
     * read later by showDocDialog's confirm handler, so that handler uses whatever value the field
     * holds when the button is tapped.
     */
    protected Integer type;
    private LinearLayout rightShare;
    private Dialog alertDialog;
    private DialogMatchHorizental alertDocDialog;
    private Dialog alertUserDialog;

    private ShareDialog shareDialog;
    /**
     * Counts onResume calls plus calls to showDocFastDialog. checkAskStatus shows the fast dialog
     * only while the value is 0.
     */
    private int restartTimes = 0;
    /**
     * Written by each dialog method to record which one ran last: 1 user dialog, 2 doctor dialog,
     * 3 overlay dialog, 4 fast dialog.
     */
    private int userTag = 1;
    /**
     * The other party's id, copied from mUserName in onCreateView and sent as a request parameter
     * by every lookup.
     */
    protected String oppositeJpushId;
    /**
     * This device's own id. Status responses compare it with their doctor fields to decide whether
     * the current user acts as the doctor.
     */
    private String myJpushId;
    private String goodsId = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);

        // Without arguments, or without a ChatInfo, the bare layout is returned with no listeners
        // attached.
        Bundle args = getArguments();
        if(args == null){
            return  mBaseView;
        }
        mChatInfo = (ChatInfo) args.getSerializable("chatInfo");
        if(mChatInfo == null){
            return  mBaseView;
        }

        // initView has to come first because it assigns mChatLayout and mUserName, and
        // checkIfSystemOrNotForOprate reads both.
        initView();
        checkIfSystemOrNotForOprate();

        // The patient archive lookup is skipped for the "EyeSystem" account and for
        // AppNetConfig.kf_imid. Ids containing "HOS_" still become oppositeJpushId but do not
        // trigger the lookup.
        if (!"EyeSystem".equals(mUserName) && !"EyeSystem".equals(mUserName) && !"EyeSystem".equals(mUserName)&&!AppNetConfig.kf_imid.equals(mUserName)&&!AppNetConfig.kf_imid.equals(mUserName)) {
            oppositeJpushId = mUserName;
            if (!oppositeJpushId.contains("HOS_")) {
                checkPatientsByOppositeId();
            }
        }
        // The helper customizes the layout after initDefault has already run in initView, using
        // the conversation id as its group id.
        ChatLayoutHelper helper = new ChatLayoutHelper(getActivity());
        helper.setGroupId(mChatInfo.getId());
        helper.customizeChatLayout(mChatLayout);
        return mBaseView;

    }

    private void initView() {
        // This view opens the share dialog. It is kept in a field so that checkHomeDoctorIfOpened
        // can make it visible later.
        rightShare = (LinearLayout) mBaseView.findViewById(R.id.question);
        rightShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareDialog();
            }
        });
      mBaseView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              getActivity().finish();
          }
      });
        TextView centerTitle = (TextView) mBaseView.findViewById(R.id.tv_title);
        String userName = mChatInfo.getChatName();
        // Ids starting with "HOS_" are shown under the fixed title "医院" instead of the raw id.
        if (userName.startsWith("HOS_")) {
            userName = "医院";
        }
        centerTitle.setText(userName);
        mChatLayout = (ChatLayout) mBaseView.findViewById(R.id.chat_layout);

        // initDefault has to run before setChatInfo and before the title bar, input layout and
        // message layout are fetched from the ChatLayout.
        mChatLayout.initDefault();
        mChatLayout.setChatInfo(mChatInfo);
        mUserName = mChatInfo.getId();
        mTitleBar = mChatLayout.getTitleBar();
       mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        // Starting set of seven flags for the input "more" panel. Doctors get the same set again
        // in checkAskStatus, while setVoiceVideoGone differs only by setting the last two to true.
        mChatLayout.getInputLayout().inputMoreItemAvaleble(false, false, true, false, true, false, false);
        // Saves the mode and messages, then launches the selector with request code 101.
        // onActivityResult only handles the result when that code comes back along with result
        // code 101.
        mChatLayout.setForwardSelectActivityListener(new AbsChatLayout.onForwardSelectActivityListener() {
            @Override
            public void onStartForwardSelectActivity(int forwardMode, List<MessageInfo> msgInfos) {
                mForwardMode = forwardMode;
                mForwardSelectMsgInfos = msgInfos;
                Intent intent = new Intent(EApplication.getInstance(), ForwardSelectActivity.class);
                intent.putExtra("forward_mode", forwardMode);
                startActivityForResult(intent, 101);
            }
        });

        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemLongClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                // The pop-up menu receives the adapter position reduced by one.
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }
            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Avatar taps are ignored when the message is null, when it is a merged message,
                // when it was sent by the current user, or when patient info or the doctor uid is
                // missing. They are also ignored when the logged-in user is that doctor. Otherwise
                // the doctor's details are fetched and their profile page is opened.
                if(messageInfo == null){
                    return;
                }
                if(messageInfo.getTimMessage().getMergerElem() == null){
                    ChatAskStatusBean.DataBean patientInfo = mChatLayout.getPatientInfo();
                    if (patientInfo != null && !messageInfo.isSelf()) {
                        String doctor_uid = patientInfo.getDoctor_uid();
                        if (doctor_uid != null) {
                            if(!ProfileManager.getInstance().getUserId().equals(doctor_uid)){
                                findDocdetailToDocDetail(doctor_uid);
                            }
                        }
                    }
                }
            }
        });


        // Group member selection is left empty, so that input action does nothing here.
        mChatLayout.getInputLayout().setStartActivityListener(new InputLayout.OnStartActivityListener() {
            @Override
            public void onStartGroupMemberSelectActivity() {
            }
        });
    }

    /**
     * 加载聊天页面视图
     */
    public void getConversation() {
            // mChatLayout must already exist, meaning onCreateView got a ChatInfo; otherwise this
            // call throws.
            mChatLayout.loadMessages(1);


    }

    /**
     * Folds the conversation's @-mention entries into one type and shows the matching text banner.
     * Type 0, which covers a null or empty list, hides the banner.
     */
    private void updateAtInfoLayout() {
        List<V2TIMGroupAtInfo> list = mChatInfo.getAtInfoList();


        int type = getAtInfoType(list);
        switch (type) {
            case V2TIMGroupAtInfo.AT_TYPE_AT_ME:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(EApplication.getInstance().getString(R.string.ui_at_me));
                break;
            case V2TIMGroupAtInfo.AT_TYPE_AT_ALL:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(EApplication.getInstance().getString(R.string.ui_at_all));
                break;
            case V2TIMGroupAtInfo.AT_TYPE_AT_ALL_AT_ME:
                mChatLayout.getAtInfoLayout().setVisibility(View.VISIBLE);
                mChatLayout.getAtInfoLayout().setText(EApplication.getInstance().getString(R.string.ui_at_all_me));
                break;
            case 0:
            default:
                mChatLayout.getAtInfoLayout().setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Scans every entry and sets two flags, then returns the most specific combined type. For
     * example, [AT_ME, AT_ALL] yields AT_TYPE_AT_ALL_AT_ME, and a list holding only AT_ALL yields
     * AT_TYPE_AT_ALL.
     */
    private int getAtInfoType(List<V2TIMGroupAtInfo> list) {
        if (list == null || list.isEmpty()) {
            return 0;
        }
        boolean atMe = false;
        boolean atAll = false;
        for (V2TIMGroupAtInfo atInfo : list) {
            if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ME) {
                atMe = true;
            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ALL) {
                atAll = true;
            } else if (atInfo.getAtType() == V2TIMGroupAtInfo.AT_TYPE_AT_ALL_AT_ME) {
                atMe = true;
                atAll = true;
            }
        }
        if (atAll && atMe) {
            return V2TIMGroupAtInfo.AT_TYPE_AT_ALL_AT_ME;
        }
        if (atAll) {
            return V2TIMGroupAtInfo.AT_TYPE_AT_ALL;
        }
        if (atMe) {
            return V2TIMGroupAtInfo.AT_TYPE_AT_ME;
        }
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 3 carries a picked member, whose name card and id are inserted
        // into the input field.
        if (requestCode == 1 && resultCode == 3) {
            String id = data.getStringExtra("user_id_select");
            String name = data.getStringExtra("user_namecard_select");
            mChatLayout.getInputLayout().updateInputText(name, id);
        } else if (requestCode == 101 && resultCode == 101) {
            // 转发消息
            if (data == null || mForwardSelectMsgInfos == null || mForwardSelectMsgInfos.isEmpty()) {
                return;
            }
            ArrayList<ConversationBean> selectList =
                    data.getParcelableArrayListExtra("forward_select_conversation_key");
            if(selectList==null||selectList.isEmpty()){
                return  ;
            }
            String conversationName=null;
            for (int i =0;i<selectList.size();i++){
                boolean isGroup = selectList.get(i).getIsGroup();
                String conversationId       = selectList.get(i).getConversationID();//发送对象
                // The forward title depends on the chat type. For type 2 it is the chat id plus
                // forward_chats. Otherwise it is login user, and_text, chat id and
                // forward_chats_c2c; for example, user "u1" and chat "u2" give
                // "u1"+and_text+"u2"+forward_chats_c2c. Each pass through the loop overwrites the
                // title.
                if(mChatInfo.getType()==2){
                    conversationName = mChatInfo.getId() + getString(R.string.forward_chats);
                }else {
                    conversationName = V2TIMManager.getInstance().getLoginUser() +
                            getString(R.string.and_text)+mChatInfo.getId()+
                            getString(R.string.forward_chats_c2c);
                }
                if(conversationId!=null){
                    conversationId.equals(mChatInfo.getId());
                }
                mChatLayout.getChatManager();
            }
        }
    }

    /**
     * Unwraps each MessageInfo into its SDK message in the same order. A null or empty input
     * returns null rather than an empty list.
     */
    private List<V2TIMMessage> MessgeInfo2TIMMessage(List<MessageInfo> infos){
        List<V2TIMMessage> timMessages = null;
        if (infos != null && !infos.isEmpty()){
            timMessages  = new ArrayList<>();
            for (int i =0; i < infos.size() ;i++){
                timMessages.add(infos.get(i).getTimMessage());
            }
            return timMessages;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mChatLayout != null && mChatLayout.getChatManager() != null){
            mChatLayout.getChatManager().setChatFragmentShow(true);
        }
        restartTimes += 1;
        checkIfSystemOrNotForOprate();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mChatLayout != null) {
            if (mChatLayout.getInputLayout() != null) {
                mChatLayout.getInputLayout().setDraft();
            }
            if(mChatLayout.getChatManager() != null){
                mChatLayout.getChatManager().setChatFragmentShow(false);
            }
        }
        AudioPlayer.getInstance().stopPlay();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            mChatLayout.exitChat();
        }
        if (mSocket != null){
            stopLongConnection();
        }
    }

    /**
     * Wraps the given string in a custom message and sends it with the flag set to false. Both
     * error and success are ignored, so the caller gets no feedback.
     */
    public void sendMsgCustom(String phone) {
        MessageInfo msg = MessageInfoUtil.buildCustomMessage(phone);
        mChatLayout.getChatManager().sendMessage(msg, false, new IUIKitCallBack() {
            @Override
            public void onError(String module, int errCode, String errMsg) {
            }

            @Override
            public void onSuccess(Object data) {

            }
        });
    }

    public String getmUserName() {
        return mUserName;
    }

    /**
     * Reads the doctor uid from the patient info held by the layout. That info must already be
     * set, because it is dereferenced without a check.
     */
    public String getDocUid(){
        ChatAskStatusBean.DataBean patientInfo = mChatLayout.getPatientInfo();
        return patientInfo.getDoctor_uid();
    }

    /**
     * For the "EyeSystem" conversation every bottom input row is cleared so nothing can be typed.
     * This runs at creation and again on each resume.
     */
    public void checkIfSystemOrNotForOprate() {
        if ("EyeSystem".equals(mUserName) || "EyeSystem".equals(mUserName) || "EyeSystem".equals(mUserName)) {
            mChatLayout.getInputLayout().clearAllBottomInputLine();
        }
    }

    /**
     * Fetches the other party's archives and reshapes them into the two-level list the layout
     * expects. The first archive becomes the single top-level entry, and every remaining archive
     * becomes one of its children.
     */
    private void checkPatientsByOppositeId() {
        HttpParams params = new HttpParams();
        params.put("userId", oppositeJpushId);

        HttpManager.<String>get(AppNetConfig.listUserArchive).params(params).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson =new Gson();
                PatientListBean patientListBean = gson.fromJson(s, PatientListBean.class);
                // In this response format an error value of -1 marks a successful result.
                if(patientListBean.getError()==-1){
                    List<PatientListBean.DataBean> data0 = patientListBean.getData();
                    List<PatientListInChatBean.DataBean.GradecodelistBean> data =null;
                    if(data0!=null){
                      if(data0.size()>0){
                          data =new LinkedList<>();
                          PatientListBean.DataBean dataBean = data0.get(0);
                          PatientListInChatBean.DataBean.GradecodelistBean firstPerson =new PatientListInChatBean.DataBean.GradecodelistBean();
                          firstPerson.setId(dataBean.getId());
                          firstPerson.setName(dataBean.getName());
                          // Sex codes are mapped for display: "1" becomes "男", "2" becomes "女",
                          // any other string stays as it is, and null becomes "".
                          String sex ="";
                          if(dataBean.getSex()!=null){
                              sex =dataBean.getSex();
                          }
                          if("1".equals(sex)){
                              sex="男";
                          }else if("2".equals(sex)){
                              sex="女";
                          }
                          firstPerson.setSex(sex);
                          firstPerson.setAge(dataBean.getAge()+"岁");
                          List<PatientListBean.DataBean.LabelListBean> labelList = dataBean.getLabelList();
                          if(labelList!=null){
                              if(labelList.size()>0){
                                  // Labels are concatenated with a "#" prefix and a trailing space
                                  // each. For example, labels "A" and "B" give "#A #B ". A null or
                                  // empty label list gives "".
                                  String tagString ="";
                                  for (int i =0; i<labelList.size();i++){
                                      tagString+="#"+labelList.get(i).getName()+" ";
                                  }
                                  firstPerson.setTags(tagString);
                              }else {
                                  firstPerson.setTags("");
                              }
                          }else {
                              firstPerson.setTags("");
                          }
                          // Removing the first archive from the parsed list leaves only the
                          // remaining ones, and those become the children built in the loop below.
                          data0.remove(0);

                          if(data0.size()>0){
                              List<PatientListInChatBean.DataBean.GradecodelistBean.ClazzlistBean> clazzlist =new LinkedList<>();
                              for (int i =0;i<data0.size();i++){
                                  PatientListInChatBean.DataBean.GradecodelistBean.ClazzlistBean child =new PatientListInChatBean.DataBean.GradecodelistBean.ClazzlistBean();
                                  child.setId(data0.get(i).getId());
                                  child.setName(data0.get(i).getName());
                                  String sex2 ="";
                                  if(data0.get(i).getSex()!=null){
                                      sex2 =data0.get(i).getSex();
                                  }
                                  if("1".equals(sex2)){
                                      sex2="男";
                                  }else if("2".equals(sex2)){
                                      sex2="女";
                                  }
                                  child.setSex(sex2);
                                  child.setAge(data0.get(i).getAge()+"岁");
                                  labelList = data0.get(i).getLabelList();
                                  if(labelList!=null){
                                      if(labelList.size()>0){
                                          String tagString ="";
                                          for (int j =0; j<labelList.size();j++){
                                              tagString+="#"+labelList.get(j).getName()+" ";
                                          }
                                          child.setTags(tagString);
                                      }else {
                                          child.setTags("");
                                      }
                                  }else {
                                      child.setTags("");
                                  }
                                  clazzlist.add(child);
                              }
                              firstPerson.setClazzlist(clazzlist);
                          }
                          data.add(firstPerson);
                      }
                    }

                    // The list holds at most one top-level entry, so it is shown only when the
                    // server returned at least one archive.
                    if(data!=null){
                        if(data.size()>0){
                            mChatLayout.showPatientsExListView(data);
                        }
                    }
                }
            }

            // Request failures are ignored and no patient list is shown.
            @Override
            public void onError(ApiException e) {
            }


        });
    }
    /**
     * Asks whether an online consultation is active between the two ids. The stored "talkId" is
     * cleared first, so a finished talk leaves no stale id behind.
     */
    private void checkOnlineTalkStatus() {
        SharedPreferenceUtil.putString(getActivity(), "talkId", "");
        HttpParams httpParams =new HttpParams();
        httpParams.put("userAurora", myJpushId);
        httpParams.put("consultationAurora", oppositeJpushId);
        HttpManager.<String>get(AppNetConfig.getUserConsultationAurora).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                OnlineTalkBean onlineTalkBean = gson.fromJson(s, OnlineTalkBean.class);
                // A talk counts as active only when error is -1, data and its type are non-null,
                // and state is 1.
                if(onlineTalkBean.getError()==-1){
                    OnlineTalkBean.DataBean dataBean = onlineTalkBean.getData();
                    if(dataBean!=null){
                        if(dataBean.getType()!=null){
                            if(dataBean.getState()!=null){
                                if(dataBean.getState()==1){
                                    talkId = dataBean.getId();
                                    mChatLayout.getInputLayout().setTalkId(talkId);
                                    setIsTalking(true);
                                    mChatLayout.getInputLayout().setBottomGoneShowInquiryAgainOrNot(false,false);
                                    setVoiceVideoGone();
                                    SharedPreferenceUtil.putString(getActivity(), "talkId", talkId);
                                    String userRole ="customer";
                                    // The role is "doctor" when this device's id equals
                                    // doctorAurora, and "customer" otherwise. It is stored under
                                    // the two ids concatenated; for example, ids "a" and "b" give
                                    // the key "ab".
                                    if(myJpushId.equals(dataBean.getDoctorAurora())){
                                        setOnlineTalkVisible(true);
                                        userRole = "doctor";
                                    }
                                    SharedPreferenceUtil.putString(getActivity(), myJpushId+oppositeJpushId, userRole);
                                    return;
                                }
                            }
                        }
                    }
                }
                // When no talk is active, the online-talk row is hidden and control passes to
                // checkAskStatus, which decides the rest of the UI.
                setOnlineTalkVisible(false);
                checkAskStatus();
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
    /**
     * Runs the same status query, but shows the text input row before the request is sent.
     */
    private void checkOnlineTalkStatusOrCreateOnlineTalk() {
        SharedPreferenceUtil.putString(getActivity(), "talkId", "");
        showInputMeesageViews();
        HttpParams httpParams =new HttpParams();
        httpParams.put("userAurora", myJpushId);
        httpParams.put("consultationAurora", oppositeJpushId);
        HttpManager.<String>get(AppNetConfig.getUserConsultationAurora).params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                OnlineTalkBean onlineTalkBean = gson.fromJson(s, OnlineTalkBean.class);
                if(onlineTalkBean.getError()==-1){
                    OnlineTalkBean.DataBean dataBean = onlineTalkBean.getData();
                    if(dataBean!=null){
                        if(dataBean.getType()!=null){
                            if(dataBean.getState()!=null){
                                if(dataBean.getState()==1){
                                    talkId = dataBean.getId();
                                    setIsTalking(true);
                                    setVoiceVideoGone();
                                    // For an active talk the consultation id is also sent over the
                                    // shared socket. The hospital id is stored with the hospital's
                                    // own id as its preference key.
                                    initLongConnection();
                                    SharedPreferenceUtil.putString(getActivity(), "talkId", talkId);
                                    SharedPreferenceUtil.putString(getActivity(), dataBean.getHospitalAurora(), dataBean.getHospitalId());
                                    return;
                                }

                            }
                        }
                    }
                }
                // When no talk is active, the item set from setVoiceVideoGone is applied and the
                // online-talk row is hidden. Request errors change nothing.
                setVoiceVideoGone();
                setOnlineTalkVisible(false);
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
    /**
     * Posts both ids and the login token to fetch the current order between the two users. The
     * login user from EApplication must be present for the token. The response sets orderId and
     * type and chooses the doctor or patient layout.
     */
    private void checkAskStatus() {
        HttpParams httpParams =new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        httpParams.put("jgusername", oppositeJpushId);
        httpParams.put("jgusername2", myJpushId);
        HttpManager.<String>post(AppNetConfig.gzkjBaseUrl + "getNewDocortAndPatientById.php")
                .params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson =new Gson();
                ChatAskStatusBean chatAskStatusBean = gson.fromJson(s, ChatAskStatusBean.class);
                if(chatAskStatusBean.getError()==-1){
                    ChatAskStatusBean.DataBean datas = chatAskStatusBean.getData();
                    orderId= datas.getOrder_id();
                    String state = datas.getState();
                    type = datas.getType();
                    if(myJpushId.equals(datas.getJg_doctor())){
                        isDoc = true ;
                        mChatLayout.getInputLayout().setOrderInfo(datas, isDoc);
                        mChatLayout.setTopVisible(datas, isDoc);
                        mChatLayout.getInputLayout().inputMoreItemAvaleble(false, false, true, false, true, false, false);
                        // For types 1, 4 and 7 the doctor's bottom row is hidden.
                        if(datas.getType()==1||datas.getType()==4||datas.getType()==7){
                            mChatLayout.getInputLayout().setBottomGoneShowInquiryAgainOrNot(false,false);
                        }
                        // Any state other than "-1" or "0" switches the input to the patient-care
                        // hint.
                        if(!"-1".equals(state)&&!"0".equals(state)){
                            mChatLayout.getInputLayout().setHintCarePatient();
                        }
                        // State "0" picks a dialog by type. For example, with type 5 and
                        // restartTimes still 0, the fast dialog appears. Types up to 3 show the
                        // doctor dialog unless "alertedDoc"+type is already stored.
                        if("0".equals(state)){
                            if(type>3){
                                if(restartTimes==0){
                                    showDocFastDialog();
                                }

                            }else {
                                if(!SharedPreferenceUtil.getBoolean(getActivity(), "alertedDoc"+type, false)){
                                    showDocDialog();
                                }
                            }

                            // Types 1, 4 and 7 skip the floating-window permission check.
                            if(type!=1&&type!=4&&type!=7){
                                checkDrawOverlayPermission("mustshow");
                            }
                        }
                        if(restartTimes>0){
                            if(type!=1&&type!=4){
                                type.intValue();
                            }
                        }
                    }else {
                        isDoc = false ;
                        mChatLayout.getInputLayout().setOrderInfo(datas, isDoc);
                        mChatLayout.setTopVisible(datas, isDoc);
                        setVoiceVideoGone();
                        // On the patient side, types 1, 4 and 7 show the inquiry-again option when
                        // state is not "0" and hide it when state is "0".
                        if(datas.getType()==1||datas.getType()==4||datas.getType()==7){
                            if(!"0".equals(datas.getState())){
                                mChatLayout.getInputLayout().setBottomGoneShowInquiryAgainOrNot(true,false);
                            }else {
                                mChatLayout.getInputLayout().setBottomGoneShowInquiryAgainOrNot(false,false);
                            }
                        }
                        if("0".equals(state)){
                            // The waiting dialog for the patient is shown once per order, tracked
                            // by orderId+"alertedUser".
                            if(!SharedPreferenceUtil.getBoolean(getActivity(), orderId+"alertedUser", false)){
                                showUserDialog(datas.getType());
                            }
                            if(type!=1&&type!=4&&type!=7){
                                checkDrawOverlayPermission("mustshow");
                            }
                        }
                    }

                }else {
                    // When error is not -1, the voice/video item set is applied and the bottom row
                    // is hidden together with its inquiry-again option.
                    setVoiceVideoGone();
                    mChatLayout.getInputLayout().setBottomGoneInquiryAgainGone();
                }
            }


            @Override
            public void onError(ApiException e) {
                // A network failure applies the voice/video item set and hides the bottom row
                // without the inquiry-again option.
                setVoiceVideoGone();
                mChatLayout.getInputLayout().setBottomGoneShowInquiryAgainOrNot(false,false);
            }
        });

    }

    protected void setOnlineTalkVisible(boolean visible){
        mChatLayout.getInputLayout().showOnlineTalkLine(visible);
    }
    private void showInputMeesageViews(){
        mChatLayout.getInputLayout().showInputLinearlayout(true);
    }

    /**
     * Reuses the shared socket from LongConnectionManager. When one exists, talkId is emitted as
     * "sendConsultationId". When none exists, nothing is sent and mSocket stays null, so onDestroy
     * skips teardown.
     */
    private void initLongConnection() {
        mSocket = LongConnectionManager.getInstance().getMySocket();
        if (mSocket != null) {

            mSocket.emit("sendConsultationId", talkId);
        }

    }
    private Emitter.Listener connectSuccess = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
        }
    };

    /**
     * Applies the same seven-flag panel as the start, except that the last two flags are true.
     */
    private void setVoiceVideoGone() {
        mChatLayout.getInputLayout().inputMoreItemAvaleble(false,false,true,false,true,true,true);
    }

    private Socket mSocket;

    private Emitter.Listener onConnectError = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            // Assumes at least one argument is passed, since the first one is logged before
            // teardown.
            Log.e("test", args[0].toString());
            stopLongConnection();

        }
    };

    private void stopLongConnection() {
    }


    protected void setIsTalking(boolean isOnlineTalking) {
        this.isOnlineTalking = isOnlineTalking;
    }


    /**
     * Posts the login token to query a state flag. Only data "1" makes the share button visible;
     * any other reply or an error leaves its visibility unchanged.
     */
    private void checkHomeDoctorIfOpened() {
        HttpParams httpParams =new HttpParams();
        httpParams.put("token", EApplication.getInstance().getUser_2().getToken());
        HttpManager.<String>post(AppNetConfig.gzkjBaseUrl + "getFamilyDoctorState.php")
                .params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson =new Gson();
                GeneralBean generalBean = gson.fromJson(s, GeneralBean.class);
                if(generalBean.getError()==-1){
                    if("1".equals(generalBean.getData())){
                        rightShare.setVisibility(View.VISIBLE);
                    }
                }
            }


            @Override
            public void onError(ApiException e) {
            }
        });
}
        /**
         * Without a network connection a toast is shown and nothing opens. The dialog is created
         * once and reused, its share listener is reset on each call, and it is shown only if it is
         * not already open.
         */
        private void showShareDialog() {
        if(!NetConnectTools.isNetworkAvailable(getActivity())){
            ToastUtil.show(EApplication.getStringRes(R.string.net_error_tip));
            return;
        }
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity());
        }
        shareDialog.setShareImpl(new ShareDialog.ShareImpl() {
            @Override
            public void onShareListener(int scene) {
                onShare(scene);
            }
        });
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }
    private void onShare(int scene) {
        // The fragment's id is appended as "&jim_id=", so WebConstant.SHARECHAT must already
        // contain a query string. For example, id "u2" gives SHARECHAT+"&jim_id=u2". No thumbnail
        // is passed, so share2WX uses the default icon.
        final String urlString = WebConstant.SHARECHAT+"&jim_id="+mUserName;
        String title = getResources().getString(R.string.share_homedoctor_title);
        String description = getResources().getString(R.string.share_homedoctor_content);
        share2WX(title, description, null, urlString, scene);
    }
    protected void share2WX(String title, String description, Bitmap thumb, String url, int scene) {

        // If the WeChat app is not installed, a toast is shown and nothing is sent.
        if(!EApplication.iwxapi.isWXAppInstalled()){
            ToastUtil.show(getResources().getString(R.string.unInstall_wx_tip));
            return;
        }
        //初始化一个WXWebpageObject，填写url
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = description;

        if (thumb == null) {
            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share);
        }
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that tags this request.
        req.transaction = String.valueOf(System.currentTimeMillis());

        // Scene 1 selects the timeline; any other value sends to a single chat session.
        boolean isTimelineCb = scene == 1;
        req.message = msg;
        req.scene = isTimelineCb ?
                SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        //调用api接口，发送数据到微信
        EApplication.iwxapi.sendReq(req);
    }
    /**
     * Shows a notice to the doctor for types 5, 6 and 8. Types 4 and 7 return without counting.
     * Any other type shows the dialog with an empty message.
     */
    private void showDocFastDialog(){
        String msg ="";
        if(!getActivity().isFinishing()){
            userTag = 4;
            if(type!=null){
                switch (type){
                    case 4:
                    case 7:
                        return;
                    case 5:
                        msg = "1 本订单是快速问诊订单，请您尽快拨打“语音电话”与用户进行沟通；\n2 当问诊时间还剩下1分钟时，系统会以震动的方式提醒您。";
                        break;
                    case 6:
                        msg = "1 本订单是快速问诊订单，请您尽快拨打“视频电话”与用户进行沟通；\n2 当问诊时间还剩下1分钟时，系统会以震动的方式提醒您。";
                        break;
                    case 8:
                        msg = "1 本订单是视频问诊(免费)订单，请您尽快拨打“视频电话”与用户进行沟通；\n2 当问诊时间还剩下1分钟时，系统会以震动的方式提醒您。";
                        break;
                }
            }
            alertDocDialog = DialogManager.chatOperateAlertDialog(getActivity(), new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            }, "提示", msg, "我知道了");
            if(!alertDocDialog.isShowing()){
                alertDocDialog.show();
            }
        }
        // Nothing is stored when the dialog is confirmed; instead this increment keeps
        // restartTimes above 0, so checkAskStatus will not show the dialog again while this
        // fragment lives. The increment also happens when the activity is finishing.
        restartTimes +=1;


    }
    /**
     * Doctor notice for types 2, 3 and 8; types 1 and 7 return without showing anything.
     */
    private void showDocDialog(){

        if(!getActivity().isFinishing()){
            userTag = 2;
            String msg ="";
            if(type!=null){
                switch (type){
                    case 1:
                        return;
                    case 2:
                        msg = "1 请在问诊时段内给患者进行拨打语音电话，点击右下方\"+\"拨打电话；\n2 当问诊时间还剩下1分钟时，系统会以震动的方式提醒您。";
                        break;
                    case 3:
                        msg = "1 请在问诊时段内给患者进行拨打视频电话，点击右下方\"+\"拨打电话；\n2 当问诊时间还剩下1分钟时，系统会以震动的方式提醒您。";
                        break;
                    case 8:
                        msg = "1 请在问诊时段内给患者进行拨打视频电话，点击右下方\"+\"拨打电话；\n2 当问诊时间还剩下1分钟时，系统会以震动的方式提醒您。";
                        break;
                    case 7:
                        return;
                }
            }
            alertDocDialog = DialogManager.chatOperateAlertDialog(getActivity(), new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming stores "alertedDoc" plus the current type, for example
                    // "alertedDoc2". checkAskStatus then never shows the dialog again for that
                    // type.
                    SharedPreferenceUtil.putBoolean(getActivity(), "alertedDoc"+type, true);
                }
            }, "提示", msg, "我知道了");
            if(!alertDocDialog.isShowing()){
                alertDocDialog.show();
            }
        }


    }
    /**
     * The check runs only on API 23 and later. The dialog appears when overlays are not allowed
     * and the preference under the given key is not yet set. Both callers pass "mustshow".
     */
    private void checkDrawOverlayPermission(String phone) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean alerted = SharedPreferenceUtil.getBoolean(getActivity(), phone , false);
            if(Settings.canDrawOverlays(getActivity())||alerted){
            }else {
                showOpenDrawOverlayPermissionDialog();
            }
        }
    }
    private void showOpenDrawOverlayPermissionDialog(){
        if(!getActivity().isFinishing()){
            userTag = 3;
            alertDialog = DialogManager.generalYesOrNoDialog(getActivity(), new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    PermissionUtils.toOpenFloatViewPermission(getActivity());

                }
            }, "温馨提示", "建议打开悬浮窗权限方便接收通话邀请", "去打开", "取消");
            // The "float_permisson_alerted" flag is written just before the dialog appears, not
            // when the user confirms. Confirming opens the floating-window settings through
            // PermissionUtils.
            if(!alertDialog.isShowing()){
                SharedPreferenceUtil.putBoolean(getActivity(), "float_permisson_alerted", true);
                alertDialog.show();
            }
        }

    }
    /**
     * The type parameter hides the field of the same name. Only types 2, 3, 5 and 6 select a
     * message; null, 1 and every other value return without a dialog.
     */
    private void showUserDialog(Integer type){
        String msg = "";
        if(type!=null){
            switch (type){
                case 5:
                case 6:
                    msg = getResources().getString(R.string.alert_fast_inquiry);
                    break;
                case 2:
                    msg = getResources().getString(R.string.alert_audio_inquiry);
                    break;
                case 3:
                    msg = getResources().getString(R.string.alert_video_inquiry);
                    break;
                case 1:
                default:
                    return;
            }
        }else {
            return;
        }
        if(!getActivity().isFinishing()){
            userTag =1;
            alertUserDialog = DialogManager.generalISeeDialogNoPic(getActivity(), new DialogManager.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming stores orderId+"alertedUser"; for example, order "123" gives
                    // "123alertedUser", which checkAskStatus reads.
                    SharedPreferenceUtil.putBoolean(getActivity(), orderId+"alertedUser", true);
                }
            }, "等待问诊开始说明", msg,"我知道了");
            if(!alertUserDialog.isShowing()){
                alertUserDialog.show();
            }
        }
    }
    /**
     * Looks up the doctor by uid and opens their home page in WebPageShell. In this response the
     * error code is compared as the string "-1".
     */
    private void findDocdetailToDocDetail(final String doctor_uid) {
        HttpParams httpParams =new HttpParams();
        httpParams.put("doctor_uid",doctor_uid);
     HttpManager.<String>get(AppNetConfig.getDoctorInfo)
             .params(httpParams).execute(new SimpleCallBack<String>() {
         @Override
         public void onSuccess(String s) {
             Gson gson =new Gson();
             DoctorModifyModel doctorModifyModel = gson.fromJson(s, DoctorModifyModel.class);
             if("-1".equals(doctorModifyModel.getError())){
                 DoctorModifyModel.DataBean datas = doctorModifyModel.getData();
                 String long1= SharedPreferenceUtil.getString(getActivity(), "askLong", "");
                 String lati1= SharedPreferenceUtil.getString(getActivity(), "askLati", "");
                 // The URL adds the doctor id and the stored "askLong" and "askLati" values, each
                 // defaulting to an empty string. For example, id 9 with no stored location gives
                 // PATIENTDOCTORHOME+"&id=9&longitude=&latitude=".
                 String url = WebConstant.PATIENTDOCTORHOME+"&id="+datas.getId()+"&longitude="+long1+"&latitude="+lati1;
                 WebPageShell.launch(getActivity(), url, null, null);
             }
         }


         @Override
         public void onError(ApiException e) {
         }
     });
    }
    /**
     * Fetches the goods record for goodsId. On error -1 the whole bean is passed to the layout to
     * build the send-goods views; failures are ignored.
     */
    private void getGoodsInfoAndShowTopSendViews() {
        HttpParams httpParams =new HttpParams();
        httpParams.put("id",goodsId);
        HttpManager.<String>get(AppNetConfig.getGoodsInfo)
                .params(httpParams).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson =new Gson();
                GoodsDetailBean goodsDetailBean = gson.fromJson(s, GoodsDetailBean.class);
                if(goodsDetailBean.getError()==-1){
                    mChatLayout.showSendGoodsViewsByGoodsDetail(goodsDetailBean);
                }
            }


            @Override
            public void onError(ApiException e) {
            }
        });
    }

}
