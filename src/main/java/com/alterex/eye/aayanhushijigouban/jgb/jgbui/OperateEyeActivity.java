/*
 * Runs a vision screening session against a chart device reached over Bluetooth LE. Taps on
 * direction keys, picture keys and line values are sent to the device as hex-encoded text
 * commands. The device answers through the GetDataCallback with text that moves the selected line,
 * plays a right or wrong sound, changes the error counter or delivers a result. A result opens
 * EyeNumDialog, whose buttons copy the current tab's value into ConstantValue and then either step
 * to the next tab or finish. tabPosition picks which of the four result fields a value lands in,
 * and the "data" preferences pick the line list, the display format and the default line.
 */
package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.SmallerThanZeroPointOneAdapter;
import com.alterex.eye.aayanhushijigouban.jgb.jbgadapter.OperateEyeAdapter;
import com.alterex.eye.aayanhushijigouban.model.OperateBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ChangeEyeDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.EyeNumDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.FinishEyeDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.CodeUtil;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.GetDataCallback;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.alterex.eye.aayanhushijigouban.view.GuideView;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.inuker.bluetooth.library.Constants;

public class OperateEyeActivity extends BaseActivity implements View.OnClickListener, ChangeEyeDialog.OnCenterItemClickListener, FinishEyeDialog.OnCenterItemClickListener {

    /**
     * The "data" SharedPreferences, assigned first thing in onCreate. notifyAdapter, initView, the
     * callback and the confirm paths read visionType, range, format and position from it, so none
     * of them may run before onCreate sets it.
     */
    SharedPreferences preferences;
    private Button btn_upper_left, btn_upper_right, btn_lower_left, btn_lower_right;
    /**
     * Rows of the line grid, shared with OperateEyeAdapter. One initData method fills it once: 16
     * rows for E, 15 for C at either range and 13 for Children. The indexes used by notifyAdapter,
     * the item click and the confirm key all refer to this list.
     */
    private List<OperateBean> list = new ArrayList<>();
    /**
     * Line grid that shows list through adapter. Its item clicks select a row and usually send
     * that row's value to the device.
     */
    private GridView recyclerView;
    /**
     * Keeps the selected row index. changeSelected returns an index that the item click compares
     * with the clicked one, and getCurrentSelect is read by the confirm key.
     */
    private OperateEyeAdapter adapter;
    private TextView tv_name;
    /**
     * Only one of these three key panels is visible at a time. initWhichType chooses it from
     * visionType: arrows for E, eight-way keys for C and pictures for Children.
     */
    private RelativeLayout rl_direction_chooser, rl_type_chooser_children, rl_type_chooser_c;
    private TabLayout tabLayout;
    /**
     * Shows the error count as plain digits. onEvent parses this text back into an int to add one,
     * so it must only ever be set to a number.
     */
    private TextView tv_error_amount;
    /**
     * Reacts to the "change" broadcast in ContentReceiver; its button only dismisses it.
     */
    private ChangeEyeDialog myDialog1;
    /**
     * Shown by ContentReceiver for comma-separated left and right values; its button commits
     * rightEye and leftEye and finishes.
     */
    private FinishEyeDialog myDialog2;
    private ContentReceiver mReceiver;
    /**
     * 右眼裸眼结果
     */
    private String rightEye = "";
    /**
     * 左眼裸眼结果
     */
    private String leftEye = "";
    /**
     * 右眼戴镜结果
     */
    private String rightEyeYes = "";
    /**
     * 左眼戴镜结果
     */
    private String leftEyeYes = "";
    /**
     * 当前右眼、左眼、戴镜右眼、戴镜左眼
     */
    private String eyeName = "裸眼右";
    /**
     * 0=右眼 1=左眼 2=戴镜右眼 3=戴镜左眼
     */
    private int tabPosition = 0;
    /**
     * Line value taken from the last "change,<value>" message, e.g. "0.8" from "change,0.8".
     */
    private String nowEye = "";
    /**
     * Default line value. initView sets it to "1.0" or "0.5". It is sent to the device at start,
     * after each device result, on "continue" from a locally built result and in onDestroy, and
     * notifyAdapter reselects it in the grid after each result.
     */
    private String positionNum = "0.5";
    /**
     * The most recent result dialog. Each result path replaces it with a new EyeNumDialog, and the
     * button listeners dismiss whatever this field holds when they run.
     */
    private EyeNumDialog dialog;
    /**
     * Handles each text message from the device. Branch order matters. "change" is tested before
     * the generic dot test, so "change,0.8" is not taken as a result. The exact words
     * "showDialog", "right" and "error" come next, and any other text with a dot is a result. The
     * "NEType", "NCType" and "NChildrenType" words swap the preview image and replay the spring
     * animation. Unrecognised text falls through with no effect.
     */
    GetDataCallback callback = new GetDataCallback() {
        @Override
        public void onGetData(String name, byte[] value) {
            Log.e("看看是不是收到了", "是的收到了" + new String(value));
            // The extra thread only hands the work to runOnUiThread. Every branch below therefore
            // runs on the main thread, where views, the adapter and dialogs may be touched, and
            // messages are handled in the order they were posted.
            new Thread() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            KLog.e("valuevalue", "是的收到了" + new String(value));
                            if (new String(value).contains("change")) {
                                // Keeps the part after the first comma. "change,0.8" gives "0.8",
                                // which notifyAdapter selects as index 9 in the E list.
                                nowEye = new String(value).split(",")[1];
                                notifyAdapter(nowEye);
                                //收到此字符串时重置错误数量重置为0
                                EventBus.getDefault().post(new CommonEvent("ERROR_AMOUNT", "0"));
                            } else if (new String(value).equals("showDialog")) {
                                //收到此字符串时重置错误数量重置为0
                                EventBus.getDefault().post(new CommonEvent("ERROR_AMOUNT", "0"));
                                // Opens the picker for values below the chart's lowest line; the
                                // picker itself asks the device for "getEye" first.
                                smallerThanZeroPointOneAndShowDiaglog();
                            } else if (new String(value).equals("right")) {
                                //回答正确提示音
                                playNormalSoundOrTTSSound(R.raw.sight_correct, true);
                            } else if (new String(value).equals("error")) {
                                //回答错误提示音
                                //累加错误数量
                                EventBus.getDefault().post(new CommonEvent("ERROR_AMOUNT", "1"));
                                // The "1" event makes onEvent add one to the counter text. For
                                // example, "2" becomes "3".
                                playNormalSoundOrTTSSound(R.raw.sight_fault, false);

                            } else if (new String(value).contains(".") && !new String(value).contains("change")) {
                                //收到此字符串时重置错误数量重置为0
                                EventBus.getDefault().post(new CommonEvent("ERROR_AMOUNT", "0"));
                                // Any other text containing a dot is a final result for the
                                // current tab; it is handled from here to the end of the branch.
                                ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = true;
                                // The raw device text is stored in the field for the current tab:
                                // 0 right, 1 left, 2 right with glasses, 3 left with glasses. A
                                // tabPosition outside 0..3 stores nothing.
                                if (tabPosition == 0) {
                                    rightEye = new String(value);
                                } else if (tabPosition == 1) {
                                    leftEye = new String(value);
                                } else if (tabPosition == 2) {
                                    rightEyeYes = new String(value);
                                } else if (tabPosition == 3) {
                                    leftEyeYes = new String(value);
                                }
                                Log.e("看看这个走了几次", "可能不止一次");
                                // A new dialog is built for every result. show is skipped once the
                                // activity is finishing or destroyed, because Android refuses to
                                // show a window for an activity that is gone.
                                dialog = new EyeNumDialog(OperateEyeActivity.this, R.style.eye_change_dialog);
                                String showData1 = new String(value);
                                // Display text depends on the "format" preference. "1" (also the
                                // default) passes the device text through convertWufen2Xiaoshu,
                                // and any other value passes it through convertXiaoshu2Wufen.
                                String showData2 = preferences.getString("format", "1").equals("1") ? UtilConvert.convertWufen2Xiaoshu(showData1) : UtilConvert.convertXiaoshu2Wufen(showData1);
                                dialog.setMessage(showData2);
                                dialog.setTitle(eyeName + "筛查结果为：");
                                if (!OperateEyeActivity.this.isFinishing() && !OperateEyeActivity.this.isDestroyed()) {
                                    dialog.show();
                                }
                                // After a result the device is told to return to the default line.
                                EApplication.getInstance().getmBle().sendByBLE(stringToHexString(positionNum));
                                dialog.setYesOnclickListener("继续筛查", new EyeNumDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick(String str) {
                                        // Continue path. It reselects the default line, asks the
                                        // device for "getEye", copies the field of the current tab
                                        // into ConstantValue and only then overwrites that field
                                        // with str from the dialog. Because of that order,
                                        // ConstantValue receives the value stored when the result
                                        // arrived, and str stays in the local field.
                                        notifyAdapter(positionNum);
                                        EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                                        if (tabPosition == 0) {
                                            ConstantValue.rightVision = rightEye;
                                        } else if (tabPosition == 1) {
                                            ConstantValue.leftVision = leftEye;
                                        } else if (tabPosition == 2) {
                                            ConstantValue.rightVisionWithGlass = rightEyeYes;
                                        } else if (tabPosition == 3) {
                                            ConstantValue.leftVisionWithGlass = leftEyeYes;
                                        }
                                        if (tabPosition == 0) {
                                            rightEye = str;
                                        } else if (tabPosition == 1) {
                                            leftEye = str;
                                        } else if (tabPosition == 2) {
                                            rightEyeYes = str;
                                        } else if (tabPosition == 3) {
                                            leftEyeYes = str;
                                        }
                                        //判断还有没有剩下的选项卡
                                        if (tabPosition == 3) {
                                            tabLayout.getTabAt(tabPosition).select();
                                            dialog.dismiss();
                                        } else {
                                            tabPosition++;
                                            tabLayout.getTabAt(tabPosition).select();
                                            dialog.dismiss();
                                        }

                                    }
                                });
                                dialog.setNoOnclickListener("完成筛查", new EyeNumDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick(String str) {
                                        // Finish path. It uses the same copy-then-overwrite order
                                        // as continue, then finishes; onDestroy then sends
                                        // positionNum and detaches the callback.
                                        if (tabPosition == 0) {
                                            ConstantValue.rightVision = rightEye;
                                        } else if (tabPosition == 1) {
                                            ConstantValue.leftVision = leftEye;
                                        } else if (tabPosition == 2) {
                                            ConstantValue.rightVisionWithGlass = rightEyeYes;
                                        } else if (tabPosition == 3) {
                                            ConstantValue.leftVisionWithGlass = leftEyeYes;
                                        }
                                        if (tabPosition == 0) {
                                            rightEye = str;
                                        } else if (tabPosition == 1) {
                                            leftEye = str;
                                        } else if (tabPosition == 2) {
                                            rightEyeYes = str;
                                        } else if (tabPosition == 3) {
                                            leftEyeYes = str;
                                        }
                                        dialog.dismiss();
                                        finish();
                                    }
                                });
                                //调整dialog大小适合屏幕
                                Window dialogWindow = dialog.getWindow();
                                WindowManager.LayoutParams params = dialogWindow.getAttributes();
                                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                params.width = getResources().getDimensionPixelOffset(R.dimen.d_280);
                                dialogWindow.setAttributes(params);
                                // Selects the default line in the grid so the next measurement
                                // starts from it.
                                notifyAdapter(positionNum);
                            } else if ("0EType".equals(new String(value))) {
                                //0,：右;1,下；2，左;3，上；4,右上;5,右下；6，左下；7,左上
                                iv_next_e.setImageResource(R.mipmap.ic_e_right);
                                // dongHua replays the shared spring animation so each new symbol
                                // visibly pops in.
                                dongHua(iv_next_e);
                            } else if ("1EType".equals(new String(value))) {
                                //0,：右;1,下；2，左;3，上；4,右上;5,右下；6，左下；7,左上
                                iv_next_e.setImageResource(R.mipmap.ic_e_down);
                                dongHua(iv_next_e);
                            } else if ("2EType".equals(new String(value))) {
                                //0,：右;1,下；2，左;3，上；4,右上;5,右下；6，左下；7,左上
                                iv_next_e.setImageResource(R.mipmap.ic_e_left);
                                dongHua(iv_next_e);
                            } else if ("3EType".equals(new String(value))) {
                                //0,：右;1,下；2，左;3，上；4,右上;5,右下；6，左下；7,左上
                                iv_next_e.setImageResource(R.mipmap.ic_e_up);
                                dongHua(iv_next_e);
                            } else if ("0CType".equals(new String(value))) {
                                //0,：右;1,下；2，左;3，上；4,右上;5,右下；6，左下；7,左上
                                iv_next_e.setImageResource(R.drawable.ic_c_right);
                                dongHua(iv_next_e);
                            } else if ("1CType".equals(new String(value))) {
                                // C types 0..7 cover all eight directions listed in the comment
                                // above; each swaps in the matching C drawable.
                                iv_next_e.setImageResource(R.drawable.ic_c_lower);
                                dongHua(iv_next_e);
                            } else if ("2CType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_c_left);
                                dongHua(iv_next_e);
                            } else if ("3CType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_c_upper);
                                dongHua(iv_next_e);
                            } else if ("4CType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_c_upper_right);
                                dongHua(iv_next_e);
                            } else if ("5CType".equals(new String(value))) {
                                //0,：右;1,下；2，左;3，上；4,右上;5,右下；6，左下；7,左上
                                iv_next_e.setImageResource(R.drawable.ic_c_lower_right);
                                dongHua(iv_next_e);
                            } else if ("6CType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_c_lower_left);
                                dongHua(iv_next_e);
                            } else if ("7CType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_c_upper_left);
                                dongHua(iv_next_e);
                            } else if ("0ChildrenType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_apple);
                                dongHua(iv_next_e);
                            } else if ("1ChildrenType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_flower);
                                dongHua(iv_next_e);
                            } else if ("2ChildrenType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_bird);
                                dongHua(iv_next_e);
                            } else if ("3ChildrenType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_umbrella);
                                dongHua(iv_next_e);
                            } else if ("4ChildrenType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_cup);
                                dongHua(iv_next_e);
                            } else if ("5ChildrenType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_fish);
                                dongHua(iv_next_e);
                            } else if ("6ChildrenType".equals(new String(value))) {
                                iv_next_e.setImageResource(R.drawable.ic_scissors);
                                dongHua(iv_next_e);
                            }
                        }
                    });
                }
            }.start();
        }
    };
    /**
     * Animator fields that only hold references; the symbol animation uses springAnimation
     * instead.
     */
    private ObjectAnimator mScaleXAnim, mScaleYAnim;
    private AnimatorSet mBouncer, mBouncerStepTwo;
    private ImageView iv_next_e, choose_top, choose_left, choose_right, choose_bottom, iv_back;
    private TextView tv_help, duck, umbrella, apple, flower, cup, fish, scissors, children_not_clear, tv_c_upper_left, tv_c_upper, tv_upper_right, tv_c_left, tv_c_not_clear, tv_c_lower_left, tv_c_lower, tv_c_lower_right, tv_c_right, no_see, text_true;
    private Animation springAnimation;
    /**
     * True only when the selected line is exactly "0.1" (set in notifyAdapter) or grid index 0 is
     * clicked. The result-dialog buttons of the local and picker paths clear it.
     */
    private boolean isZeroPointOne = false;
    private LinearLayout ll_center;
    private RelativeLayout rl_bottom;
    private GuideView guideView;
    /**
     * Value being confirmed on a local path: "9.0", "0" or the entry tapped in the below-0.1
     * picker. It is converted for display and cleared just before the dialog is shown.
     */
    private String mFinalData = "";
    private String mRangeNum = "";
    private String mVisionType = "";
    /**
     * Grid index of the last clicked line row; "确定" rows do not update it.
     */
    private int mPosition = 0;

    /**
     * Restarts one shared Animation, loaded once in onCreate, on the given image. Starting it
     * again on the same view restarts it from the beginning.
     */
    private void dongHua(ImageView iv_next_e) {
        iv_next_e.startAnimation(springAnimation);
    }

    /**
     * The clip is chosen from isRight and the INDICATION_TYPE preference, default "LYRIC". LYRIC
     * plays sight_correct or sight_fault, VOICE plays correct or error, and any other stored value
     * plays nothing. MediaUtil is looked up through getInstance on every call.
     */
    private void playNormalSoundOrTTSSound(int rawResId, boolean isRight) {
        switch (getSharedPreferences("data", Context.MODE_PRIVATE).getString("INDICATION_TYPE", "LYRIC")) {
            case "LYRIC":
                if (isRight) {
                    MediaUtil.getInstance(OperateEyeActivity.this).play(R.raw.sight_correct);
                } else {
                    MediaUtil.getInstance(OperateEyeActivity.this).play(R.raw.sight_fault);
                }
                break;
            case "VOICE":
                if (isRight) {
                    MediaUtil.getInstance(OperateEyeActivity.this).play(R.raw.correct);
                } else {
                    MediaUtil.getInstance(OperateEyeActivity.this).play(R.raw.error);
                }
                break;
        }

    }

    /**
     * Maps a line value string to its grid index and selects it with adapter.changeSelected. The
     * index depends on visionType and, for C, on range. For E, Children and C at range "5", the
     * values 0.1 to 2.5 map to 0 to 14. For C at range "3", "0.06" is index 0, so "0.5" maps to 9
     * there but to 7 elsewhere. Matching uses exact strings ("1.0", not "1"); an unmatched value
     * leaves the selection as it was.
     */
    private void notifyAdapter(String positionNum) {
        mVisionType = preferences.getString("visionType", "E");
        mRangeNum = preferences.getString("range", "5");
        // The flag follows the argument even when no row matches, because it is set before the
        // lookup.
        if (positionNum.equals("0.1")) {
            isZeroPointOne = true;
        } else {
            isZeroPointOne = false;
        }

        if (mVisionType.equals("C")) {
            // Values a C chart at range 5 can show, in row order; each index equals the row's
            // position in the initDataC5 list.
            if (mRangeNum.equals("5")) {
                if (positionNum.equals("0.1")) {
                    adapter.changeSelected(0);
                } else if (positionNum.equals("0.12")) {
                    adapter.changeSelected(1);
                } else if (positionNum.equals("0.15")) {
                    adapter.changeSelected(2);
                } else if (positionNum.equals("0.2")) {
                    adapter.changeSelected(3);
                } else if (positionNum.equals("0.25")) {
                    adapter.changeSelected(4);
                } else if (positionNum.equals("0.3")) {
                    adapter.changeSelected(5);
                } else if (positionNum.equals("0.4")) {
                    adapter.changeSelected(6);
                } else if (positionNum.equals("0.5")) {
                    adapter.changeSelected(7);
                } else if (positionNum.equals("0.6")) {
                    adapter.changeSelected(8);
                } else if (positionNum.equals("0.8")) {
                    adapter.changeSelected(9);
                } else if (positionNum.equals("1.0")) {
                    adapter.changeSelected(10);
                } else if (positionNum.equals("1.2")) {
                    adapter.changeSelected(11);
                } else if (positionNum.equals("1.5")) {
                    adapter.changeSelected(12);
                } else if (positionNum.equals("2.0")) {
                    adapter.changeSelected(13);
                } else if (positionNum.equals("2.5")) {
                    adapter.changeSelected(14);
                }
            } else if (mRangeNum.equals("3")) {
                // The 3 m list starts two rows lower, with 0.06 and 0.08. Every shared value
                // therefore sits two indexes later than at 5 m: "0.1" is 2 and "1.5" is 14.
                if (positionNum.equals("0.06")) {
                    adapter.changeSelected(0);
                } else if (positionNum.equals("0.08")) {
                    adapter.changeSelected(1);
                } else if (positionNum.equals("0.1")) {
                    adapter.changeSelected(2);
                } else if (positionNum.equals("0.12")) {
                    adapter.changeSelected(3);
                } else if (positionNum.equals("0.15")) {
                    adapter.changeSelected(4);
                } else if (positionNum.equals("0.2")) {
                    adapter.changeSelected(5);
                } else if (positionNum.equals("0.25")) {
                    adapter.changeSelected(6);
                } else if (positionNum.equals("0.3")) {
                    adapter.changeSelected(7);
                } else if (positionNum.equals("0.4")) {
                    adapter.changeSelected(8);
                } else if (positionNum.equals("0.5")) {
                    adapter.changeSelected(9);
                } else if (positionNum.equals("0.6")) {
                    adapter.changeSelected(10);
                } else if (positionNum.equals("0.8")) {
                    adapter.changeSelected(11);
                } else if (positionNum.equals("1.0")) {
                    adapter.changeSelected(12);
                } else if (positionNum.equals("1.2")) {
                    adapter.changeSelected(13);
                } else if (positionNum.equals("1.5")) {
                    adapter.changeSelected(14);
                }
            }
        } else if (mVisionType.equals("E")) {
            // E and Children use the same mapping. For example, "1.0" gives 10 and "0.5" gives 7.
            if (positionNum.equals("0.1")) {
                adapter.changeSelected(0);
            } else if (positionNum.equals("0.12")) {
                adapter.changeSelected(1);
            } else if (positionNum.equals("0.15")) {
                adapter.changeSelected(2);
            } else if (positionNum.equals("0.2")) {
                adapter.changeSelected(3);
            } else if (positionNum.equals("0.25")) {
                adapter.changeSelected(4);
            } else if (positionNum.equals("0.3")) {
                adapter.changeSelected(5);
            } else if (positionNum.equals("0.4")) {
                adapter.changeSelected(6);
            } else if (positionNum.equals("0.5")) {
                adapter.changeSelected(7);
            } else if (positionNum.equals("0.6")) {
                adapter.changeSelected(8);
            } else if (positionNum.equals("0.8")) {
                adapter.changeSelected(9);
            } else if (positionNum.equals("1.0")) {
                adapter.changeSelected(10);
            } else if (positionNum.equals("1.2")) {
                adapter.changeSelected(11);
            } else if (positionNum.equals("1.5")) {
                adapter.changeSelected(12);
            } else if (positionNum.equals("2.0")) {
                adapter.changeSelected(13);
            } else if (positionNum.equals("2.5")) {
                adapter.changeSelected(14);
            }
        } else if (mVisionType.equals("Children")) {
            if (positionNum.equals("0.1")) {
                adapter.changeSelected(0);
            } else if (positionNum.equals("0.12")) {
                adapter.changeSelected(1);
            } else if (positionNum.equals("0.15")) {
                adapter.changeSelected(2);
            } else if (positionNum.equals("0.2")) {
                adapter.changeSelected(3);
            } else if (positionNum.equals("0.25")) {
                adapter.changeSelected(4);
            } else if (positionNum.equals("0.3")) {
                adapter.changeSelected(5);
            } else if (positionNum.equals("0.4")) {
                adapter.changeSelected(6);
            } else if (positionNum.equals("0.5")) {
                adapter.changeSelected(7);
            } else if (positionNum.equals("0.6")) {
                adapter.changeSelected(8);
            } else if (positionNum.equals("0.8")) {
                adapter.changeSelected(9);
            } else if (positionNum.equals("1.0")) {
                adapter.changeSelected(10);
            } else if (positionNum.equals("1.2")) {
                adapter.changeSelected(11);
            } else if (positionNum.equals("1.5")) {
                adapter.changeSelected(12);
            } else if (positionNum.equals("2.0")) {
                adapter.changeSelected(13);
            } else if (positionNum.equals("2.5")) {
                adapter.changeSelected(14);
            }
        }
    }

    /**
     * Order matters. Preferences come first because almost every step reads them. initView creates
     * the adapter before notifyAdapter and the list loader use it. initWhichType runs before
     * initWhichTypeAndLoadList so an unknown visionType is rewritten to "E" before the list is
     * chosen. The data callback is registered before the first send so the first reply reaches
     * this screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("data", MODE_PRIVATE);
        // On API 19 and later the translucent-status flag is ORed into the existing window flags
        // rather than replacing them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        ConstantValue.EYE_NUM_SHOW_FROM_SCREEN = true;
        setContentView(R.layout.activity_operate_eye);

        springAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_main_spring_small_to_big);

        makeAll2Zero();
        // Both dialogs report button presses to this activity's OnCenterItemClick overloads, which
        // tell them apart by parameter type.
        myDialog1 = new ChangeEyeDialog(this, R.layout.layout_change_eye_dialog, new int[]{R.id.dialog_btn});
        myDialog2 = new FinishEyeDialog(this, R.layout.layout_finish_eye_dialog, new int[]{R.id.dialog_btn});
        myDialog1.setOnCenterItemClickListener(this);
        myDialog2.setOnCenterItemClickListener(this);
        initView();
        fillView();
        initWhichType();
        initDirectionButton();
        initWhichTypeAndLoadList();
        //注册
        EApplication.getInstance().getmBle().setDataCallback(callback);
        // Puts the device on the default line as soon as the screen opens.
        EApplication.getInstance().getmBle().sendByBLE(stringToHexString(positionNum));

    }

    /**
     * Clears the four shared results so values from an earlier session are not read as this
     * session's. The result dialogs then fill them one tab at a time.
     */
    private void makeAll2Zero() {
        ConstantValue.rightVision = "";
        ConstantValue.leftVision = "";
        ConstantValue.rightVisionWithGlass = "";
        ConstantValue.leftVisionWithGlass = "";
    }

    /**
     * The counter starts at "0"; later changes arrive only as ERROR_AMOUNT events.
     */
    private void fillView() {
        tv_error_amount.setText("0");
    }

    /**
     * Asks the device for "getEye" each time the screen comes to the foreground and logs what
     * sendByBLE returns. It then refreshes the Bluetooth title, since the connection may have
     * changed while the screen was in the background.
     */
    @Override
    protected void onResume() {
        super.onResume();
        KLog.i("eyeResult", "发送了" + EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye")));
        initBtState();
    }


    /**
     * Chooses the line list from visionType: E, C at range "5" or "3", or Children. For C with any
     * other range it loads the 5 m list and shows a toast naming the range. Any other type loads
     * nothing here, which is why initWhichType rewrites unknown types to "E" before this runs.
     */
    private void initWhichTypeAndLoadList() {
        String visionType = preferences.getString("visionType", "E");
        Log.i("visionType", visionType);
        if (visionType.equals("E")) {
            initDataE();
        } else if (visionType.equals("C")) {
            mRangeNum = preferences.getString("range", "5");
            if (mRangeNum.equals("5")) {
                initDataC5();
            } else if (mRangeNum.equals("3")) {
                initDataC3();
            } else {
                initDataC5();
                ToastUtil.show(mRangeNum + "米距离不存在，请核对");
            }
        } else if (visionType.equals("Children")) {
            initDataChildren();
        }
    }

    /**
     * Shows the key panel for visionType and, once per type, starts the guide. The guide flag key
     * is visionType plus "Guide", e.g. "EGuide". Any other type is saved as "E" with apply(),
     * which updates the in-memory preferences at once, so the later getString in the list loader
     * already reads "E".
     */
    private void initWhichType() {
        mVisionType = preferences.getString("visionType", "E");
        Boolean guided = SPUtil.getBoolean(mVisionType + "Guide", false);
        Log.i("visionType", mVisionType);
        if (mVisionType.equals("E")) {
            rl_type_chooser_c.setVisibility(View.GONE);
            rl_type_chooser_children.setVisibility(View.GONE);
            rl_direction_chooser.setVisibility(View.VISIBLE);
            if (!guided) {
                showGuides(1);
            }
        } else if (mVisionType.equals("C")) {
            rl_type_chooser_c.setVisibility(View.VISIBLE);
            rl_direction_chooser.setVisibility(View.GONE);
            rl_type_chooser_children.setVisibility(View.GONE);
            if (!guided) {
                showGuides(2);
            }
        } else if (mVisionType.equals("Children")) {
            rl_type_chooser_c.setVisibility(View.GONE);
            rl_direction_chooser.setVisibility(View.GONE);
            rl_type_chooser_children.setVisibility(View.VISIBLE);
            if (!guided) {
                showGuides(3);
            }
        } else {
            ToastUtil.showLong("当前为视力筛查，已为您自动切换E字表");
            SharedPreferences sp = getSharedPreferences("data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editSp = sp.edit();
            editSp.putString("visionType", "E");
            editSp.apply();

            // The range is sent with an "E" prefix. "3" is sent as "E2Point5" and other values as
            // they are, e.g. "E5".
            String positionNum = SPUtil.getEnterTypeRangeNum("range");
            if (positionNum.equals("3")) {
                positionNum = "2Point5";
            }
            EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("E" + positionNum));
            //如果是五米，先把主控板的字表调整至三米，再调整至五米；三米时不做这一步
            if (positionNum.equals("5")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on its own thread so the waits do not block the UI: 4500 ms after
                        // the first command, then 500 ms between "3" and "5".
                        SystemClock.sleep(4500);
                        EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("3"));
                        SystemClock.sleep(500);
                        EApplication.getInstance().getmBle().sendByBLE(CodeUtil.stringToHexString("5"));
                    }
                }).start();
            }

            rl_type_chooser_c.setVisibility(View.GONE);
            rl_type_chooser_children.setVisibility(View.GONE);
            rl_direction_chooser.setVisibility(View.VISIBLE);
            if (!guided) {
                showGuides(1);
            }
        }
    }

    /**
     * The shown flag is saved before the guide appears, so even a guide left unfinished is not
     * offered again for this type. The argument is 1 for E, 2 for C and 3 for Children, and only
     * changes the guide texts.
     */
    private void showGuides(int i) {
        SPUtil.put(mVisionType + "Guide", true);
        guideStartE(1, i);
    }

    /**
     * Three-step chain. Step 1 points at the eye tabs, step 2 at the key area ll_center and step 3
     * at the bottom bar rl_bottom. A click on a step hides it and builds the next one, and step 3
     * ends the chain. guideView always holds the step on screen, so hide() in each callback closes
     * that step. A visionType outside 1..3 leaves the step 2 and 3 texts empty.
     */
    private void guideStartE(int order, int visionType) {
        switch (order) {
            case 1:
                TextView view1 = new TextView(this);
                view1.setText("点击可以切换受检眼睛");
                view1.setTextColor(getResources().getColor(R.color.white));
                view1.setTextSize(18f);
                view1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view1.setGravity(Gravity.CENTER);
                guideView = GuideView.Builder.newInstance(this)
                        .setTargetView(tabLayout)
                        .setCustomGuideView(view1)
                        .setDirction(GuideView.Direction.BOTTOM)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                guideView.hide();
                                guideStartE(2, visionType);
                            }
                        }).build();
                guideView.show();
                break;
            case 2:
                TextView view = new TextView(this);
                if (visionType == 1) {
                    view.setText("点击可以操作智能液晶视力表\n按患者所说的上下左右点击方向键");
                } else if (visionType == 2) {
                    view.setText("点击可以操作智能液晶视力表\n按患者所说的点击方向键");
                } else if (visionType == 3) {
                    view.setText("点击可以操作智能液晶视力表\n按患者所说的点击对应图像");
                }
                view.setTextColor(getResources().getColor(R.color.white));
                view.setTextSize(18f);
                view.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view.setGravity(Gravity.CENTER);
                guideView = GuideView.Builder.newInstance(this)
                        .setTargetView(ll_center)
                        .setCustomGuideView(view)
                        .setDirction(GuideView.Direction.BOTTOM)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                guideView.hide();
                                guideStartE(3, visionType);
                            }
                        }).build();
                guideView.show();
                break;
            case 3:
                TextView view2 = new TextView(this);
                if (visionType == 1) {
                    view2.setText("选择数值，点击数值可以变换E字方向\n点击下方按钮确认当前值");
                } else if (visionType == 2) {
                    view2.setText("选择数值，点击数值可以变换C字方向\n点击下方按钮确认当前值");
                } else if (visionType == 3) {
                    view2.setText("选择数值，点击数值可以变换图像\n点击下方按钮确认当前值");
                }
                view2.setTextColor(getResources().getColor(R.color.white));
                view2.setTextSize(18f);
                view2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                view2.setGravity(Gravity.CENTER);
                guideView = GuideView.Builder.newInstance(this)
                        .setTargetView(rl_bottom)
                        .setCustomGuideView(view2)
                        .setDirction(GuideView.Direction.TOP)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setRadius(0)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .setOnclickListener(new GuideView.OnClickCallback() {
                            @Override
                            public void onClickedGuideView() {
                                guideView.hide();
                            }
                        }).build();
                guideView.show();
                break;
        }
    }

    /**
     * Wires the four diagonal E keys and the Children picture keys to onClick; the four-way arrows
     * and the C keys are wired in initView. The picture fields must be set here before onClick can
     * see their ids.
     */
    private void initDirectionButton() {
        btn_upper_left = findViewById(R.id.btn_upper_left);
        btn_upper_right = findViewById(R.id.btn_upper_right);
        btn_lower_left = findViewById(R.id.btn_lower_left);
        btn_lower_right = findViewById(R.id.btn_lower_right);
        btn_upper_left.setOnClickListener(this);
        btn_upper_right.setOnClickListener(this);
        btn_lower_left.setOnClickListener(this);
        btn_lower_right.setOnClickListener(this);
        //儿童筛查
        duck = findViewById(R.id.duck);
        umbrella = findViewById(R.id.umbrella);
        apple = findViewById(R.id.apple);
        flower = findViewById(R.id.flower);
        cup = findViewById(R.id.cup);
        fish = findViewById(R.id.fish);
        scissors = findViewById(R.id.scissors);
        children_not_clear = findViewById(R.id.children_not_clear);
        cup.setOnClickListener(this);
        fish.setOnClickListener(this);
        scissors.setOnClickListener(this);
        children_not_clear.setOnClickListener(this);
        duck.setOnClickListener(this);
        umbrella.setOnClickListener(this);
        apple.setOnClickListener(this);
        flower.setOnClickListener(this);
    }

    /**
     * Each row pairs the line value with a second value, from 0.1 with 4.0 up to 2.0 with 5.3, and
     * every row starts unchecked. The last two rows, "9.0" and "0", are never sent to the device;
     * the item click only selects them and the confirm key builds their result locally.
     */
    private void initDataE() {
        //E字表为0.1~2.0，另加9.0和0
        OperateBean bean0 = new OperateBean();
        bean0.setCheckType(false);
        bean0.setEyeNum("0.1");
        bean0.setSmallEyeNum("4.0");
        list.add(bean0);

        OperateBean bean1 = new OperateBean();
        bean1.setCheckType(false);
        bean1.setEyeNum("0.12");
        bean1.setSmallEyeNum("4.1");
        list.add(bean1);

        OperateBean bean2 = new OperateBean();
        bean2.setCheckType(false);
        bean2.setEyeNum("0.15");
        bean2.setSmallEyeNum("4.2");
        list.add(bean2);

        OperateBean bean3 = new OperateBean();
        bean3.setCheckType(false);
        bean3.setEyeNum("0.2");
        bean3.setSmallEyeNum("4.3");
        list.add(bean3);

        OperateBean bean4 = new OperateBean();
        bean4.setCheckType(false);
        bean4.setEyeNum("0.25");
        bean4.setSmallEyeNum("4.4");
        list.add(bean4);

        OperateBean bean5 = new OperateBean();
        bean5.setCheckType(false);
        bean5.setEyeNum("0.3");
        bean5.setSmallEyeNum("4.5");
        list.add(bean5);

        OperateBean bean6 = new OperateBean();
        bean6.setCheckType(false);
        bean6.setEyeNum("0.4");
        bean6.setSmallEyeNum("4.6");
        list.add(bean6);

        OperateBean bean7 = new OperateBean();
        bean7.setCheckType(false);
        bean7.setEyeNum("0.5");
        bean7.setSmallEyeNum("4.7");
        list.add(bean7);

        OperateBean bean8 = new OperateBean();
        bean8.setCheckType(false);
        bean8.setEyeNum("0.6");
        bean8.setSmallEyeNum("4.8");
        list.add(bean8);

        OperateBean bean9 = new OperateBean();
        bean9.setCheckType(false);
        bean9.setEyeNum("0.8");
        bean9.setSmallEyeNum("4.9");
        list.add(bean9);

        OperateBean bean10 = new OperateBean();
        bean10.setCheckType(false);
        bean10.setEyeNum("1.0");
        bean10.setSmallEyeNum("5.0");
        list.add(bean10);

        OperateBean bean11 = new OperateBean();
        bean11.setCheckType(false);
        bean11.setEyeNum("1.2");
        bean11.setSmallEyeNum("5.1");
        list.add(bean11);

        OperateBean bean12 = new OperateBean();
        bean12.setCheckType(false);
        bean12.setEyeNum("1.5");
        bean12.setSmallEyeNum("5.2");
        list.add(bean12);

        OperateBean bean13 = new OperateBean();
        bean13.setCheckType(false);
        bean13.setEyeNum("2.0");
        bean13.setSmallEyeNum("5.3");
        list.add(bean13);

        OperateBean bean14 = new OperateBean();
        bean14.setCheckType(false);
        bean14.setEyeNum("9.0");
        bean14.setSmallEyeNum("9.0");
        list.add(bean14);

        OperateBean bean15 = new OperateBean();
        bean15.setCheckType(false);
        bean15.setEyeNum("0");
        bean15.setSmallEyeNum("0");
        list.add(bean15);

        // 至此一共16个了
        adapter.notifyDataSetChanged();
    }


    /**
     * 15 rows, from 0.1 with 4.0 to 2.5 with 5.4. There are no "9.0" or "0" rows, so on a C chart
     * the confirm key always sends "true".
     */
    private void initDataC5() {
        //C字表为0.1~2.5

        OperateBean bean0 = new OperateBean();
        bean0.setCheckType(false);
        bean0.setEyeNum("0.1");
        bean0.setSmallEyeNum("4.0");
        list.add(bean0);

        OperateBean bean1 = new OperateBean();
        bean1.setCheckType(false);
        bean1.setEyeNum("0.12");
        bean1.setSmallEyeNum("4.1");
        list.add(bean1);

        OperateBean bean2 = new OperateBean();
        bean2.setCheckType(false);
        bean2.setEyeNum("0.15");
        bean2.setSmallEyeNum("4.2");
        list.add(bean2);

        OperateBean bean3 = new OperateBean();
        bean3.setCheckType(false);
        bean3.setEyeNum("0.2");
        bean3.setSmallEyeNum("4.3");
        list.add(bean3);

        OperateBean bean4 = new OperateBean();
        bean4.setCheckType(false);
        bean4.setEyeNum("0.25");
        bean4.setSmallEyeNum("4.4");
        list.add(bean4);

        OperateBean bean5 = new OperateBean();
        bean5.setCheckType(false);
        bean5.setEyeNum("0.3");
        bean5.setSmallEyeNum("4.5");
        list.add(bean5);

        OperateBean bean6 = new OperateBean();
        bean6.setCheckType(false);
        bean6.setEyeNum("0.4");
        bean6.setSmallEyeNum("4.6");
        list.add(bean6);

        OperateBean bean7 = new OperateBean();
        bean7.setCheckType(false);
        bean7.setEyeNum("0.5");
        bean7.setSmallEyeNum("4.7");
        list.add(bean7);

        OperateBean bean8 = new OperateBean();
        bean8.setCheckType(false);
        bean8.setEyeNum("0.6");
        bean8.setSmallEyeNum("4.8");
        list.add(bean8);

        OperateBean bean9 = new OperateBean();
        bean9.setCheckType(false);
        bean9.setEyeNum("0.8");
        bean9.setSmallEyeNum("4.9");
        list.add(bean9);

        OperateBean bean10 = new OperateBean();
        bean10.setCheckType(false);
        bean10.setEyeNum("1.0");
        bean10.setSmallEyeNum("5.0");
        list.add(bean10);

        OperateBean bean11 = new OperateBean();
        bean11.setCheckType(false);
        bean11.setEyeNum("1.2");
        bean11.setSmallEyeNum("5.1");
        list.add(bean11);

        OperateBean bean12 = new OperateBean();
        bean12.setCheckType(false);
        bean12.setEyeNum("1.5");
        bean12.setSmallEyeNum("5.2");
        list.add(bean12);

        OperateBean bean13 = new OperateBean();
        bean13.setCheckType(false);
        bean13.setEyeNum("2.0");
        bean13.setSmallEyeNum("5.3");
        list.add(bean13);

        OperateBean bean14 = new OperateBean();
        bean14.setCheckType(false);
        bean14.setEyeNum("2.5");
        bean14.setSmallEyeNum("5.4");
        list.add(bean14);

        adapter.notifyDataSetChanged();
    }

    /**
     * 15 rows from 0.06 with 3.8 to 1.5 with 5.2. The list is two rows lower than the 5 m list and
     * has no 2.0 or 2.5, which is the shift notifyAdapter applies for range "3".
     */
    private void initDataC3() {
        //当C字表为三米时也要进行初始化
        OperateBean bean0 = new OperateBean();
        bean0.setCheckType(false);
        bean0.setEyeNum("0.06");
        bean0.setSmallEyeNum("3.8");
        list.add(bean0);

        OperateBean bean1 = new OperateBean();
        bean1.setCheckType(false);
        bean1.setEyeNum("0.08");
        bean1.setSmallEyeNum("3.9");
        list.add(bean1);

        OperateBean bean2 = new OperateBean();
        bean2.setCheckType(false);
        bean2.setEyeNum("0.1");
        bean2.setSmallEyeNum("4.0");
        list.add(bean2);

        OperateBean bean3 = new OperateBean();
        bean3.setCheckType(false);
        bean3.setEyeNum("0.12");
        bean3.setSmallEyeNum("4.1");
        list.add(bean3);

        OperateBean bean4 = new OperateBean();
        bean4.setCheckType(false);
        bean4.setEyeNum("0.15");
        bean4.setSmallEyeNum("4.2");
        list.add(bean4);

        OperateBean bean5 = new OperateBean();
        bean5.setCheckType(false);
        bean5.setEyeNum("0.2");
        bean5.setSmallEyeNum("4.3");
        list.add(bean5);

        OperateBean bean6 = new OperateBean();
        bean6.setCheckType(false);
        bean6.setEyeNum("0.25");
        bean6.setSmallEyeNum("4.4");
        list.add(bean6);

        OperateBean bean7 = new OperateBean();
        bean7.setCheckType(false);
        bean7.setEyeNum("0.3");
        bean7.setSmallEyeNum("4.5");
        list.add(bean7);

        OperateBean bean8 = new OperateBean();
        bean8.setCheckType(false);
        bean8.setEyeNum("0.4");
        bean8.setSmallEyeNum("4.6");
        list.add(bean8);

        OperateBean bean9 = new OperateBean();
        bean9.setCheckType(false);
        bean9.setEyeNum("0.5");
        bean9.setSmallEyeNum("4.7");
        list.add(bean9);

        OperateBean bean10 = new OperateBean();
        bean10.setCheckType(false);
        bean10.setEyeNum("0.6");
        bean10.setSmallEyeNum("4.8");
        list.add(bean10);

        OperateBean bean11 = new OperateBean();
        bean11.setCheckType(false);
        bean11.setEyeNum("0.8");
        bean11.setSmallEyeNum("4.9");
        list.add(bean11);

        OperateBean bean12 = new OperateBean();
        bean12.setCheckType(false);
        bean12.setEyeNum("1.0");
        bean12.setSmallEyeNum("5.0");
        list.add(bean12);

        OperateBean bean13 = new OperateBean();
        bean13.setCheckType(false);
        bean13.setEyeNum("1.2");
        bean13.setSmallEyeNum("5.1");
        list.add(bean13);

        OperateBean bean14 = new OperateBean();
        bean14.setCheckType(false);
        bean14.setEyeNum("1.5");
        bean14.setSmallEyeNum("5.2");
        list.add(bean14);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same pairs as the first 13 E rows, so indexes 0..12 mean the same values in both lists.
     */
    private void initDataChildren() {
        //儿童字表只有0.1-1.5
        OperateBean bean0 = new OperateBean();
        bean0.setCheckType(false);
        bean0.setEyeNum("0.1");
        bean0.setSmallEyeNum("4.0");
        list.add(bean0);

        OperateBean bean1 = new OperateBean();
        bean1.setCheckType(false);
        bean1.setEyeNum("0.12");
        bean1.setSmallEyeNum("4.1");
        list.add(bean1);

        OperateBean bean2 = new OperateBean();
        bean2.setCheckType(false);
        bean2.setEyeNum("0.15");
        bean2.setSmallEyeNum("4.2");
        list.add(bean2);

        OperateBean bean3 = new OperateBean();
        bean3.setCheckType(false);
        bean3.setEyeNum("0.2");
        bean3.setSmallEyeNum("4.3");
        list.add(bean3);

        OperateBean bean4 = new OperateBean();
        bean4.setCheckType(false);
        bean4.setEyeNum("0.25");
        bean4.setSmallEyeNum("4.4");
        list.add(bean4);

        OperateBean bean5 = new OperateBean();
        bean5.setCheckType(false);
        bean5.setEyeNum("0.3");
        bean5.setSmallEyeNum("4.5");
        list.add(bean5);

        OperateBean bean6 = new OperateBean();
        bean6.setCheckType(false);
        bean6.setEyeNum("0.4");
        bean6.setSmallEyeNum("4.6");
        list.add(bean6);

        OperateBean bean7 = new OperateBean();
        bean7.setCheckType(false);
        bean7.setEyeNum("0.5");
        bean7.setSmallEyeNum("4.7");
        list.add(bean7);

        OperateBean bean8 = new OperateBean();
        bean8.setCheckType(false);
        bean8.setEyeNum("0.6");
        bean8.setSmallEyeNum("4.8");
        list.add(bean8);

        OperateBean bean9 = new OperateBean();
        bean9.setCheckType(false);
        bean9.setEyeNum("0.8");
        bean9.setSmallEyeNum("4.9");
        list.add(bean9);

        OperateBean bean10 = new OperateBean();
        bean10.setCheckType(false);
        bean10.setEyeNum("1.0");
        bean10.setSmallEyeNum("5.0");
        list.add(bean10);

        OperateBean bean11 = new OperateBean();
        bean11.setCheckType(false);
        bean11.setEyeNum("1.2");
        bean11.setSmallEyeNum("5.1");
        list.add(bean11);

        OperateBean bean12 = new OperateBean();
        bean12.setCheckType(false);
        bean12.setEyeNum("1.5");
        bean12.setSmallEyeNum("5.2");
        list.add(bean12);
        // 至此一共13个，比E表少了三个
        adapter.notifyDataSetChanged();
    }

    /**
     * EventBus delivers these on the main thread, and only between onStart and onStop. Events with
     * a null name or value are ignored. BT_STATE refreshes the title, "disconnect" shows the
     * lost-connection text, ERROR_AMOUNT "0" resets the counter and "1" adds one. Any other
     * ERROR_AMOUNT value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        if (event != null && event.getName() != null && event.getValue() != null) {
            if (event.getName().equals("BT_STATE")) {
                initBtState();
            } else if (event != null && event.getName().equals("disconnect")) {
                tv_name.setText("蓝牙连接已断开");
                tv_name.setTextColor(getResources().getColor(R.color.black));
            } else if (event.getName().equals("ERROR_AMOUNT")) {
                if (event.getValue().equals("0")) {
                    tv_error_amount.setText("0");
                } else if (event.getValue().equals("1")) {
                    // The counter text is the only store of the count, so it is parsed back each
                    // time; a reset rewrites it to "0".
                    int i = Integer.parseInt(tv_error_amount.getText().toString()) + 1;
                    tv_error_amount.setText(String.valueOf(i));
                }
            }
        }
    }

    /**
     * Registration is paired with unregister in onStop. Counter events posted while the screen is
     * stopped are therefore not delivered here, and the count does not change in that time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the title from the client state of the saved device address. Connected shows the
     * saved device name. Disconnected, or Bluetooth switched off, shows the plain title, and
     * connecting shows the connecting text. Any other status leaves the text unchanged.
     */
    private void initBtState() {
        if (ClientManager.getClient().isBluetoothOpened()) {
            if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTED) {
                tv_name.setText("已连接" + MacUtil.getBluetoothName(this));
                tv_name.setTextColor(getResources().getColor(R.color.input));
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_DISCONNECTED) {
                tv_name.setText("视力筛查(视力筛查)");
                tv_name.setTextColor(getResources().getColor(R.color.black));
            } else if (ClientManager.getClient().getConnectStatus(MacUtil.getBluetoothMac(this)) == Constants.STATUS_DEVICE_CONNECTING) {
                tv_name.setText("视力筛查(正在连接蓝牙)");
                tv_name.setTextColor(getResources().getColor(R.color.black));
            }
        } else {
            tv_name.setText("视力筛查(视力筛查)");
            tv_name.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * Finds the views, wires the C and arrow keys to onClick and builds the adapter over list with
     * the "format" preference. It also sets the default line, adds the four tabs and attaches the
     * tab listener. list is still empty here; the loader called later in onCreate fills it and
     * calls notifyDataSetChanged.
     */
    private void initView() {
        ll_center = findViewById(R.id.ll_center);
        rl_bottom = findViewById(R.id.rl_bottom);
        tv_help = findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);
        tv_error_amount = findViewById(R.id.tv_error_amount);
        tv_name = findViewById(R.id.tv_name);
        rl_direction_chooser = findViewById(R.id.rl_direction_chooser);
        rl_type_chooser_c = findViewById(R.id.rl_type_chooser_c);
        rl_type_chooser_children = findViewById(R.id.rl_type_chooser_children);
        tv_c_upper_left = findViewById(R.id.c_upper_left);
        tv_c_upper = findViewById(R.id.c_upper);
        tv_upper_right = findViewById(R.id.c_upper_right);
        tv_c_left = findViewById(R.id.c_left);
        tv_c_not_clear = findViewById(R.id.c_not_clear);
        tv_c_lower_left = findViewById(R.id.c_lower_left);
        tv_c_lower = findViewById(R.id.c_lower);
        tv_c_lower_right = findViewById(R.id.c_lower_right);
        tv_c_right = findViewById(R.id.c_right);
        tv_c_upper_left.setOnClickListener(this);
        tv_c_upper.setOnClickListener(this);
        tv_upper_right.setOnClickListener(this);
        tv_c_left.setOnClickListener(this);
        tv_c_not_clear.setOnClickListener(this);
        tv_c_lower_left.setOnClickListener(this);
        tv_c_lower.setOnClickListener(this);
        tv_c_lower_right.setOnClickListener(this);
        tv_c_right.setOnClickListener(this);
        iv_next_e = findViewById(R.id.iv_next_e);
        recyclerView = findViewById(R.id.recycler_eye);
        String format = preferences.getString("format", "1");
        adapter = new OperateEyeAdapter(list, this, format);
        recyclerView.setAdapter(adapter);

        // The "position" preference defaults to "5". Only the exact value "1" gives "1.0";
        // anything else, the default included, gives "0.5". The selection is then set before any
        // rows exist.
        positionNum=getSharedPreferences("data", MODE_PRIVATE).getString("position","5");
        if (positionNum.equals("1")){
            positionNum = "1.0";
        } else {
            positionNum = "0.5";
        }
        notifyAdapter(positionNum);
        tabLayout = findViewById(R.id.tab);
        choose_top = findViewById(R.id.choose_top);
        choose_left = findViewById(R.id.choose_left);
        choose_right = findViewById(R.id.choose_right);
        choose_bottom = findViewById(R.id.choose_bottom);
        iv_back = findViewById(R.id.iv_back);
        no_see = findViewById(R.id.no_see);
        text_true = findViewById(R.id.text_true);
        choose_top.setOnClickListener(this);
        choose_left.setOnClickListener(this);
        choose_right.setOnClickListener(this);
        choose_bottom.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        no_see.setOnClickListener(this);
        text_true.setOnClickListener(this);

        // Entries "9.0" and "0" are selected without a send. "确定" sends "true" and then "getEye".
        // Any other value is sent to the chart, followed by "getEye". The error count is reset
        // only when changeSelected returns an index other than the one clicked.
        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (list.get(i).getEyeNum().equals("9.0")) {
                    mPosition = i;
                    if (adapter.changeSelected(i) != i) {
                        EventBus.getDefault().post(new CommonEvent("ERROR_AMOUNT", "0"));
                    }
                    // Index 0 is "0.1" for E, C at 5 m and Children, but "0.06" in the C 3 m list;
                    // the flag still follows the index.
                    if (i == 0) {
                        isZeroPointOne = true;
                    } else {
                        isZeroPointOne = false;
                    }
                } else if (list.get(i).getEyeNum().equals("0")) {
                    mPosition = i;
                    if (adapter.changeSelected(i) != i) {
                        EventBus.getDefault().post(new CommonEvent("ERROR_AMOUNT", "0"));
                    }
                    if (i == 0) {
                        isZeroPointOne = true;
                    } else {
                        isZeroPointOne = false;
                    }
                } else if (list.get(i).getEyeNum().equals("确定")) {
                    EApplication.getInstance().getmBle().sendByBLE(stringToHexString("true"));
                    // A "确定" row sends "true" before it is selected, and it does not update
                    // mPosition or the error counter.
                    adapter.changeSelected(i);
                    EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                } else {
                    //进行操作
                    mPosition = i;
                    // The row's own value text is sent, e.g. "0.8" becomes "302e38" after hex
                    // encoding. "getEye" follows to fetch the device's new state.
                    EApplication.getInstance().getmBle().sendByBLE(stringToHexString(list.get(i).getEyeNum()));
                    if (adapter.changeSelected(i) != i) {
                        EventBus.getDefault().post(new CommonEvent("ERROR_AMOUNT", "0"));
                    }
                    if (i == 0) {
                        isZeroPointOne = true;
                    } else {
                        isZeroPointOne = false;
                    }
                    EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                }
            }
        });

        // Read once for the tab titles. onTabSelected reads it again for tabs 0 and 1, while tabs
        // 2 and 3 use this captured value.
        String region = (String) SPUtil.get("region", "nation");

        // Both title sets are added in the same order, so tab index 0..3 always matches the
        // tabPosition meanings used for the four result fields.
        if (region.equals("SHI_WU_SHENG_YAN_KANG")) {
            tabLayout.addTab(tabLayout.newTab().setText("生活视力右"));
            tabLayout.addTab(tabLayout.newTab().setText("生活视力左"));
            tabLayout.addTab(tabLayout.newTab().setText("最佳矫正视力右"));
            tabLayout.addTab(tabLayout.newTab().setText("最佳矫正视力左"));
        } else {
            tabLayout.addTab(tabLayout.newTab().setText("裸眼右"));
            tabLayout.addTab(tabLayout.newTab().setText("裸眼左"));
            tabLayout.addTab(tabLayout.newTab().setText("戴镜右"));
            tabLayout.addTab(tabLayout.newTab().setText("戴镜左"));
        }

        // Sets tabPosition and eyeName, the title used in result dialogs, from the tab index, then
        // tells the device "next". The listener is attached after the tabs are added, so
        // TabLayout's automatic selection of the first added tab does not send "next".
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {//裸眼右
                    tabPosition = 0;
                    eyeName = "裸眼右";
                    String region = (String) SPUtil.get("region", "nation");
                    if (region.equals("SHI_WU_SHENG_YAN_KANG")) {
                        eyeName = "生活视力右";
                    }
                } else if (tab.getPosition() == 1) {//裸眼左
                    tabPosition = 1;
                    eyeName = "裸眼左";
                    String region = (String) SPUtil.get("region", "nation");
                    if (region.equals("SHI_WU_SHENG_YAN_KANG")) {
                        eyeName = "生活视力左";
                    }
                } else if (tab.getPosition() == 2) {//戴镜右
                    tabPosition = 2;
                    eyeName = "戴镜右";
                    if (region.equals("SHI_WU_SHENG_YAN_KANG")) {
                        eyeName = "最佳矫正视力右";
                    }
                } else if (tab.getPosition() == 3) {//戴镜左
                    tabPosition = 3;
                    eyeName = "戴镜左";
                    if (region.equals("SHI_WU_SHENG_YAN_KANG")) {
                        eyeName = "最佳矫正视力左";
                    }
                }
                //告知硬件切换字符
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("next"));

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Each answer key sends one direction word and then "getEye" to fetch the device's next state.
     * E, C and picture keys share words. The E and C upper-left keys both send "upperLeft", the
     * cup sends "upperRight", the fish "lowerRight", the scissors "lowerLeft", and the duck,
     * umbrella, apple and flower send "left", "top", "right" and "bottom".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_help:
                WebPageShell.launch(OperateEyeActivity.this, "https://www.helpdesk.example/ow/mobi/helpcenter", null, null);
                break;
            case R.id.btn_upper_left:
            case R.id.c_upper_left:
                //左上
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("upperLeft"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.btn_lower_left:
            case R.id.c_lower_left:
            case R.id.scissors:
                //左下
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("lowerLeft"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.btn_upper_right:
            case R.id.c_upper_right:
            case R.id.cup:
                //右上
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("upperRight"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.btn_lower_right:
            case R.id.c_lower_right:
            case R.id.fish:
                //右下
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("lowerRight"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.choose_top:
            case R.id.c_upper:
                //上
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("top"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.choose_left:
            case R.id.c_left:
                //左
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("left"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.choose_right:
            case R.id.c_right:
                //右
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("right"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.choose_bottom:
            case R.id.c_lower:
                //下
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("bottom"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            // "noSee" is sent alone, without a following "getEye".
            case R.id.no_see:
            case R.id.c_not_clear:
            case R.id.children_not_clear:
                //看不清
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("noSee"));
                break;
            case R.id.iv_back:
                //退出
                finish();
                break;
            // The row selected in the grid decides the path. "9.0" and "0" build the result dialog
            // here, with no device round trip. Any other row sends "true" and then "getEye", and
            // the result arrives later through the callback as a dotted value.
            case R.id.text_true:
                Log.e("看看", "是不是走这了+++++++");
                if (list.get(adapter.getCurrentSelect()).getEyeNum().equals("9.0")) {
                    // Stored raw in the current tab's field. The dialog message is then replaced
                    // by text converted according to the "format" preference, and mFinalData is
                    // cleared just before the dialog is shown.
                    mFinalData = "9.0";
                    if (tabPosition == 0) {
                        rightEye = mFinalData;
                    } else if (tabPosition == 1) {
                        leftEye = mFinalData;
                    } else if (tabPosition == 2) {
                        rightEyeYes = mFinalData;
                    } else if (tabPosition == 3) {
                        leftEyeYes = mFinalData;
                    }

                    Log.e("看看这个走了几次", "可能不止一次");
                    dialog = new EyeNumDialog(OperateEyeActivity.this, R.style.eye_change_dialog);
                    dialog.setMessage(mFinalData);

                    if (preferences.getString("format", "1").equals("1")) {
                        mFinalData = UtilConvert.convertWufen2Xiaoshu(mFinalData);
                    } else {
                        mFinalData = UtilConvert.convertXiaoshu2Wufen(mFinalData);
                    }
                    dialog.setMessage(mFinalData);
                    dialog.setTitle(eyeName + "筛查结果为：");
                    if (!dialog.isShowing()) {
                        mFinalData = "";
                        dialog.show();
                    }
                    // Continue on a local result differs from the device-result path in three
                    // ways: it also sends positionNum to the device before "getEye", it clears
                    // isZeroPointOne, and it keeps the same copy-then-overwrite order and tab
                    // stepping.
                    dialog.setYesOnclickListener("继续筛查", new EyeNumDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick(String str) {
                            notifyAdapter(positionNum);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString(positionNum));
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                            if (tabPosition == 0) {
                                ConstantValue.rightVision = rightEye;
                            } else if (tabPosition == 1) {
                                ConstantValue.leftVision = leftEye;
                            } else if (tabPosition == 2) {
                                ConstantValue.rightVisionWithGlass = rightEyeYes;
                            } else if (tabPosition == 3) {
                                ConstantValue.leftVisionWithGlass = leftEyeYes;
                            }


                            if (tabPosition == 0) {
                                rightEye = str;
                            } else if (tabPosition == 1) {
                                leftEye = str;
                            } else if (tabPosition == 2) {
                                rightEyeYes = str;
                            } else if (tabPosition == 3) {
                                leftEyeYes = str;
                            }
                            //判断还有没有剩下的选项卡
                            if (tabPosition == 3) {
                                tabLayout.getTabAt(tabPosition).select();
                                dialog.dismiss();
                            } else {
                                tabPosition++;
                                tabLayout.getTabAt(tabPosition).select();
                                dialog.dismiss();
                            }

                            isZeroPointOne = false;
                        }
                    });
                    // Finish on a local result commits the current tab's stored value to
                    // ConstantValue, keeps str only in the local field, then closes the screen.
                    dialog.setNoOnclickListener("完成筛查", new EyeNumDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick(String str) {
                            if (tabPosition == 0) {
                                ConstantValue.rightVision = rightEye;
                            } else if (tabPosition == 1) {
                                ConstantValue.leftVision = leftEye;
                            } else if (tabPosition == 2) {
                                ConstantValue.rightVisionWithGlass = rightEyeYes;
                            } else if (tabPosition == 3) {
                                ConstantValue.leftVisionWithGlass = leftEyeYes;
                            }

                            if (tabPosition == 0) {
                                rightEye = str;
                            } else if (tabPosition == 1) {
                                leftEye = str;
                            } else if (tabPosition == 2) {
                                rightEyeYes = str;
                            } else if (tabPosition == 3) {
                                leftEyeYes = str;
                            }

                            dialog.dismiss();
                            finish();

                            isZeroPointOne = false;
                        }
                    });
                    notifyAdapter(positionNum);
                } else if (list.get(adapter.getCurrentSelect()).getEyeNum().equals("0")) {
                    mFinalData = "0";
                    if (tabPosition == 0) {
                        rightEye = mFinalData;
                    } else if (tabPosition == 1) {
                        leftEye = mFinalData;
                    } else if (tabPosition == 2) {
                        rightEyeYes = mFinalData;
                    } else if (tabPosition == 3) {
                        leftEyeYes = mFinalData;
                    }

                    Log.e("看看这个走了几次", "可能不止一次");
                    dialog = new EyeNumDialog(OperateEyeActivity.this, R.style.eye_change_dialog);
                    dialog.setMessage(mFinalData);

                    if (preferences.getString("format", "1").equals("1")) {
                        mFinalData = UtilConvert.convertWufen2Xiaoshu(mFinalData);
                    } else {
                        mFinalData = UtilConvert.convertXiaoshu2Wufen(mFinalData);
                    }
                    dialog.setMessage(mFinalData);
                    dialog.setTitle(eyeName + "筛查结果为：");
                    if (!dialog.isShowing()) {
                        mFinalData = "";
                        dialog.show();
                    }
                    dialog.setYesOnclickListener("继续筛查", new EyeNumDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick(String str) {
                            notifyAdapter(positionNum);
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString(positionNum));
                            EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                            if (tabPosition == 0) {
                                ConstantValue.rightVision = rightEye;
                            } else if (tabPosition == 1) {
                                ConstantValue.leftVision = leftEye;
                            } else if (tabPosition == 2) {
                                ConstantValue.rightVisionWithGlass = rightEyeYes;
                            } else if (tabPosition == 3) {
                                ConstantValue.leftVisionWithGlass = leftEyeYes;
                            }


                            if (tabPosition == 0) {
                                rightEye = str;
                            } else if (tabPosition == 1) {
                                leftEye = str;
                            } else if (tabPosition == 2) {
                                rightEyeYes = str;
                            } else if (tabPosition == 3) {
                                leftEyeYes = str;
                            }
                            //判断还有没有剩下的选项卡
                            if (tabPosition == 3) {
                                tabLayout.getTabAt(tabPosition).select();
                                dialog.dismiss();
                            } else {
                                tabPosition++;
                                tabLayout.getTabAt(tabPosition).select();
                                dialog.dismiss();
                            }


                            isZeroPointOne = false;
                        }
                    });
                    dialog.setNoOnclickListener("完成筛查", new EyeNumDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick(String str) {
                            if (tabPosition == 0) {
                                ConstantValue.rightVision = rightEye;
                            } else if (tabPosition == 1) {
                                ConstantValue.leftVision = leftEye;
                            } else if (tabPosition == 2) {
                                ConstantValue.rightVisionWithGlass = rightEyeYes;
                            } else if (tabPosition == 3) {
                                ConstantValue.leftVisionWithGlass = leftEyeYes;
                            }

                            if (tabPosition == 0) {
                                rightEye = str;
                            } else if (tabPosition == 1) {
                                leftEye = str;
                            } else if (tabPosition == 2) {
                                rightEyeYes = str;
                            } else if (tabPosition == 3) {
                                leftEyeYes = str;
                            }

                            dialog.dismiss();
                            finish();

                            isZeroPointOne = false;
                        }
                    });
                    notifyAdapter(positionNum);
                } else {
                    EApplication.getInstance().getmBle().sendByBLE(stringToHexString("true"));
                    EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                }
                break;
            case R.id.duck:
                //儿童左字
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("left"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.umbrella:
                //儿童上字
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("top"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.apple:
                //儿童右字
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("right"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
            case R.id.flower:
                //儿童下字
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("bottom"));
                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                break;
        }
    }

    /**
     * Offers values below the chart's lowest line, each with a distance label, and turns the
     * chosen one into a result dialog. "getEye" is sent first so the device reports its state.
     * Format "2" lists 3.9 down to 3.3, while "1" and any other value list 0.09 down to 0.03; both
     * end with "9" and "0". dataChild pairs with data by index, e.g. "0.06" with "(2米)". With a
     * format other than "1" or "2" the hint keeps its layout text.
     */
    private void smallerThanZeroPointOneAndShowDiaglog() {
        //视力检查为0.1以下
        EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
        CommonDialog commonDialog = new CommonDialog(this, R.layout.layout_eye_num_smaller_than_zero_point_one_dialog,
                new int[]{R.id.rcv_smaller_than_zero_point_one, R.id.tv_cancel, R.id.tv_sure});
        commonDialog.show();
        TextView tv_hint = commonDialog.findViewById(R.id.tv_hint);
        if (preferences.getString("format", "1").equals("1")) {
            tv_hint.setText("小于0.1之后需让筛查者根据距离进行筛查");
        } else if (preferences.getString("format", "1").equals("2")) {
            tv_hint.setText("小于4.0之后需让筛查者根据距离进行筛查");
        }
        // Width comes from the d_311 dimension and height wraps the content.
        commonDialog.setParams(R.dimen.d_311, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView rcv_smaller_than_zero_point_one = commonDialog.findViewById(R.id.rcv_smaller_than_zero_point_one);
        List<String> data = new ArrayList<>();
        List<String> dataChild = new ArrayList<>();

        if (preferences.getString("format", "1").equals("1")) {
            data.add("0.09");
            data.add("0.08");
            data.add("0.07");
            data.add("0.06");
            data.add("0.05");
            data.add("0.04");
            data.add("0.03");
            data.add("9");
            data.add("0");

            dataChild.add("(4米)");
            dataChild.add("(3米)");
            dataChild.add("(2.5米)");
            dataChild.add("(2米)");
            dataChild.add("(1.5米)");
            dataChild.add("(1.2米)");
            dataChild.add("(1米)");
            dataChild.add("(视力缺失)");
            dataChild.add("(角膜塑形值缺失)");
        } else if (preferences.getString("format", "1").equals("2")) {
            data.add("3.9");
            data.add("3.8");
            data.add("3.7");
            data.add("3.6");
            data.add("3.5");
            data.add("3.4");
            data.add("3.3");
            data.add("9");
            data.add("0");

            dataChild.add("(4米)");
            dataChild.add("(3米)");
            dataChild.add("(2.5米)");
            dataChild.add("(2米)");
            dataChild.add("(1.5米)");
            dataChild.add("(1.2米)");
            dataChild.add("(1米)");
            dataChild.add("(视力缺失)");
            dataChild.add("(角膜塑形值缺失)");
        } else {
            data.add("0.09");
            data.add("0.08");
            data.add("0.07");
            data.add("0.06");
            data.add("0.05");
            data.add("0.04");
            data.add("0.03");
            data.add("9");
            data.add("0");

            dataChild.add("(4米)");
            dataChild.add("(3米)");
            dataChild.add("(2.5米)");
            dataChild.add("(2米)");
            dataChild.add("(1.5米)");
            dataChild.add("(1.2米)");
            dataChild.add("(1米)");
            dataChild.add("(视力缺失)");
            dataChild.add("(角膜塑形值缺失)");
        }

        // Three columns, so the nine entries fill three rows.
        rcv_smaller_than_zero_point_one.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));

        SmallerThanZeroPointOneAdapter adapter = new SmallerThanZeroPointOneAdapter(this, data, dataChild);
        adapter.setItemClickListener(new SmallerThanZeroPointOneAdapter.ItemClickListener() {
            @Override
            public void click(int pos, View view) {
                // Reads the shown top text into mFinalData. It then paints every visible child of
                // the RecyclerView gray before marking the tapped view green, so only one entry
                // looks selected.
                mFinalData = ((TextView) view.findViewById(R.id.tv_top)).getText().toString();
                for (int i = 0; i < ((RecyclerView) view.getParent()).getChildCount(); i++) {
                    ((RecyclerView) view.getParent()).getChildAt(i).setBackgroundResource(R.drawable.bg_jiancha_light_gray);
                }
                view.setBackgroundResource(R.drawable.bg_jiancha_green);
            }
        });
        rcv_smaller_than_zero_point_one.setAdapter(adapter);

        // A touch outside does not close the dialog; it closes only through its buttons. Cancel
        // and sure both reach centerDialog.dismiss() at the end.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setOnCenterItemClickListener(new CommonDialog.OnCenterItemClickListener() {
            @Override
            public void OnCenterItemClick(CommonDialog centerDialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        break;
                    case R.id.tv_sure:
                        // mFinalData holds the last tapped entry, or "" if nothing was tapped
                        // since the last result dialog was shown. The value is stored raw in the
                        // current tab's field, then converted for display as on the local confirm
                        // path.
                        if (tabPosition == 0) {
                            rightEye = mFinalData;
                        } else if (tabPosition == 1) {
                            leftEye = mFinalData;
                        } else if (tabPosition == 2) {
                            rightEyeYes = mFinalData;
                        } else if (tabPosition == 3) {
                            leftEyeYes = mFinalData;
                        }

                        Log.e("看看这个走了几次", "可能不止一次");
                        dialog = new EyeNumDialog(OperateEyeActivity.this, R.style.eye_change_dialog);
                        dialog.setMessage(mFinalData);

                        if (preferences.getString("format", "1").equals("1")) {
                            mFinalData = UtilConvert.convertWufen2Xiaoshu(mFinalData);
                        } else {
                            mFinalData = UtilConvert.convertXiaoshu2Wufen(mFinalData);
                        }
                        dialog.setMessage(mFinalData);
                        dialog.setTitle(eyeName + "筛查结果为：");
                        if (!dialog.isShowing()) {
                            mFinalData = "";
                            dialog.show();
                        }
                        // The continue and finish buttons behave as on the local "9.0" and "0"
                        // paths: they send the default line and "getEye", copy then overwrite the
                        // tab field, step or finish, and clear isZeroPointOne.
                        dialog.setYesOnclickListener("继续筛查", new EyeNumDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick(String str) {
                                notifyAdapter(positionNum);
                                EApplication.getInstance().getmBle().sendByBLE(stringToHexString(positionNum));
                                EApplication.getInstance().getmBle().sendByBLE(stringToHexString("getEye"));
                                if (tabPosition == 0) {
                                    ConstantValue.rightVision = rightEye;
                                } else if (tabPosition == 1) {
                                    ConstantValue.leftVision = leftEye;
                                } else if (tabPosition == 2) {
                                    ConstantValue.rightVisionWithGlass = rightEyeYes;
                                } else if (tabPosition == 3) {
                                    ConstantValue.leftVisionWithGlass = leftEyeYes;
                                }

                                if (tabPosition == 0) {
                                    rightEye = str;
                                } else if (tabPosition == 1) {
                                    leftEye = str;
                                } else if (tabPosition == 2) {
                                    rightEyeYes = str;
                                } else if (tabPosition == 3) {
                                    leftEyeYes = str;
                                }
                                //判断还有没有剩下的选项卡
                                if (tabPosition == 3) {
                                    tabLayout.getTabAt(tabPosition).select();
                                    dialog.dismiss();
                                } else {
                                    tabPosition++;
                                    tabLayout.getTabAt(tabPosition).select();
                                    dialog.dismiss();
                                }

                                isZeroPointOne = false;
                            }
                        });
                        dialog.setNoOnclickListener("完成筛查", new EyeNumDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick(String str) {
                                if (tabPosition == 0) {
                                    ConstantValue.rightVision = rightEye;
                                } else if (tabPosition == 1) {
                                    ConstantValue.leftVision = leftEye;
                                } else if (tabPosition == 2) {
                                    ConstantValue.rightVisionWithGlass = rightEyeYes;
                                } else if (tabPosition == 3) {
                                    ConstantValue.leftVisionWithGlass = leftEyeYes;
                                }

                                if (tabPosition == 0) {
                                    rightEye = str;
                                } else if (tabPosition == 1) {
                                    leftEye = str;
                                } else if (tabPosition == 2) {
                                    rightEyeYes = str;
                                } else if (tabPosition == 3) {
                                    leftEyeYes = str;
                                }

                                dialog.dismiss();
                                finish();

                                isZeroPointOne = false;
                            }
                        });
                        notifyAdapter(positionNum);

                        break;
                }
                centerDialog.dismiss();
            }
        });
    }

    /**
     * Commits only rightEye and leftEye to ConstantValue, then finishes; the two with-glasses
     * results are not touched here.
     */
    @Override
    public void OnCenterItemClick(FinishEyeDialog eyeDialog, View v) {
        eyeDialog.dismiss();
        ConstantValue.rightVision = rightEye;
        ConstantValue.leftVision = leftEye;
        finish();
    }

    /**
     * The change dialog's button only closes it.
     */
    @Override
    public void OnCenterItemClick(ChangeEyeDialog eyeDialog, View v) {
        eyeDialog.dismiss();
    }

    /**
     * Sends the default line so the device is left on it, then detaches the data callback so later
     * device messages do not reach this activity's views. The receiver is unregistered only when
     * one is held.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        //退出时选中默认值
        EApplication.getInstance().getmBle().sendByBLE(stringToHexString(positionNum));
        EApplication.getInstance().getmBle().setDataCallback(null);


    }


    /**
     * 字符串转换成十六进制字符串
     */
    public static String stringToHexString(String strPart) {
        // Concatenates the lowercase hex code of each UTF-16 char with no separator or padding.
        // "getEye" gives "676574457965" and "0.5" gives "302e35". A char below 0x10 yields a
        // single digit and a char above 0xFF yields three or four, so the output length is not
        // always twice the input length.
        String hexString = "";
        for (int i = 0; i < strPart.length(); i++) {
            int ch = (int) strPart.charAt(i);
            String strHex = Integer.toHexString(ch);
            hexString = hexString + strHex;

        }
        return hexString;
    }

    private void sendReceiveBiaoji() {
    }

    /**
     * Reads the "name" extra. "change" shows the change dialog. Text with a comma shows the finish
     * dialog and takes the right value from the first part and the left from the second: "0.8,1.0"
     * sets rightEye "0.8" and leftEye "1.0". Other text is ignored, and the finish dialog's button
     * then commits both values.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String data = intent.getStringExtra("name");
            if (data.equals("change")) {
                myDialog1.show();
            } else if (data.contains(",")) {
                myDialog2.show();
                rightEye = data.split(",")[0];
                leftEye = data.split(",")[1];
            }
        }
    }


}
