package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide10;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide11;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide8;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentGuide9;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.NetConnectTools;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.StaticValue;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private List<Fragment> fragmentList;
    private List<Fragment> flist;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private LinearLayout linear_view_pager;
    private ImageView[] imageViews2;

    private LinearLayout linearLayout;
    private ImageView[] imageViews;
    private int currentIndicator;
    private int currentIndicator2;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private StringBuffer stringBuffer = new StringBuffer("");
    private String refractometerName;
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private ShowDialogUtil mShowDialogUtil;

    private void analysisTianleCommonData(byte[] readBuffer, String serial) {
        // Serial data can arrive split over several reads. A chunk starting with "S" opens a new
        // frame and drops any partial text kept from before; any other chunk is appended. A stray
        // non-"S" chunk with no open frame is simply appended to the old buffer.
        String fs = new String(readBuffer);
        if (fs.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fs);
        } else {
            stringBuffer.append(fs);
        }
        // A frame is handled only once the buffered text ends with "E". Until then each call just
        // keeps collecting.
        if (stringBuffer.toString().endsWith("E")) {
            String scanResult = stringBuffer.toString();
            EApplication.getInstance().buglyReportExtra(serial, scanResult);
            // 右眼
            try {
                int i2 = scanResult.indexOf(" ES-R-L ");
                // The fixed-width reads below depend on the whole frame being exactly 74
                // characters. Inside each eye block the sphere is at 0-6, the cylinder at 7-13 and
                // the axis at 15-18, all trimmed. If the field widths change, both this check and
                // the offsets must change together.
                if (i2 != -1 && scanResult.length() == 74) {
                    // This takes the text between "ES-R-R " and " ES-R-L " as the right-eye block.
                    // If "ES-R-R " is missing, index [1] throws, and the catch below turns that
                    // into the right-eye error dialog.
                    String substring2 = scanResult.substring(0, i2).split("ES-R-R ")[1];
                    rS = substring2.substring(0, 6).trim();
                    rC = substring2.substring(7, 13).trim();
                    rA = substring2.substring(15, 18).trim();
                    r_tv_qiu.setText(zhuanHuan(rS));
                    r_tv_zhu.setText(zhuanHuan(rC));
                    r_tv_zhou.setText(zhuanHuanInteger(rA));
                } else {
                    // This branch handles frames that are not 74 characters long but carry an
                    // "ES-K-R" section; the same offsets are used. If " ES-R-L " is absent, i2 is
                    // -1, substring(0, -1) throws, and the error dialog is shown.
                    if (scanResult.contains("ES-K-R")) {
                        String substring2 = scanResult.substring(0, i2).split("ES-R-R ")[1];
                        rS = substring2.substring(0, 6).trim();
                        rC = substring2.substring(7, 13).trim();
                        rA = substring2.substring(15, 18).trim();
                        r_tv_qiu.setText(zhuanHuan(rS));
                        r_tv_zhu.setText(zhuanHuan(rC));
                        r_tv_zhou.setText(zhuanHuanInteger(rA));
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",右眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }

            try {
                //左眼
                int i3 = scanResult.indexOf("ES-R-L");
                if (i3 != -1 && scanResult.length() == 74) {
                    // scanResult is cut so it starts at "ES-R-L". The following indexOf(" E") then
                    // finds the first " E" after the left-eye label, which ends the left block.
                    scanResult = scanResult.substring(i3);
                    String t = scanResult.substring(0, scanResult.indexOf(" E")).split("ES-R-L ")[1];
                    lS = t.substring(0, 6).trim();
                    lC = t.substring(7, 13).trim();
                    lA = t.substring(15, 18).trim();
                    l_tv_qiu.setText(zhuanHuan(lS));
                    l_tv_zhu.setText(zhuanHuan(lC));
                    l_tv_zhou.setText(zhuanHuanInteger(lA));
                } else {
                    // This repeats the length-independent path for the left eye. Here the block
                    // ends at " ES-K-R" instead of " E".
                    if (scanResult.contains("ES-K-R")) {
                        scanResult = scanResult.substring(i3);
                        String t = scanResult.substring(0, scanResult.indexOf(" ES-K-R")).split("ES-R-L ")[1];
                        lS = t.substring(0, 6).trim();
                        lC = t.substring(7, 13).trim();
                        lA = t.substring(15, 18).trim();
                        l_tv_qiu.setText(zhuanHuan(lS));
                        l_tv_zhu.setText(zhuanHuan(lC));
                        l_tv_zhou.setText(zhuanHuanInteger(lA));
                    }
                }
            } catch (Exception e) {
                mShowDialogUtil.showErrorMsg(this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName + ",左眼数据格式异常，请手动输入或重新筛查屈光视力！");
            }
            //语音提示
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
        }
    }

    private void showDataFromTLAndUpload(String type, String scanResult) {
        // Only the read happens inside the lock. The increment on the next line runs outside it,
        // so two concurrent callers can both read the same value before either increments it.
        synchronized (StaticValue.class) {
            int serialId = StaticValue.serialId;
        }
        StaticValue.serialId++;
        // The result of the network check is not used.
        NetConnectTools.isNetworkAvailable(this);
    }

    /**
     * This is the same framing as analysisTianleCommonData, but without the try blocks or the
     * "ES-K-R" fallback. A frame that does not match the layout throws to the caller instead of
     * showing a dialog.
     */
    private void analysisTianleCommonData2(String fs, String refractometerName) {

        if (fs.startsWith("S")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(fs);
        } else {
            stringBuffer.append(fs);
        }
        if (stringBuffer.toString().endsWith("E")) {
            String scanResult = stringBuffer.toString();
            // The raw completed frame is saved before parsing, so it stays stored even if parsing
            // fails.
            writeToSP(scanResult, refractometerName);
            EApplication.getInstance().buglyReportExtra(refractometerName, scanResult);
            // 右眼
            int i2 = scanResult.indexOf(" ES-R-L ");
            if (i2 != -1 && scanResult.length() == 74) {
                String substring2 = scanResult.substring(0, i2).split("ES-R-R ")[1];
                rS = substring2.substring(0, 6).trim();
                rC = substring2.substring(7, 13).trim();
                rA = substring2.substring(15, 18).trim();
                r_tv_qiu.setText(zhuanHuan(rS));
                r_tv_zhu.setText(zhuanHuan(rC));
                // The axis here has its "+" and "-" signs stripped directly, not passed through
                // zhuanHuanInteger.
                r_tv_zhou.setText(rA.replace("+", "").replace("-", ""));
            }

            //左眼
            int i3 = scanResult.indexOf("ES-R-L");
            if (i3 != -1 && scanResult.length() == 74) {
                scanResult = scanResult.substring(i3);
                String t = scanResult.substring(0, scanResult.indexOf(" E")).split("ES-R-L ")[1];
                lS = t.substring(0, 6).trim();
                lC = t.substring(7, 13).trim();
                lA = t.substring(15, 18).trim();
                l_tv_qiu.setText(zhuanHuan(lS));
                l_tv_zhu.setText(zhuanHuan(lC));
                l_tv_zhou.setText(lA.replace("+", "").replace("-", ""));
            }
        }
    }

    private void writeToSP(String scanResult, String refractometerName) {
        // A null frame is ignored. Each save overwrites the single "original" key, so only the
        // most recent frame, prefixed with the device name, is kept.
        if (scanResult == null) return;
        SharedPreferences refData = getSharedPreferences("refData", MODE_PRIVATE);
        SharedPreferences.Editor edit = refData.edit();
        edit.putString("original", refractometerName + ":" + scanResult);
        // commit writes synchronously on the calling thread.
        edit.commit();
    }

    private void initData2() {
        flist = new ArrayList<>();
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);
        id_view_pager2.setAdapter(myPageAdapter2);
        // The second pager starts on page 3. The indicator, however, is first set from
        // currentIndicator2, so the two can disagree until a page change happens.
        id_view_pager2.setCurrentItem(3);
        int indCount2 = flist.size();
        imageViews2 = new ImageView[indCount2];
        // The indicator container must have at least as many ImageView children as flist has
        // entries (6). Otherwise getChildAt returns null and the call below throws.
        for (int i = 0; i < indCount2; i++) {
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            //默认全部为灰色指示点
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.d("TAG", "111111111-----" + arg0);
            }

            @Override
            public void onPageSelected(int arg0) {
                Log.d("TAG", "222222222-------" + arg0);
                for (ImageView i : imageViews2) {
                    // The initial dots use background resources, but page changes set the image
                    // resource. Both layers are drawn, so the first dot's blue background remains
                    // under later changes.
                    i.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[arg0].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.d("AAA", "---------------" + arg0);
            }
        });
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        fragmentList.add(new FragmentGuide1());
        fragmentList.add(new FragmentGuide2());
        fragmentList.add(new FragmentGuide3());
        fragmentList.add(new FragmentGuide4());
        fragmentList.add(new FragmentGuide5());
        fragmentList.add(new FragmentGuide6());
        fragmentList.add(new FragmentGuide7());
        fragmentList.add(new FragmentGuide8());
        fragmentList.add(new FragmentGuide9());
        fragmentList.add(new FragmentGuide10());
        fragmentList.add(new FragmentGuide11());
        myPageAdapter = new MyPagesAdapter(getSupportFragmentManager(), fragmentList);
        id_view_pager.setAdapter(myPageAdapter);
        // The guide pager starts on page 5, while the indicator is highlighted from
        // currentIndicator.
        id_view_pager.setCurrentItem(5);
        int indCount = fragmentList.size();
        imageViews = new ImageView[indCount];
        // linearLayout needs at least 11 ImageView children, one for each guide fragment.
        for (int i = 0; i < indCount; i++) {
            imageViews[i] = (ImageView) linearLayout.getChildAt(i);
            //默认全部为灰色指示点
            imageViews[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews[currentIndicator].setBackgroundResource(R.drawable.viewpager_indicator_blue);
        id_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                for (ImageView i : imageViews) {
                    i.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[arg0].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    // 运行在主线程
    public void onCommonEvent(CommonEvent commonEvent) {
        if (commonEvent != null && commonEvent.getName() != null && commonEvent.getValue() != null) {
            if (commonEvent.getName().equals("WEI_LUN2_RESULT")) {
                // This is an unchecked cast. The event value must be a list of at least six items,
                // ordered right sphere, cylinder, axis, then left sphere, cylinder, axis. A
                // shorter list throws.
                List<CharSequence> result = (List<CharSequence>) commonEvent.getValue();
                r_tv_qiu.setText(result.get(0));
                r_tv_zhu.setText(result.get(1));
                r_tv_zhou.setText(result.get(2));
                l_tv_qiu.setText(result.get(3));
                l_tv_zhu.setText(result.get(4));
                l_tv_zhou.setText(result.get(5));
                //语音提示
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            if (commonEvent.getName().equals("WEI_QIN_RESULT")) {
                List<CharSequence> result = (List<CharSequence>) commonEvent.getValue();
                r_tv_qiu.setText(result.get(0));
                r_tv_zhu.setText(result.get(1));
                r_tv_zhou.setText(result.get(2));
                l_tv_qiu.setText(result.get(3));
                l_tv_zhu.setText(result.get(4));
                l_tv_zhou.setText(result.get(5));
                //语音提示
                MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
            }
            // This only notifies the user; no fields are changed.
            if (commonEvent.getName().equals("LIANG_DIAN")) {
                ToastUtil.show("部分数据识别有误，请重新上传或手动输入缺失数据");
            }
        }
    }

}
