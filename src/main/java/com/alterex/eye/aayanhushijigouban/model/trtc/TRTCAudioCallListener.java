package com.alterex.eye.aayanhushijigouban.model.trtc;

import java.util.List;
import java.util.Map;

/**
 * Audio call callbacks; this mirrors the video listener without onUserVideoAvailable, so a change
 * to a shared callback should be made in both.
 */
public interface TRTCAudioCallListener {
    /**
     * 发生错误
     *
     * @param errCode 错误代码
     * @param errMsg  错误消息
     */
    void onError(final int errCode, String errMsg);

    /**
     * 通话结束
     */
    void onCallEnd();

    /**
     * 对方拒绝通话
     *
     * @param user 拒绝方
     */
    void onReject(String user);

    /**
     * 对方忙
     *
     * @param user 占线用户
     */
    void onLineBusy(String user);

    /**
     * 对方无响应
     *
     * @param user 无响应用户
     */
    void onNoResp(String user);

    /**
     * 收到呼叫中断
     */
    void onCallingCancel();

    /**
     * 呼叫超时没有接听
     */
    void onCallingTimeout();

    /**
     * 收到邀请事件
     *
     * @param sender     发起方 id
     * @param userIdList 被邀请方 id 列表
     * @param isFromGroup true：该邀请来自音视频通话群组
     * @param callType 当前通话类型
     */
    void onInvited(String sender, List<String> userIdList, boolean isFromGroup, int callType);

    /**
     * 远程音频状态变化
     *
     * @param userId 用户 id
     * @param isAudioAvailable  用户是否有可输出声音的音频流
     */
    void onUserAudioAvailable(String userId, boolean isAudioAvailable);

    /**
     * 有用户加入当前通话
     *
     * @param userId 用户 id
     */
    void onUserEnter(String userId);

    /**
     * 有用户离开当前通话
     *
     * @param userId 用户 id
     */
    void onUserLeave(String userId);

    /**
     * 群组通话场景，邀请列表的成员发生变化时收到该事件
     *
     * @param userList 邀请列表的成员
     */
    void onGroupCallInviteeListUpdate(List<String> userList);

    /**
     * 该回调用于报告语音音量的评估信息
     *
     * @param userVolumes 用户音量
     */
    void onUserVoiceVolume(Map<String, Integer> userVolumes);

}
