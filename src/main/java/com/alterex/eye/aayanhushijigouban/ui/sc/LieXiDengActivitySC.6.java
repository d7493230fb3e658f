package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.RefreshView.EventBusAction;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.socks.library.KLog;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for entering refraction values for both eyes. Two picker panels, linear1 and linear2,
 * fill the sphere and cylinder fields; the axis values are typed into EditTexts. The four flags
 * ischeckl, ischeckr, iszhulclick and iszhurclick record which field the next picked value goes
 * to. onClick keeps at most one of them true.
 */
public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;

    TextView l_tv_zhu; //QG 左眼原
    TextView r_tv_zhu; //QG 右眼原
    TextView l_tv_qiu; //QG 左眼进
    TextView r_tv_qiu; //QG 右眼进
    EditText l_tv_zhou; //QG三光左眼轴位
    EditText r_tv_zhou; //QG三光右眼轴位
    InputMethodManager imm; //全局控制键盘输入
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private boolean iszhurclick=false;

    /**
     * 是否正在为左眼选择进镜数据
     */
    private boolean ischeckl;

    /**
     * Right-eye counterpart of ischeckl. Set by r_tv_k1; the picked value goes to r_tv_qiu.
     */
    private boolean ischeckr;
    /**
     * 是否正在为左眼选择原镜数据
     */
    private boolean iszhulclick;
    private String eyeImgPath = ""; //图片的路径

    private String left_jinshi; //左眼球镜
    private String right_jinshi; //右眼球镜
    private String left_jyuanshi; //左眼柱镜
    private String right_yuanshi; //右眼柱镜
    private String left_sanguang; //左眼三光
    private String right_sanguang; //右眼三光
    /**
     * Chooses the save path in saveAndPostQuGuang. 1 saves as a first check; any other value saves
     * as a recheck.
     */
    int suoZaiYeMian = 1; //1,原镜检查页面;其他,重测页面

    /**
     * Runs on the main thread, so the setText and setVisibility calls below touch views from the
     * UI thread. Only events with action 7 do anything; a null event or any other action is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBusAction(EventBusAction event) {
        if (event != null) {
            // Every block below tests the same action and reads the same string. The first block
            // that finds a set flag writes the value and clears that flag, so later blocks with
            // the same flag find it false and write nothing more. One event therefore fills at
            // most one field.
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event1是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                // A null value writes nothing and leaves the flag set. The panel is still hidden
                // below, so the next action-7 event can still fill the same field.
                if (null != strPath) {
                    // Left is checked before right. If both flags were ever true, only the left
                    // field would be filled by this event.
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                // The panel is hidden 40 ms after the value is written instead of at once. Each
                // action-7 event posts this hide once per block, so linear1 gets several identical
                // delayed hides; each only sets GONE, so the result is the same.
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event2是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event3是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event4是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event5是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event6是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event7是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event8是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event9是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event10是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event11是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (ischeckl) {
                        l_tv_qiu.setText(strPath);
                        ischeckl = false;
                    } else if (ischeckr) {
                        r_tv_qiu.setText(strPath);
                        ischeckr = false;
                    }
                }

                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear1.setVisibility(View.GONE);
                    }
                }, 40);


            }

            // From here the blocks serve linear2. They fill the cylinder fields l_tv_zhu and
            // r_tv_zhu through iszhulclick and iszhurclick instead of the sphere fields. Because
            // onClick never leaves a sphere flag and a cylinder flag set together, one event fills
            // at most one field on either panel.
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event12是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                // Same 40 ms delayed hide, applied to linear2. It runs even when no flag was set.
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event13是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event14是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event15是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event16是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }

            if (event.action == 7) {
                String strPath = event.getExtraStr();
                Log.e("看看这个event17是什么", strPath+"    "+ischeckl+"    "+ischeckr+"    "+iszhulclick+"    "+iszhurclick);
                if (null != strPath) {
                    if (iszhulclick) {
                        iszhulclick = false;
                        l_tv_zhu.setText(strPath);
                    } else if (iszhurclick) {
                        r_tv_zhu.setText(strPath);
                        iszhurclick = false;
                    }
                }
                new Handler().postDelayed(new Runnable() {  //使用handler的postDelayed延时隐藏
                    public void run() {
                        linear2.setVisibility(View.GONE);
                    }
                }, 40);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Each panel-opening case hides the soft keyboard, so an axis EditText that had focus does
        // not stay open over the picker.
        switch (v.getId()) {
            case R.id.tv_upload:
                // Saving does not check panDuanZhiShiFouQuanMian first, so empty fields do not
                // block the upload.
                saveAndPostQuGuang();
                KLog.e("看看", "看看这是个啥" + eyeImgPath);

                break;

            //右眼K
            case R.id.r_tv_k1:
                // Opening one panel always hides the other, so only one picker is visible at a
                // time.
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Page 5 is the starting page of the sphere picker. Its dot in imageViews must
                // exist, which means imageViews needs at least 6 entries; fewer throws
                // ArrayIndexOutOfBoundsException.
                id_view_pager.setCurrentItem(5);
                // All dots are reset to gray before one is marked blue, so only the current page
                // shows blue.
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                // Sets the right-eye sphere target and clears the other three flags. This keeps
                // the rule that at most one flag is set.
                ischeckr = true;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
               imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            // Tapping the panel background closes it and clears all four flags. A later action-7
            // event with no flag set then only posts the hides.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;
                iszhulclick=false;
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.r_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                // Sets the right-eye cylinder target. All three other flags are cleared in this
                // case, some after the pager update.
                iszhurclick=true;
                ischeckr=false;
                // Page 3 is the starting page of the cylinder picker. imageViews2 needs at least 4
                // entries for index 3.
                id_view_pager2.setCurrentItem(3);
                for (int i = 0; i < imageViews2.length; i++) {
                    imageViews2[i].setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl=false;
                iszhulclick=false;

                break;

            //左眼K
            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Same starting page and dot as r_tv_k1; only the target flag differs.
                id_view_pager.setCurrentItem(5);
                for (int i = 0; i < imageViews.length; i++) {
                    imageViews[i].setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[5].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl=true;
                ischeckr=false;
                iszhurclick=false;
                iszhulclick=false;

                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                id_view_pager2.setCurrentItem(3);
                for (int i = 0; i < imageViews2.length; i++) {
                    imageViews2[i].setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[3].setImageResource(R.drawable.viewpager_indicator_blue);
                // Sets the left-eye cylinder target. The field is filled by the linear2 blocks in
                // onMainEventBusAction.
                iszhulclick=true;
                ischeckr=false;
                iszhurclick=false;
                ischeckl=false;

                break;
            // The axis fields take typed input, so tapping their labels does nothing here.
            case R.id.l_sanguang_tv:
                break;
            case R.id.r_sanguang_tv:
                break;

            case R.id.linear_exit:
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Order of steps: first save the measurement under the page mode, then save the exit state,
     * then post "insertOrUpdateClassTableState". Listeners refreshing the class table then see
     * data that is already saved.
     */
    private void saveAndPostQuGuang() {
        /**
         * 保存验光的数据
         */
        if (suoZaiYeMian == 1) {
            saveOriginCheckData();
        }else {
            saveReCheckData();
        }
        /**
         * 保存退出验光页面的数据
         */
        baoCunTuiChuQuGuang();
        /**
         * 通知更新班级表状态
         */
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState",null));
    }

    /**
     * 判断是否全面
     */
    private boolean panDuanZhiShiFouQuanMian() {
        left_jinshi = l_tv_qiu.getText().toString().trim();
        right_jinshi = r_tv_qiu.getText().toString().trim();
        left_jyuanshi = l_tv_zhu.getText().toString().trim();
        right_yuanshi = r_tv_zhu.getText().toString().trim();
        left_sanguang = l_tv_zhou.getText().toString().trim();
        right_sanguang = r_tv_zhou.getText().toString().trim();

        // trim() never returns null, so the null test always passes and only the equals("") part
        // decides the result.
        if (left_jinshi != null && left_jinshi.equals("")) {
            Toast.makeText(this, "左眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (right_jinshi != null && right_jinshi.equals("")) {
            Toast.makeText(this, "右眼球镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (left_jyuanshi != null && left_jyuanshi.equals("")) {
            Toast.makeText(this, "左眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (right_yuanshi != null && right_yuanshi.equals("")) {
            Toast.makeText(this, "右眼柱镜数据不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (left_sanguang != null && left_sanguang.equals("")) {
            Toast.makeText(this, "左眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        } else if (right_sanguang != null && right_sanguang.equals("")) {
            Toast.makeText(this, "右眼轴位不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Returns true only when all six trimmed values are non-empty. The values are not checked
        // for format or range.
        return true;
    }

}
