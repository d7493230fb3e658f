/*
 * Handles callbacks from the MiPush SDK. Message arrival, pass-through and click events are only
 * logged, while a successful register result yields a registration id. That id is kept in a field
 * and saved through SPUtil under ConstantValue.PUSH_TOKEN. It is also posted on the default
 * EventBus, so other code can read it from preferences or react to the event.
 */
package com.alterex.eye.aayanhushijigouban.oempush;

import android.content.Context;
import android.text.TextUtils;

import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LogUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.xiaomi.mipush.sdk.ErrorCode;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class XiaomiMsgReceiver extends PushMessageReceiver {
	private static final String TAG = XiaomiMsgReceiver.class.getSimpleName();

	/**
	 * Last registration id seen by this instance; it stays null until a register command succeeds
	 * and is not cleared by a later failure.
	 */
	private String mRegId;

	@Override
	public void onReceivePassThroughMessage(Context context,
			MiPushMessage message) {
		LogUtil.d(TAG, "onReceivePassThroughMessage is called. ");
	}

	@Override
	public void onNotificationMessageClicked(Context context,
			MiPushMessage message) {
		LogUtil.d(TAG, "onNotificationMessageClicked miPushMessage " + message.toString());

		// A click only inspects the "ext" extra; an absent or empty value logs a warning, and
		// nothing else is done with the value.
		String url = message.getExtra().get("ext");
		if (TextUtils.isEmpty(url)){
			LogUtil.w(TAG, "onNotificationMessageClicked: no extra data found");
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context,
			MiPushMessage message) {
		LogUtil.d(TAG, "onNotificationMessageArrived is called. ");
	}

	@Override
	public void onReceiveRegisterResult(Context context,
			MiPushCommandMessage message) {
		LogUtil.d(TAG,"onReceiveRegisterResult is called. "  + message.toString());
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// The first command argument carries the registration id; a null or empty argument list
		// gives null here.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments
				.get(0) : null);

		String log;
		log = "cmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode() + " | reason: " + message.getReason();
		LogUtil.d(TAG, log);

		// Only a successful register command updates mRegId; other commands or failure codes leave
		// it as it was, so the save below can repeat an earlier id.
		if (MiPushClient.COMMAND_REGISTER.equals(command)) {
            if (message.getResultCode() == ErrorCode.SUCCESS) {
                mRegId = cmdArg1;
            }
        }
        LogUtil.d(TAG, "regId: " + mRegId);
		if (!TextUtils.isEmpty(mRegId)) {
			SPUtil.put(ConstantValue.PUSH_TOKEN, mRegId);
			// The event is one string, the PUSH_TOKEN constant with the id appended, so
			// subscribers receive the prefix and the id joined together.
			EventBus.getDefault().post(ConstantValue.PUSH_TOKEN + mRegId);
		}

	}

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		super.onCommandResult(context, message);
	}
}
