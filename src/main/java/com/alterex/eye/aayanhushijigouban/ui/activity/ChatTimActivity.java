/*
 * Hosts an instant-messaging chat screen and routes in-app notification strings to other screens.
 * The static launch overloads look up the peer's "c2c_" conversation through the IM SDK, or build
 * one from a ConversationInfo, then start this activity with a serialized ChatInfo under
 * "chatInfo". chat() turns that extra, or a notification's "targetId", into a ChatTimFragment
 * placed in R.id.empty_view, and records the peer id in targetId and wxNoticeUserId. onResume and
 * onPause publish and clear targetId in an application-wide field. String events arriving over
 * EventBus are matched by substring in onEventMainThread, which opens lists, web pages, live rooms
 * or dialogs; most such paths fetch JSON and parse it with Gson.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.constant.WebConstant;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.jgb.jgbdata.HospitalInfo;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.LiveInfoDetailBean;
import com.alterex.eye.aayanhushijigouban.model.WeChatPayInfoBean;
import com.alterex.eye.aayanhushijigouban.model.trtc.ProfileManager;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.fragment.ChatTimFragment;
import com.alterex.eye.aayanhushijigouban.utils.Constant;
import com.alterex.eye.aayanhushijigouban.utils.SharedPreferenceUtil;
import com.alterex.eye.aayanhushijigouban.utils.TimeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ChatInfo;
import com.alterex.eye.aayanhushijigouban.utils.trtc.ConversationInfo;
import com.socks.library.KLog;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatTimActivity extends BaseActivity {
	private static final String TAG = ChatTimActivity.class.getSimpleName();
	/**
	 * Short-lived holder: chat() and the notification lookup set it, build the fragment from it
	 * and null it again, so it is non-null only while a fragment is being created.
	 */
	private ChatInfo mChatInfo;
	/**
	 * Replaced each time chat() or the notification lookup places a new fragment; getmUserName,
	 * recheckChatFragmentDatas and the "sendTimCunstomMsg" event dereference it, so they need a
	 * fragment to have been placed first.
	 */
	private ChatTimFragment mChatFragment;
	private String goods = null;
	private String order = null;
	/**
	 * Peer id used by callWeChatSubscription; it is set whenever a chat is opened and consumed
	 * (nulled) by the first request, so repeated "callWeChatSubscription" events send at most one
	 * request per opened chat.
	 */
	private String wxNoticeUserId = null;
	/**
	 * Starts empty, so an onResume that runs before chat() resolves a peer publishes "" to the
	 * application.
	 */
	private String targetId = "";

	/**
	 * Builds the ChatInfo synchronously, without an SDK lookup; a group conversation keeps its
	 * group type, a one-to-one gets "". The avatar is the first icon URL, so getIconUrlList() must
	 * hold at least one entry or get(0) throws. NEW_TASK lets a non-activity Context start the
	 * screen.
	 */
	public static void launch(Context context, ConversationInfo info) {
		ChatInfo chatInfo = new ChatInfo();
		chatInfo.setType(info.isGroup() ? V2TIMConversation.V2TIM_GROUP : V2TIMConversation.V2TIM_C2C);
		chatInfo.setGroupType(info.isGroup() ? info.getGroupType() : "");
		chatInfo.setId(info.getId());
		chatInfo.setChatName(info.getTitle());
		chatInfo.setDraft(info.getDraft());
		chatInfo.setOppAvartar((String) info.getIconUrlList().get(0));
		Intent intent = new Intent(context, ChatTimActivity.class);
		intent.putExtra("chatInfo", chatInfo);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Asynchronous: the activity starts only when the SDK returns a non-null conversation, for
	 * example userID "1001" looks up "c2c_1001". On an error or a null result the failure is only
	 * logged and nothing opens.
	 */
	public static void launch(final Context context, String userID) {
		V2TIMManager.getConversationManager().getConversation(String.format("c2c_%s", userID), new V2TIMValueCallback<V2TIMConversation>() {
			@Override
			public void onError(int code, String desc) {
				Log.e(TAG, "getConversation error:" + code + ", desc:" + desc);
			}

			@Override
			public void onSuccess(V2TIMConversation conversation) {
				if (conversation == null) {
					Log.d(TAG, "getConversation failed");
					return;
				}
				ChatInfo chatInfo = new ChatInfo();
				chatInfo.setType(conversation.getType());
				chatInfo.setGroupType(conversation.getGroupType());
				chatInfo.setId(conversation.getUserID());
				chatInfo.setChatName(conversation.getShowName());
				chatInfo.setOppAvartar(conversation.getFaceUrl());
				Intent intent = new Intent(context, ChatTimActivity.class);
				intent.putExtra("chatInfo", chatInfo);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * Same lookup as the userID overload, but it also stores the extra type and id on the
	 * ChatInfo, and the fragment receives them through the "chatInfo" extra.
	 */
	public static void launch(final Context context, String imId, final String exType, final String exId) {
		V2TIMManager.getConversationManager().getConversation(String.format("c2c_%s", imId), new V2TIMValueCallback<V2TIMConversation>() {
			@Override
			public void onError(int code, String desc) {
				Log.e(TAG, "getConversation error:" + code + ", desc:" + desc);
			}

			@Override
			public void onSuccess(V2TIMConversation conversation) {
				if (conversation == null) {
					Log.d(TAG, "getConversation failed");
					return;
				}
				ChatInfo chatInfo = new ChatInfo();
				chatInfo.setType(conversation.getType());
				chatInfo.setGroupType(conversation.getGroupType());
				chatInfo.setId(conversation.getUserID());
				chatInfo.setChatName(conversation.getShowName());
				chatInfo.setOppAvartar(conversation.getFaceUrl());
				chatInfo.setExType(exType);
				chatInfo.setExId(exId);
				Intent intent = new Intent(context, ChatTimActivity.class);
				intent.putExtra("chatInfo", chatInfo);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
	}

	/**
	 * A non-null header replaces the conversation's show name as the chat title; unlike the other
	 * overloads, no avatar URL is set.
	 */
	public static void launch(final Context context, String userID, final String header) {
		V2TIMManager.getConversationManager().getConversation(String.format("c2c_%s", userID), new V2TIMValueCallback<V2TIMConversation>() {
			@Override
			public void onError(int code, String desc) {
				Log.e(TAG, "getConversation error:" + code + ", desc:" + desc);
			}

			@Override
			public void onSuccess(V2TIMConversation conversation) {
				if (conversation == null) {
					Log.d(TAG, "getConversation failed");
					return;
				}
				ChatInfo chatInfo = new ChatInfo();
				chatInfo.setType(conversation.getType());
				chatInfo.setGroupType(conversation.getGroupType());
				chatInfo.setId(conversation.getUserID());
				chatInfo.setChatName(header == null ? conversation.getShowName() : header);
				Intent intent = new Intent(context, ChatTimActivity.class);
				intent.putExtra("chatInfo", chatInfo);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_tim);
		String userId = ProfileManager.getInstance().getUserId();
		if ("".equals(userId) || userId == null) {
			LoginPhoneActivity.launch(this);
			finish();
		} else {
			EventBus.getDefault().register(this);
			chat(getIntent());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent");
		super.onNewIntent(intent);
		chat(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While the screen is in front, the application-wide field holds the peer id. onPause
		// resets it to "", so the field is non-empty only between resume and pause.
		EApplication.currentChatTargetId = targetId;
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EApplication.currentChatTargetId = "";
	}


	public String getmUserName() {
		return mChatFragment.getmUserName();
	}

	public void recheckChatFragmentDatas() {
		mChatFragment.checkIfSystemOrNotForOprate();
	}

	/**
	 * Handles two intent shapes. A notification carries only a "targetId" string, and the
	 * conversation is fetched asynchronously. Any other intent carries a serialized ChatInfo,
	 * whose whole extras bundle becomes the fragment's arguments, so extra keys from the launcher
	 * also reach the fragment.
	 */
	private void chat(Intent intent) {
		if (intent.getBooleanExtra("isFromNotification", false)) {
			wxNoticeUserId = intent.getStringExtra("targetId");
			targetId = wxNoticeUserId;
			checkConversationDetailToShow();
		} else {
			Bundle extras = intent.getExtras();
			Log.i(TAG, "bundle: " + extras + " intent: " + intent);
			if (extras == null) {
				startSplashActivity(null);
			}

			// When the IM SDK is not logged in, this screen closes before any fragment is built.
			if (V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED) {
				startSplashActivity(extras);
				finish();
				return;
			}

			mChatInfo = (ChatInfo) extras.getSerializable("chatInfo");
			Log.i(TAG, "start chatActivity chatInfo: " + mChatInfo);
			if (mChatInfo != null) {
				mChatFragment = new ChatTimFragment();
				mChatFragment.setArguments(extras);
				// replace() swaps out any previous chat fragment in the same container.
				// commitAllowingStateLoss avoids the IllegalStateException that commit() throws
				// after the activity has saved its state, which can happen when this runs from
				// onNewIntent.
				getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
				wxNoticeUserId = mChatInfo.getId();
				targetId = wxNoticeUserId;
				mChatInfo = null;
			} else {
				finish();
			}
		}
	}

	private void checkConversationDetailToShow() {
		// targetId was already set from the notification extra, so the lookup key is "c2c_" plus
		// that id; the fragment appears only after the SDK callback returns.
		V2TIMManager.getConversationManager().getConversation(String.format("c2c_%s", targetId), new V2TIMValueCallback<V2TIMConversation>() {
			@Override
			public void onError(int code, String desc) {
				Log.e(TAG, "getConversation error:" + code + ", desc:" + desc);
			}

			@Override
			public void onSuccess(V2TIMConversation conversation) {
				if (conversation == null) {
					Log.d(TAG, "getConversation failed");
					return;
				}
				ChatInfo chatInfo = new ChatInfo();
				chatInfo.setType(conversation.getType());
				chatInfo.setGroupType(conversation.getGroupType());
				chatInfo.setId(conversation.getUserID());
				chatInfo.setChatName(conversation.getShowName());
				chatInfo.setOppAvartar(conversation.getFaceUrl());
				// The fragment receives a fresh bundle with only "chatInfo", unlike the launcher
				// path, which forwards all of the intent's extras.
				mChatInfo = chatInfo;

				if (mChatInfo != null) {
					mChatFragment = new ChatTimFragment();
					Bundle bundle = new Bundle();
					bundle.putSerializable("chatInfo", chatInfo);
					mChatFragment.setArguments(bundle);
					getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
					wxNoticeUserId = mChatInfo.getId();
					targetId = wxNoticeUserId;
					mChatInfo = null;
				} else {
					finish();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clears the shared chatting-user marker when the screen is destroyed, so the field does
		// not point at a chat that is no longer shown.
		Constant.chattingUser = "";
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}

	/**
	 * Each event is a plain string matched mostly by substring, and the checks are independent
	 * ifs, not else-if. Only the first three early-return branches stop evaluation, so any other
	 * string can trigger several actions if it contains several keys. finish() does not end the
	 * method: the startActivity calls that follow it still run.
	 */
	@Subscribe
	public void onEventMainThread(final String useName) {
		if (useName.contains("sendTimCunstomMsg")) {
			// Every occurrence of the marker is removed and the rest is passed on; for example
			// "sendTimCunstomMsgAlice" sends "Alice".
			String mUseName = useName.replace("sendTimCunstomMsg", "");
			mChatFragment.sendMsgCustom(mUseName);
			return;
		}
		if (useName.equals("startSelf")) {
			// Relaunches this screen through the asynchronous userID lookup for the current peer.
			launch(this, targetId);
			return;
		}
		if (useName.equals("needToRefreshAll")) {
			//刷新下单据信息
			recheckChatFragmentDatas();
		}
		// Exact match on this literal string; the dial itself happens in callTel.
		if (useName.equals("4000631066")) {
			callTel();
		}
		if (useName.equals("callWeChatSubscription")) {
			callWeChatSubscription();
			return;
		}
		// Reminder texts asking for prompt reception open the doctor's consultation list. The type
		// extra is 1, 2 or 3 when the text names an image-text, phone or video consultation; if it
		// names none, no type is sent.
		if (useName.contains("请尽快接诊") || useName.contains("请及时处理")) {
			finish();
			Intent intent1 = new Intent(this, DoctorPatientAskListActivity.class);
			intent1.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
			if (useName.contains("图文问诊")) {
				intent1.putExtra("type", 1);
			} else if (useName.contains("电话问诊")) {
				intent1.putExtra("type", 2);
			} else if (useName.contains("视频问诊")) {
				intent1.putExtra("type", 3);
			}
			startActivity(intent1);
		}
		if (useName.contains("挂号")) {
			finish();
			Intent intent = new Intent(this, WebPageShell.class);
			intent.putExtra("url", WebConstant.APPOINTORDERLIST);
			startActivity(intent);
		}
		//邀请多点执业
		if (useName.contains("邀您多点执业")) {
			// The payload after "=" is a hospital id only when the split gives exactly two parts.
			// "...=42" opens the appointing-hospital page with id "42", while "a=b=c" or a string
			// without "=" falls back to the multi-site list with unAdd true.
			String[] mUseNames = useName.split("=");
			String id = "";
			if (mUseNames.length == 2) {
				id = mUseNames[1];
			}

			Intent intent = new Intent();
			if (!"".equals(id)) {
				intent.setClass(this, PatientAppointHospitalActivity.class);
				intent.putExtra("id", id);
			} else {
				intent.setClass(this, DoctorPointsHospitalActivity.class);
				intent.putExtra("unAdd", true);
			}
			finish();
			startActivity(intent);
		}
		if (useName.contains("请等待医生接单")) {
			finish();
			Intent intent1 = new Intent(this, PatientAskOrderActivity.class);
			startActivity(intent1);
		}
		if (useName.contains("医生已接诊")) {
			finish();
			Intent intent1 = new Intent(this, PatientAskOrderActivity.class);
			intent1.putExtra("tostatus", 0);
			startActivity(intent1);
		}
		if (useName.contains("给出医嘱")) {
			finish();
			Intent intent1 = new Intent(this, PatientAskOrderActivity.class);
			intent1.putExtra("tostatus", 1);
			startActivity(intent1);
		}
		if (useName.contains("live_start_notification")) {
			// Colon-delimited payload: "live_start_notification:88" yields noticeId "88"; any
			// parts after the second are ignored.
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				String noticeId = strs[1];
				gotoDocLivingRoom(noticeId);
			}
		}
		if (useName.contains("live_apply_passed")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				String noticeId = strs[1];
				// Tag 2 selects the broadcaster branch of gotoTCActivity, which opens the camera
				// screen when the live session has not ended.
				gotoTCActivity(noticeId, 2);
			}
		}
		if (useName.contains("live_apply_not_passed")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				String noticeId = strs[1];
				gotoWebApplyCheckReason(noticeId);
			}
		}
		//预约医院通知
		if (useName.contains("appoint_notice")) {
			// Only the text before the first colon is used. Because the string contains the key,
			// split always yields at least one part, so this check always passes.
			String[] strs = useName.split(":");
			if (strs.length > 0) {
				String msg = strs[0];
				int start = msg.indexOf("请尽快前往");
				//返回终止时的下标
				int end = msg.length() - 2;
				// The title runs from just after the five-character keyword to two characters
				// before the end. For a 14-character message with the keyword at index 0, that is
				// characters 5 to 11.
				String title = msg.substring(start + 5, end);
				ToastUtil.showLong("请咨询并前往" + title);
			}
		}
		//医生查看检查单，去查看电子病历，传入预约id
		if (useName.contains("illhistory_notice")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				String id = strs[1];
				Intent intent = new Intent();
				intent.setClass(this, WebPageShell.class);
				intent.putExtra("url", WebConstant.patientFiles + "&id=" + id);
				intent.putExtra("title", "患者档案");
				startActivity(intent);
			}
		}
		//会诊转诊
		if (useName.contains("consultTransfer")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				String id = strs[1];
				finish();
				// Closes this chat and opens the chat with the transferred id, which appears only
				// after the asynchronous conversation lookup completes.
				launch(this, id);
			}
		}
		//用户端图文/视频:医生抢单，电话:支付成功
		if (useName.contains("inquiryPaySuccessPatient")) {
			String[] strs = useName.split(":");
			// Only the presence of a colon payload is required; the payload itself is not used for
			// the order list.
			if (strs.length > 1) {
				finish();
				jumpToInquiryOrderList();
			}
		}
		//医生端图文/视频:有用户提交支付，电话:支付成功
		if (useName.contains("inquiryPaySuccessDoctor")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				Intent intent1 = new Intent(this, DoctorPatientAskListActivity.class);
				intent1.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
				if (useName.contains("图文问诊")) {
					intent1.putExtra("type", 1);
				} else if (useName.contains("电话问诊")) {
					intent1.putExtra("type", 2);
				} else if (useName.contains("视频问诊")) {
					intent1.putExtra("type", 3);
				}
				startActivity(intent1);
			}
		}
		//问诊消息
		if (useName.contains("inquiryConfirmSendUser")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				Intent intent = new Intent(this, PatientAskOrderActivity.class);
				startActivity(intent);
			}
		}
		//商品类订单/——用户已提交支付
		if (useName.contains("PhysicalGoodsPaySuccessUser")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("PhysicalGoodsOrderClosed")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("PhysicalGoodsForShipment")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		//服务类商品——用户已提交支付
		if (useName.contains("ServiceGoodsPaySuccessUser")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("ServiceGoodsOrderClosed")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("TheHospitalFillsInTheDateOfVisit")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("ServiceGoodsIsComplete")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("AtSevenClockTheDayBeforeVisit")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		//转诊卡商品——获得转诊卡
		if (useName.contains("GetReferralCardGoods")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("ReferralCardBindingPatient")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("ReferralCardServiceComplete")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		//物流
		if (useName.contains("TheHospitalApprovedTheReturnRequest")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("TheHospitalRefusedTheReturnRequest")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("TheHospitalReceivesTheGoodsAndRefundsThem")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("TheHospitalAgreedToTheRequestForReplacement")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		if (useName.contains("TheHospitalRefusedTheRequestForReplacement")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		//医院建档//眼科诊断
		if (useName.contains("ThePatientRegistrationWasSuccessful")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				// Here the payload is appended directly to the page URL, so
				// "ThePatientRegistrationWasSuccessful:7" opens EYECHECKSUCCESS followed by "7".
				jumpWebPageDetail(WebConstant.EYECHECKSUCCESS + strs[1]);
			}
		}
		if (useName.contains("CreateMedicalRecordWasSuccessful")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				jumpWebPageDetail(WebConstant.patientFiles);
			}
		}
		//换货
		if (useName.contains("TheHospitalReceivesTheGoodsByExchange")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				gotoProductOrderList();
			}
		}
		//预约挂号注册成功
		if (useName.contains("USER_REG_CONFIRM")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				jumpToAppointListWeb();
			}
		}
		//话题
		if (useName.contains("topicReplyNew")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				String topicId = strs[1];
				jumpTopicDetailWeb(topicId);
			}
		}
		//公共问诊>>>医生端:公共问诊，采取成功
		if (useName.contains("publicInquirySuccessToDoctor")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				String toUser = strs[1];
				// Opens a chat with the user named in the payload, after the current screen
				// closes.
				launch(this, toUser);
			}
		}
		//公共问诊>>>医生端:公共问诊，未被抢或采纳（未评论，未点赞）
		if (useName.contains("publicInquiryIsOverToDoctor")) {
			String[] strs = useName.split(":");
			// The string contains the key, so split gives at least one part and this branch always
			// runs when the key matches. The same holds for the user-side branch below.
			if (strs.length > 0) {
				finish();
				jumpToDoctorInquiryList(1);
			}
		}
		//publicInquiryIsOverToUser——公共问诊超时  videoInquirySuccessToUser——视频问诊接诊....
		if (useName.contains("publicInquirySuccessToUser") || useName.contains("videoInquirySuccessToUser") || useName.contains("publicInquiryConfirmReceptionToUser") || useName.contains("videoInquiryConfirmReceptionToUser") || useName.contains("publicInquiryIsOverToUser")) {
			String[] strs = useName.split(":");
			if (strs.length > 0) {
				finish();
				jumpToInquiryOrderList();
			}
		}
		if (useName.contains("videoInquirySuccessToDoctor")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				finish();
				jumpToDoctorInquiryList(3);
			}
		}
		//vipOpenSuccess——用户开通vip成功
		if (useName.contains("vipOpenSuccess")) {    //开通会员成功
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				jumpToVipHomeIndex();
			}
		}
		//userCreateOKGlassesOrder——用户提交OK镜服务订单
		if (useName.contains("userCreateOKGlassesOrder")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				String or = strs[1];
				jumpWebPageDetail(WebConstant.OKGLASSORDERDETAIL + or);
			}
		}
		//tryDocCreateOKGlassesOrder——接单医生提交OK镜服务订单
		if (useName.contains("tryDocCreateOKGlassesOrder")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				String or = strs[1];
				jumpWebPageDetail(WebConstant.OKGLASSSERVICEORDERDETAIL + or);
			}
		}
		//insureCertificateToUser——开通保险会员,下发保单
		if (useName.contains("insureCertificateToUser")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				// The payload picks the guarantee page: a part containing "A" opens the A detail,
				// otherwise one containing "B" opens the B detail, and neither letter opens
				// nothing.
				if (strs[1].contains("A")) {
					jumpWebPageDetail(WebConstant.GUARANTEEDETAILA);
				} else if (strs[1].contains("B")) {
					jumpWebPageDetail(WebConstant.GUARANTEEDETAILB);
				}
			}
		}
		//familyDoctorOpenSuccess——开通家庭医生成功
		if (useName.contains("familyDoctorOpenSuccess")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				jumpWebPageDetail(WebConstant.FAMILYDOCTOR);
			}
		}
		//unusedMembershipRights——剩余免费体检以及门诊号
		if (useName.contains("unusedMembershipRights")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				jumpWebPageDetail(WebConstant.APPOINTFREECHECK);
			}
		}
		//remindAppointmentForVisualInspection——生成视力检查任务，提醒预约体检
		if (useName.contains("remindAppointmentForVisualInspection")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				jumpWebPageDetail(WebConstant.APPOINTFREECHECK);
			}
		}
		//remindUsersToSettleClaims——保险理赔提醒
		if (useName.contains("remindUsersToSettleClaims")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				// Same A/B choice as for insureCertificateToUser, applied to the claim reminder.
				if (strs[1].contains("A")) {
					jumpWebPageDetail(WebConstant.GUARANTEEDETAILA);
				} else if (strs[1].contains("B")) {
					jumpWebPageDetail(WebConstant.GUARANTEEDETAILB);
				}
			}
		}
		//VideoInquiryMsg——医生发起了视频问诊
		if (useName.contains("VideoInquiryMsg")) {
			finish();
			Intent intent1 = new Intent(this, PatientAskOrderActivity.class);
			intent1.putExtra("tostatus", 0);
			startActivity(intent1);
		}
		//imgInquiryOrderedToUser——付费图文问诊或极速图文问诊预约成功(推送患者)
		if (useName.contains("imgInquiryOrderedToUser")) {
			finish();
			Intent intent1 = new Intent(this, PatientAskOrderActivity.class);
			startActivity(intent1);
		}
		//imgInquiryOrderedToDoc——付费图文问诊预约成功(推送医生)
		if (useName.contains("imgInquiryOrderedToDoc")) {
			finish();
			Intent intent1 = new Intent(this, DoctorPatientAskListActivity.class);
			intent1.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
			intent1.putExtra("type", 1);
			startActivity(intent1);
		}
		//PhoneOrderNotice——付费电话问诊预约成功(推送医生)
		if (useName.contains("PhoneOrderNotice")) {
			finish();
			Intent intent1 = new Intent(this, DoctorPatientAskListActivity.class);
			intent1.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
			intent1.putExtra("type", 2);
			startActivity(intent1);
		}
		//VideoOrderNotice——付费视频问诊预约成功(推送医生)
		if (useName.contains("VideoOrderNotice")) {
			finish();
			Intent intent1 = new Intent(this, DoctorPatientAskListActivity.class);
			intent1.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
			intent1.putExtra("type", 3);
			startActivity(intent1);
		}
		//ImgFastInquiryOrderToUser——极速图文问诊预约成功(推送患者)
		if (useName.contains("ImgFastInquiryOrderToUser")) {
			finish();
			Intent intent1 = new Intent(this, PatientAskOrderActivity.class);
			startActivity(intent1);
		}
		//ImgFastInquiryOrderToDoc——极速图文问诊预约成功(推送医生)
		if (useName.contains("ImgFastInquiryOrderToDoc")) {
			finish();
			Intent intent1 = new Intent(this, DoctorPatientAskListActivity.class);
			intent1.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
			intent1.putExtra("type", 1);
			startActivity(intent1);
		}
		//PhoneFastInquiryOrderToDoc——极速电话问诊预约成功(推送医生)
		if (useName.contains("PhoneFastInquiryOrderToDoc")) {
			finish();
			Intent intent1 = new Intent(this, DoctorPatientAskListActivity.class);
			intent1.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
			intent1.putExtra("type", 2);
			startActivity(intent1);
		}
		//VideoFastInquiryOrderToDoc——极速视频问诊预约成功(推送医生)
		if (useName.contains("VideoFastInquiryOrderToDoc")) {
			finish();
			Intent intent1 = new Intent(this, DoctorPatientAskListActivity.class);
			intent1.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
			intent1.putExtra("type", 3);
			startActivity(intent1);
		}
		//ReceiveDocAdvice——接收医嘱
		if (useName.contains("ReceiveDocAdvice")) {
			finish();
			Intent intent1 = new Intent(this, PatientAskOrderActivity.class);
			intent1.putExtra("tostatus", 1);
			startActivity(intent1);
		}
		/**
		 * 随访管理——前往随访界面
		 * 分流建档——前往预视分诊界面
		 * 会诊转诊——前往医生邀请会诊
		 * 商品订单——服务购买消息
		 * 免费视力检查(OK镜)——服务下单
		 * 机构认证提醒
		 * 成为机构VIP
		 */
		if (useName.contains("followUpTask")) {
			// The token from JGBUtilKt is appended as the last URL segment, so the base URL must
			// end where the token value belongs.
			jumpWebPageDetail(KotlinConstantFileKt.getSuiFangGuanLi() + JGBUtilKt.getToken());
		}
		if (useName.contains("versionNotice")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				// The payload is placed before the "&token=" parameter. For example
				// "versionNotice:3" gives UPDATEDETAIL + "3&token=" + token.
				jumpWebPageDetail(WebConstant.UPDATEDETAIL + strs[1] + "&token=" + JGBUtilKt.getToken());
			}
		}
		if (useName.contains("hospitalTransReminder")) {
			jumpWebPageDetail(KotlinConstantFileKt.getShuangxiangZhuanZhen() + JGBUtilKt.getToken() + "&type=2");
		}
		//商品订单消息
		if (useName.contains("orderAskToShow")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				jumpWebPageDetail(WebConstant.GOODSORDERDETAIL + strs[1] + "&token=" + JGBUtilKt.getToken());
			}
		}
		//免费视力检查——服务下单
		if (useName.contains("freeVisualCheckMsg")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				jumpWebPageDetail(KotlinConstantFileKt.getMianfeiShiLiJianCha() + strs[1] + "&token=" + JGBUtilKt.getToken());
			}
		}
		//预约分诊
		if (useName.contains("userRegCheckMsg")) {
			String[] strs = useName.split(":");
			if (strs.length > 1) {
				// Here the token comes first and the payload is added as registrationUserId, the
				// reverse order from the goods-order and free-check URLs above.
				jumpWebPageDetail(KotlinConstantFileKt.getYujianFenzhen() + JGBUtilKt.getToken() + "&registrationUserId=" + strs[1]);
			}
		}
		if (useName.contains("hospitalCertificationReminder")) {
			jumpWebPageDetail(KotlinConstantFileKt.getJiGouRenZheng() + JGBUtilKt.getToken());
		}
		if (useName.contains("hospitalVipRenew")) {
			// Unlike most keys, this opens no screen directly; it fetches hospital info first and
			// may show a renewal dialog.
			showOpenVipDialog();
		}
	}


	/**
	 * Does nothing without a stored peer id. The id is cleared before the request is sent, so a
	 * second event arriving while the first request is pending sends nothing. The outcome is only
	 * logged, whether it succeeds or fails.
	 */
	private void callWeChatSubscription() {
		if (wxNoticeUserId == null) {
			return;
		}
		HttpParams httpParams = new HttpParams();
		httpParams.put("userId", wxNoticeUserId);
		wxNoticeUserId = null;
		HttpManager.get(AppNetConfig.pushWxMessage).headers("Authentication", JGBUtilKt.getToken()).params(httpParams).execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {
				KLog.i("pushWxMessage", e.getMessage());
			}

			@Override
			public void onSuccess(String s) {
				KLog.i("pushWxMessage", s);
			}
		});
	}


	/**
	 * Without CALL_PHONE this only requests the permission with request code 1 and does not dial;
	 * the number is dialed only on a later call made after the permission is granted.
	 * runOnUiThread keeps startActivity on the main thread.
	 */
	private void callTel() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Fetches the live session by noticeId and acts on the status: 1 shows "not started", 2 shows
	 * "ended", and 0 opens the audience player with the stream URL. A state of 3 also counts as
	 * ended. Network errors, and responses whose error field is not -1, are silently ignored.
	 */
	private void gotoDocLivingRoom(String noticeId) {
		HttpParams params = new HttpParams();
		params.put("noticeId", noticeId);
		HttpManager.get(AppNetConfig.getLiveDetail).params(params).execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {

			}

			@Override
			public void onSuccess(String response) {
				Gson gson = new Gson();
				LiveInfoDetailBean liveInfoDetailBean = gson.fromJson(response, LiveInfoDetailBean.class);
				if (liveInfoDetailBean.getError() == -1) {
					LiveInfoDetailBean.DataBean data = liveInfoDetailBean.getData();
					if (data != null) {
						int code = data.getStatus();
						if (code == 1) {
							ToastUtil.show("直播还未开始");
						} else {
							Intent intent = new Intent();
							if (code == 0) {
								intent.setClass(ChatTimActivity.this, TCAudienceActivity.class);
								intent.putExtra("play_url", data.getLivePlayUrl());
							} else if (code == 2) {
								ToastUtil.show("直播已结束");
								return;
							}
							if (data.getState() == 3) {
								ToastUtil.show("直播已结束");
								return;
							}
							intent.putExtra("summary", data.getResume());
							intent.putExtra("id", noticeId);
							intent.putExtra("noticeId", data.getNoticeId());
							intent.putExtra("pusher_id", data.getUserid());
							intent.putExtra("pusher_name", data.getName());
							intent.putExtra("pusher_avatar", data.getHeadImg());
							intent.putExtra("heart_count", data.getLikeCount());
							intent.putExtra("member_count", data.getViewerCount());

							//独立的播放普通直播流的bizid
							intent.putExtra("group_id", "room_" + data.getUserid());
							intent.putExtra("play_type", "");
							intent.putExtra("file_id", "");
							intent.putExtra("cover_pic", data.getHeadImg());
							intent.putExtra("timestamp", data.getCreateTime());
							intent.putExtra("room_title", data.getTitle());
							intent.putExtra("doctorTitle", data.getDoctorTitle());
							intent.putExtra("hospital", data.getHospital());
							startActivity(intent);
						}
					} else {
						ToastUtil.show("直播已结束");
						return;
					}
				}
			}
		});
	}


	/**
	 * tag 1 opens the audience player for status 0 or the playback web page for status 2. tag 2
	 * opens the broadcaster camera screen, but only while state is 0; any other state is reported
	 * as ended. This file calls it only with tag 2.
	 */
	private void gotoTCActivity(String noticeId, int tag) {
		HttpParams params = new HttpParams();
		params.put("id", noticeId);
		HttpManager.get(AppNetConfig.getLive).params(params).execute(new SimpleCallBack<String>() {
			@Override
			public void onError(ApiException e) {

			}

			@Override
			public void onSuccess(String response) {
				Gson gson = new Gson();
				LiveInfoDetailBean liveInfoDetailBean = gson.fromJson(response, LiveInfoDetailBean.class);

				if (liveInfoDetailBean.getError() == -1) {
					LiveInfoDetailBean.DataBean data = liveInfoDetailBean.getData();
					if (tag == 1) {
						if (data != null) {
							int code = data.getStatus();
							if (code == 1) {
								ToastUtil.show("直播还未开始");
							} else {
								Intent intent = new Intent();
								if (code == 0) {
									intent.setClass(ChatTimActivity.this, TCAudienceActivity.class);
									intent.putExtra("play_url", data.getLivePlayUrl());
									intent.putExtra("summary", data.getResume());
									intent.putExtra("id", noticeId);
									intent.putExtra("noticeId", data.getNoticeId());

									intent.putExtra("pusher_id", data.getUserid());
									intent.putExtra("pusher_name", data.getName());
									intent.putExtra("pusher_avatar", data.getHeadImg());
									intent.putExtra("heart_count", data.getLikeCount());
									intent.putExtra("member_count", data.getViewerCount());

									//独立的播放普通直播流的bizid
									intent.putExtra("group_id", "room_" + data.getUserid());
									intent.putExtra("play_type", "");
									intent.putExtra("file_id", "");
									intent.putExtra("cover_pic", data.getHeadImg());
									intent.putExtra("timestamp", data.getCreateTime());
									intent.putExtra("room_title", data.getTitle());
									intent.putExtra("doctorTitle", data.getDoctorTitle());
									intent.putExtra("hospital", data.getHospital());

								} else if (code == 2) {
									intent.setClass(ChatTimActivity.this, WebPageShell.class);
									intent.putExtra("url", WebConstant.PLAYBACKDETAIL + noticeId);
								}
								startActivity(intent);
							}
						} else {
							ToastUtil.show("直播已结束");
							return;
						}

					} else if (tag == 2) {
						if (data.getState() != 0) {
							ToastUtil.show("直播已结束");
						} else {
							Intent intent = new Intent(ChatTimActivity.this, LiveShowCameraingActivity.class);
							intent.putExtra("room_title", data.getTitle());
							intent.putExtra("summary", data.getResume());
							//直播用自定义的参数
							intent.putExtra("user_id", data.getUserid());
							intent.putExtra("user_nick", data.getName() != null ? data.getName() : data.getUserid());
							intent.putExtra("user_headpic", data.getHeadImg());
							intent.putExtra("cover_pic", data.getHeadImg());
							intent.putExtra("user_location", "不显示地理位置");
							intent.putExtra("id", data.getNoticeId());

							intent.putExtra("viewercount", data.getViewerCount());
							// A null version from the server defaults to 1.
							intent.putExtra("version", data.getVersion() != null ? data.getVersion() : 1);
							intent.putExtra("doctorTitle", data.getDoctorTitle());
							intent.putExtra("hospital", data.getHospital());
							startActivity(intent);
						}
					}
				}
			}
		});
	}

	/**
	 * Opens the live-application page for the given id, where the reason a live application was
	 * rejected can be checked.
	 */
	private void gotoWebApplyCheckReason(String id) {
		Intent intent = new Intent();
		intent.setClass(this, WebPageShell.class);
		intent.putExtra("url", WebConstant.doctorLiveshowApply + "&id=" + id);
		intent.putExtra("title", "直播申请");
		startActivity(intent);
	}

	private void jumpToInquiryOrderList() {
		startActivity(new Intent(this, PatientAskOrderActivity.class));
	}

	/**
	 * All goods, service, referral-card and logistics notifications above end on this same product
	 * order list page.
	 */
	private void gotoProductOrderList() {
		WebPageShell.launch(this, WebConstant.PRODUCTORDERLIST, null, true);
	}

	private void jumpWebPageDetail(String url) {
		WebPageShell.launch(this, url, null, null);
	}

	private void jumpToAppointListWeb() {
		Intent intent = new Intent(this, WebPageShell.class);
		intent.putExtra("url", WebConstant.APPOINTORDERLIST);
		startActivity(intent);
	}

	private void jumpTopicDetailWeb(String topicId) {
		WebPageShell.launch(this, WebConstant.TOPICDETAIL + "&id=" + topicId, null, null);
	}

	private void jumpToDoctorInquiryList(int type) {
		Intent intent1 = new Intent(this, DoctorPatientAskListActivity.class);
		intent1.putExtra("uid", EApplication.getInstance().getUser_2().getUid());
		intent1.putExtra("type", type);
		startActivity(intent1);
	}

	private void startSplashActivity(Bundle bundle) {
	}

	private void jumpToVipHomeIndex() {
		// Both coordinates are read from shared preferences and default to "" when unset, which
		// yields "&longitude=&latitude=" in the URL.
		String longitude = SharedPreferenceUtil.getString(this, "askLong", "");
		String latitude = SharedPreferenceUtil.getString(this, "askLati", "");
		WebPageShell.launch(this, WebConstant.VIPINDEX + "&longitude=" + longitude + "&latitude=" + latitude, null, null);
	}

	/**
	 * Fetches hospital info and, when error is the string "-1", shows a renewal dialog. Confirming
	 * the dialog starts the payment request.
	 */
	private void showOpenVipDialog() {
		HttpManager.get(AppNetConfig.getHospitalAppInfo).execute(new SimpleCallBack<String>() {

			@Override
			public void onError(ApiException e) {
				Log.e("test", e.toString());
			}

			@Override
			public void onSuccess(String response) {
				Gson gson = new Gson();
				HospitalInfo info = gson.fromJson(response, HospitalInfo.class);
				if (info != null && "-1".equals(info.getError())) {
					HospitalInfo.Data data = info.getData();
					String organizationName = data.getHospital();
					if (organizationName != null) {
						// Names longer than 10 characters are cut: a 14-character name keeps its
						// first 10 plus "...". A null name becomes "".
						if (organizationName.length() > 10) {
							organizationName = organizationName.substring(0, 10) + "...";
						}
					} else {
						organizationName = "";
					}
					// The default hospital name is shown as the default organization name instead.
					if (organizationName.equals("默认医院")) {
						organizationName = "默认机构";
					}
					String end = TimeUtil.transferT800ToDateYMDToChinese(data.getVipExpire());
					// The response arrives asynchronously, so the dialog is created only if the
					// activity is not already finishing; creating it on a finishing activity could
					// fail when it is shown.
					if (!isFinishing()) {
						Dialog vipOpenNoticeDialog = DialogManager.vipOpenNoticeDialog(ChatTimActivity.this, new DialogManager.ConfirmListener() {
							@Override
							public void onConfirm() {
								getWeChatPayInfoToPay();
							}
						}, data.getHospitalHeadimg(), organizationName, end, true);
						if (!vipOpenNoticeDialog.isShowing()) {
							vipOpenNoticeDialog.show();
						}
					}
				}
			}
		});
	}

	/**
	 * Fetches payment parameters. On error -1, the seven fields from the data object are passed to
	 * wechatNativePay in a fixed order; otherwise the server's message is shown as a toast.
	 */
	private void getWeChatPayInfoToPay() {
		HttpManager.get(AppNetConfig.getWeChatPayInfo).execute(new SimpleCallBack<String>() {

			@Override
			public void onError(ApiException e) {
				Log.e("test", e.toString());
			}

			@Override
			public void onSuccess(String response) {
				Gson gson = new Gson();
				WeChatPayInfoBean weChatPayInfoBean = gson.fromJson(response, WeChatPayInfoBean.class);
				if (weChatPayInfoBean.getError() == -1) {
					WeChatPayInfoBean.DataBean data = weChatPayInfoBean.getData();
					wechatNativePay(data.getAppid(), data.getPartnerid(), data.getPrepayid(), data.getPackageX(), data.getNoncestr(), data.getTimestamp(), data.getSign());
				} else {
					ToastUtil.show(weChatPayInfoBean.getMsg());
				}

			}
		});
	}
}
