package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.AiRecordBean;
import com.alterex.eye.aayanhushijigouban.bean.AiyyResultBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen that fills in eye-pressure values for both eyes. The values arrive from EventBus events
 * (a recognition result, device sync or a picker selection) or are typed in by hand, and an AI
 * interpretation is requested from them.
 */
public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

	private AVLoadingIndicatorView avi_report_loading;
	private TextView et_you_yan_ya;
	private TextView et_zuo_yan_ya;
	private TextView r_tv_zhu;
	private EditText r_tv_zhou;
	private TextView l_tv_zhu;
	private EditText l_tv_zhou;
	private LinearLayout ll_aireport;
	private TextView tv_aireport;
	private ArrayList<Object> aiJsonyyList = new ArrayList<>();
	private String aiJsonyy = "";
	private boolean iszhurclick = false;

	/**
	 * Runs on the main thread because every branch writes to views. Both the event and its name
	 * and value must be non-null, otherwise nothing happens. The branches use separate if
	 * statements, not else-if, so each name is tested against every branch, and at most one name
	 * can match.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCommonEvent(CommonEvent event) {
		if (event != null) {
			if (event.getName() != null && event.getValue() != null) {
				if (event.getName().equals("WEBSOCKET_RESULT_SGTZ")) {
					// The cast assumes that events with this name always carry an
					// AiyyResultBean.DataDTO. Any other payload type throws a ClassCastException
					// here, on the main thread.
					AiyyResultBean.DataDTO dto = (AiyyResultBean.DataDTO) event.getValue();
					String yyr = dto.getYyr();
					String yyl = dto.getYyl();

					et_you_yan_ya.setText(yyr);
					et_zuo_yan_ya.setText(yyl);
					// A fresh DTO holding only the right-eye and left-eye readings is built, so
					// that the serialized JSON sent onward leaves out the image URLs and any other
					// fields of the incoming DTO.
					AiyyResultBean.DataDTO dto1 = new AiyyResultBean.DataDTO();
					dto1.setYyr(yyr);
					dto1.setYyl(yyl);
					AiRecordBean aiRecordBean = new AiRecordBean();
					aiRecordBean.setData(GsonTools.createGsonString(dto1));
					aiRecordBean.setImgurl_record(dto.getImgurl());
					// Appends to the list and never replaces an entry, so repeated results for
					// this event pile up, one record per event, for the life of the activity.
					aiJsonyyList.add(aiRecordBean);
					// The same JSON as the record's data is kept in aiJsonyy, which holds the
					// latest reading. Each new event overwrites it.
					aiJsonyy = GsonTools.createGsonString(dto1);
					StringBuilder builder = new StringBuilder();
					builder.append("我的身高体重信息是");
					builder.append(aiJsonyy);
					builder.append("这是我的身高体重BMI信息，请返回我解读和给建议。不要返回计算过程，请用友好的格式输出。。身高（height）、体重（weight）、bmi值（bmi），请帮我解读并给出建议。请用友好的格式输出。");

					// The same prompt is used for two requests. The first also passes the
					// encrypted image URL. The second is given the report container, text view and
					// loading indicator so that it can show the answer on screen.
					requestReportResultQues(builder.toString(),dto.getImgurlEncrypt());
					requestReportResultQuesSync(builder.toString(), ll_aireport,tv_aireport,avi_report_loading);
				}
				if (event.getName().equals("WEI_LUN2_RESULT")) {
					// The unchecked cast expects a list of at least six entries in a fixed order:
					// right-eye pressure, right-eye "zhu" value, right-eye "zhou" value, then the
					// same three for the left eye. A shorter list throws IndexOutOfBoundsException
					// after some fields have already been written.
					List<CharSequence> list = (List<CharSequence>) event.getValue();
					et_you_yan_ya.setText(list.get(0));
					r_tv_zhu.setText(list.get(1));
					r_tv_zhou.setText(list.get(2));

					et_zuo_yan_ya.setText(list.get(3));
					l_tv_zhu.setText(list.get(4));
					l_tv_zhou.setText(list.get(5));
					// The sound plays only after all six fields are set, so it marks a completed
					// sync. It does not play if the list was too short.
					MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_synchronized);
				}
				// This handles the same six-entry layout as the branch above, for a second source
				// name. If that layout changes, both branches must be kept in step.
				if (event.getName().equals("WEI_QIN_RESULT")) {
					List<CharSequence> list = (List<CharSequence>) event.getValue();
					et_you_yan_ya.setText(list.get(0));
					r_tv_zhu.setText(list.get(1));
					r_tv_zhou.setText(list.get(2));

					et_zuo_yan_ya.setText(list.get(3));
					l_tv_zhu.setText(list.get(4));
					l_tv_zhou.setText(list.get(5));
					MediaUtil.getInstance(YanYaJiActivitySC.this).play(R.raw.data_has_been_synchronized);
				}
				// This event carries no data to apply. It only tells the user that part of the
				// recognition failed and that the missing values must be re-uploaded or typed in.
				if (event.getName().equals("LIANG_DIAN")) {
					ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
				}
			}

		}


	}

	/**
	 * These flags record which field a pending picker selection is for. ischeckl and ischeckr pick
	 * the left or right pressure field, and iszhulclick and iszhurclick pick the left or right
	 * "zhu" field. Each flag is cleared once a value has been applied to its field.
	 */
	private boolean ischeckl, ischeckr, iszhulclick;
	private RelativeLayout linear1, linear2;

    /**
     * Only action 7 is handled. Each block below, when its flag is set, writes the extra string
     * into one field and clears that flag. The left flag is checked before the right one, so if
     * both are set, only the left field is filled by a given block. Because every block tests the
     * same condition, one event runs all of them in order. The first block whose flag is set
     * consumes it, and later blocks find the flag already cleared. However, a block that takes the
     * right field after an earlier block took the left one can fill both fields from the same
     * string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction action) {
        if (action != null) {

            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event1是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                // A null string changes no field and clears no flag, but the panel below is still
                // hidden.
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                // Hiding the panel is posted 40 ms later rather than done at once. Each block
                // posts its own runnable, so one event queues several hide calls on linear1, and
                // on linear2 from the later blocks. Repeated hides of a view that is already GONE
                // have no further effect.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event2是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event3是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event4是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event5是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event6是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event7是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event8是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event9是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event10是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event11是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (ischeckl) {
                        et_zuo_yan_ya.setText(str);
                        ischeckl = false;
                    } else if (ischeckr) {
                        et_you_yan_ya.setText(str);
                        ischeckr = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);
            }
            // From this block on, the "zhu" flags are consumed instead of the pressure flags, and
            // linear2 is hidden instead of linear1. Because these blocks come after the pressure
            // blocks, a pressure selection is always applied before a "zhu" selection from the
            // same event.
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event12是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    // Here the flag is cleared before the text is set, which is the reverse of the
                    // right-hand branch. Both run on the main thread, so the order does not change
                    // the outcome.
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event13是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event14是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event15是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event16是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);

                    }
                }, 40);
            }
            if (action.action == 7) {
                String str = action.getExtraStr();
                Log.e("看看这个event17是什么", str + "    " + ischeckl + "    " + ischeckr + "    " + iszhulclick + "    " + iszhurclick);
                if (str != null) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(str);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(str);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
        }
    }
}
