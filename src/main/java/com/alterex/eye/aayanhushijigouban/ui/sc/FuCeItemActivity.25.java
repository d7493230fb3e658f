package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment0;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.Fragment7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu1;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu2;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu3;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu4;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu5;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu6;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu7;
import com.alterex.eye.aayanhushijigouban.ui.fragment.FragmentSu8;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class FuCeItemActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private TextView r_tv_qiu,r_tv_zhu,l_tv_qiu,l_tv_zhu;
    private EditText r_tv_zhou,l_tv_zhou;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private List<Fragment> flist;//存放Fragment对象的集合
    private MyPagesAdapter2 myPageAdapter2;//声明适配器
    private MyPagesAdapter2 myPageAdapter3;//声明适配器
    private int currentIndicator2;//当前显示的页面
    private ImageView[] imageViews;//装载小图标的数组
    private ImageView[] imageViews2;//装载小图标的数组
    private ImageView[] imageViews3;//装载小图标的数组
    private LinearLayout linear_view_pager3;
    private LinearLayout linear_view_pager;
    private RelativeLayout rl_pager_nums;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private int suXingTag = 1;// 右眼 2
    private int eyeCheckTag;

    private boolean ischeckr,ischeckl,iszhurclick,iszhulclick;

    private boolean isrclick;

    private RelativeLayout linear1,linear2,linear3;

    private CustomViewPager2 view_pager3;

    private String refractometerName = "";
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();

    InputMethodManager imm;

    /**
     * Builds the eight-page cylinder picker. Indicator dot i is child i of linear_view_pager, so
     * that layout needs at least eight ImageView children.
     */
    private void initData2() {
        flist = new ArrayList<Fragment>();//集合初始化
        flist.add(new Fragment0());
        flist.add(new Fragment1());
        flist.add(new Fragment2());
        flist.add(new Fragment3());
        flist.add(new Fragment4());
        flist.add(new Fragment5());
        flist.add(new Fragment6());
        flist.add(new Fragment7());
        myPageAdapter2 = new MyPagesAdapter2(getSupportFragmentManager(), flist);//适配器初始化
        id_view_pager2.setAdapter(myPageAdapter2);//设置适配器
        // Opens on page 4. The same page is chosen again each time r_tv_k2 or l_tv_k2 is tapped.
        id_view_pager2.setCurrentItem(4);

        final int len = flist.size();//页面总数
        imageViews2 = new ImageView[len];//设置小图标数量与页面数量相同
        for (int i=0; i<len; i++){
            imageViews2[i] = (ImageView) linear_view_pager.getChildAt(i);
            imageViews2[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }
        imageViews2[currentIndicator2].setBackgroundResource(R.drawable.viewpager_indicator_blue);

        //当页面状态发生变化时触发
        id_view_pager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //当页面被滑动时触发
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG","111111111-----"+position);
            }

            //当页面被选中时触发
            @Override
            public void onPageSelected(int position) {
                Log.d("TAG","222222222-------"+position);
                // Resets every dot before marking the selected one, so only one dot is blue at a
                // time.
                for(ImageView im : imageViews2){
                    im.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews2[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            //当页面状态发生变化时触发
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA","---------------"+state);
            }
        });
    }

    /**
     * Builds the eight-page picker for the suxing fields. Its dots come from linear_view_pager3 in
     * the same way, so that layout needs at least eight ImageView children.
     */
    private void initData3() {
        flist = new ArrayList<Fragment>();//集合初始化
        flist.add(new FragmentSu1());
        flist.add(new FragmentSu2());
        flist.add(new FragmentSu3());
        flist.add(new FragmentSu4());
        flist.add(new FragmentSu5());
        flist.add(new FragmentSu6());
        flist.add(new FragmentSu7());
        flist.add(new FragmentSu8());
        myPageAdapter3 = new MyPagesAdapter2(getSupportFragmentManager(), flist);//适配器初始化
        view_pager3.setAdapter(myPageAdapter3);//设置适配器

        final int len = flist.size();//页面总数
        imageViews3 = new ImageView[len];//设置小图标数量与页面数量相同
        for (int i=0; i<len; i++){
            imageViews3[i] = (ImageView) linear_view_pager3.getChildAt(i);
            imageViews3[i].setBackgroundResource(R.drawable.viewpager_indicator_gray);
        }

        //当页面状态发生变化时触发
        view_pager3.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //当页面被滑动时触发
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("TAG","111111111-----"+position);
            }

            //当页面被选中时触发
            @Override
            public void onPageSelected(int position) {
                Log.d("TAG","222222222-------"+position);
                for(ImageView im : imageViews3){
                    im.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[position].setImageResource(R.drawable.viewpager_indicator_blue);
            }

            //当页面状态发生变化时触发
            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("AAA","---------------"+state);
            }
        });
        // Always starts on the first page, matching what et_suxing_left and et_suxing_right
        // choose.
        view_pager3.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        // Cancel finishes the activity, but the switch below still runs for the same view.
        int id = view.getId();
        if (id == R.id.tv_cancle) {
            finish();
        }
        switch (view.getId()){
            // Every illness button first clears all choices, so only one illness type is set. The
            // codes are "1" weak vision, "2" squint, "3" trauma, "4" congenital, "5" other and "6"
            // none.
            case R.id.tv_squint://斜视
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("2");
                break;
            case R.id.tv_origin_abnormal://先天异常
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("4");
                break;
            case R.id.tv_ll_outer_hurt://外伤
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("3");
                break;
            case R.id.tv_no_ill://无
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("6");
                break;
            case R.id.tv_ill_other://其他
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("5");
                break;
            case R.id.tv_weak_vision://弱视
                setAllDefaultEyeIllType();
                setCurrentEyeIllType("1");
                break;
            // eyeCheckTag is 2 for right-eye yes, 1 for right-eye no, 4 for left-eye yes and 3 for
            // left-eye no.
            case R.id.right_eye_yes:
                isrclick = true;
                eyeCheckTag = 2;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.right_eye_no:
                isrclick = true;
                eyeCheckTag = 1;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_yes:
                isrclick = true;
                eyeCheckTag = 4;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            case R.id.left_eye_no:
                isrclick = true;
                eyeCheckTag = 3;
                rl_pager_nums.setVisibility(View.VISIBLE);
                break;
            // Tapping the picker's own layout hides it and clears all four flags that say which
            // field the picker fills.
            case R.id.linear1:
                linear1.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick =false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;

            case R.id.l_tv_k1:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                // Page 8 and imageViews[8] need imageViews to hold at least nine dots.
                id_view_pager.setCurrentItem(8);
                for(ImageView im : imageViews){
                    im.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);
                // Exactly one of ischeckr, ischeckl, iszhurclick and iszhulclick is set at a time.
                // Each button clears the other three.
                ischeckl = true;
                ischeckr = false;
                iszhurclick =false;
                iszhulclick = false;
                break;
            case R.id.l_tv_k2:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);

                id_view_pager2.setCurrentItem(4);
                for(ImageView im2 : imageViews2){
                    im2.setImageResource(R.drawable.viewpager_indicator_gray);
                }

                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);
                iszhulclick = true;
                ischeckr = false;
                iszhurclick =false;
                ischeckl = false;

                break;
            case R.id.et_suxing_left:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                view_pager3.setCurrentItem(0);
                for(ImageView im3 : imageViews3){
                    im3.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                // suXingTag records which field the suxing picker fills: 1 is left and 2 is right.
                suXingTag = 1;
                break;
            case R.id.et_suxing_right:
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear3.setVisibility(View.VISIBLE);
                view_pager3.setCurrentItem(0);
                for(ImageView im3 : imageViews3){
                    im3.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews3[0].setImageResource(R.drawable.viewpager_indicator_blue);
                suXingTag = 2;
                break;
            case R.id.linear2:
                linear2.setVisibility(View.GONE);
                ischeckr = false;
                iszhurclick =false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;

            case R.id.r_tv_k1://r 按钮
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);

                id_view_pager.setCurrentItem(8);
                for(ImageView im : imageViews){
                    im.setImageResource(R.drawable.viewpager_indicator_gray);
                }
                imageViews[8].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckr = true;
                iszhurclick =false;
                ischeckl = false;
                iszhulclick = false;
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);

                break;
            case R.id.r_tv_k2://zhur 按钮
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                linear2.setVisibility(View.VISIBLE);
                linear1.setVisibility(View.GONE);
                iszhurclick = true;
                ischeckr = false;

                id_view_pager2.setCurrentItem(4);
                for(ImageView im2 : imageViews2){
                    im2.setImageResource(R.drawable.viewpager_indicator_gray);
                }

                imageViews2[4].setImageResource(R.drawable.viewpager_indicator_blue);
                ischeckl = false;
                iszhulclick = false;


                break;

            case R.id.linear3:
                linear3.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                break;

            case R.id.rl_pager_nums:
                rl_pager_nums.setVisibility(View.GONE);

                break;
            // Glass types work the same way: clear all, then set one. "1" is luo_yes, "2" is
            // ll_yin, "3" is ll_su and "4" is luo_no.
            case R.id.ll_yin:
                setAllDefaultGlassType();
                setCurrentGlassType("2");
                break;
            case R.id.ll_su:
                setAllDefaultGlassType();
                setCurrentGlassType("3");
                break;
            case R.id.luo_no:
                setAllDefaultGlassType();
                setCurrentGlassType("4");
                break;
            case R.id.luo_yes:
                setAllDefaultGlassType();
                setCurrentGlassType("1");
                break;
        }
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it cancels the error dialog if it is
     * showing, and also the helper's dialog.
     */
    public void cancelDialog(Activity activity) {
        if (!activity.isFinishing()) {
            if (mErrorTooBigDialog != null) {
                if (mErrorTooBigDialog.isShowing()) {
                    mErrorTooBigDialog.cancel();
                }
            }
            mShowDialogUtil.cancelDialog(this);
        }
    }


    /**
     * Parses one "<data>" fragment. Sphere, cylinder and axis keep their last seen values until
     * the closing data tag writes them to the eye chosen by eyeFlag: 1 means right, anything else
     * means left. The views are set through runOnUiThread, so this may be called off the UI
     * thread.
     */
    public void parseXMLWithPull(String xmlData, final int eyeFlag) throws Exception {
        final XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        final XmlPullParser xmlPullParser = factory.newPullParser();
        xmlPullParser.setInput(new StringReader(xmlData));
        int eventType = xmlPullParser.getEventType();
        String name = "";
        String eventName = "";

        String cye_size = "";
        String zhou = "";


        EApplication.getInstance().buglyReportExtra("parseXMLWithPull", xmlPullParser.toString());
        while (eventType != XmlPullParser.END_DOCUMENT) {
            eventName = xmlPullParser.getName();
            switch (eventType) {
                // 2 is XmlPullParser.START_TAG. nextText() moves the parser to the matching end
                // tag, so the next() at the bottom of the loop continues past it.
                case 2: // 开始标签
                    if ("nsREFSphere".equals(eventName)) {
                        name = xmlPullParser.nextText();
                    } else if ("nsREFCylinder".equals(eventName)) {
                        cye_size = xmlPullParser.nextText();
                    } else if ("nsREFAxis".equals(eventName)) {
                        zhou = xmlPullParser.nextText();
                    }

                    break;
                // 3 is XmlPullParser.END_TAG. Only the closing data tag triggers the write.
                case 3: // 结束标签
                    if ("data".equals(eventName)) {
                        Log.e("看看这个右眼数据", name);
                        if (eyeFlag == 1 ) {
                            // Spaces are removed from each value. An empty or missing value shows
                            // "0.00" for sphere and cylinder and "0" for axis.
                            final String finalName = name.replace(" ", "");
                            final String finalVersion = cye_size.replace(" ", "");
                            final String finalZhouEye = zhou.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    r_tv_qiu.setText(!TextUtils.isEmpty(finalName)? finalName : "0.00");
                                    r_tv_zhu.setText(!TextUtils.isEmpty(finalVersion)? finalVersion : "0.00");
                                    r_tv_zhou.setText(!TextUtils.isEmpty(finalZhouEye)? finalZhouEye : "0");
                                }
                            });
                        } else {
                            final String finalName = name.replace(" ", "");
                            final String finalVersion = cye_size.replace(" ", "");
                            final String finalZhouEye = zhou.replace(" ", "");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    l_tv_qiu.setText(!TextUtils.isEmpty(finalName)? finalName : "0.00");
                                    l_tv_zhu.setText(!TextUtils.isEmpty(finalVersion)? finalVersion : "0.00");
                                    l_tv_zhou.setText(!TextUtils.isEmpty(finalZhouEye)? finalZhouEye : "0");
                                }
                            });
                        }
                    }
                    break;
            }
            eventType = xmlPullParser.next();
        }
    }

    private List newList = new ArrayList();
    /**
     * Reads a refractometer result file over SMB, fills the right and left sphere, cylinder and
     * axis fields, then deletes the file. Empty lines are skipped. newList is a field and is
     * cleared on each call.
     */
    public void smbTOPCONGet(final SmbFile file) {
        //newList保存的是所有的值
        try {
            newList.clear();
            // The readers are closed only on the normal path. An exception while reading skips
            // both close calls.
            InputStreamReader input = new InputStreamReader(file.getInputStream());
            BufferedReader bf = new BufferedReader(input);
            String str;
            int count = 0;
            while ((str = bf.readLine()) != null) {
                if(!"".equals(str)){
                    newList.add(count,str);
                    count++;
                }
            }
            input.close();
            bf.close();
            KLog.e("看看这个拿到的内容",newList.toString());

            // The lines are joined with List.toString(), so the text is wrapped in brackets and
            // lines are separated by ", ". Splitting on "nsREF:Median>" cuts at both the opening
            // and the closing Median tag. That puts the inner text of the first block at index 1
            // and of the second at index 3. Fewer than two blocks throws, which drops to the outer
            // catch and shows the error dialog.
            String[] split = newList.toString().split("nsREF:Median>");
            // Trims the last three characters left before the closing tag. Removing ',' and ':'
            // turns prefixed tags such as "nsREF:Sphere" into "nsREFSphere", the names
            // parseXMLWithPull looks for. It also strips commas that toString() put between the
            // lines.
            String getString = split[1].substring(0, split[1].length() - 3).replaceAll(",","").replaceAll(":","");
            String s2 = "<data>" + getString + "</data>";
            KLog.e("看看这个拼接的字符串1",s2);
            // The first Median block goes to the right eye (flag 1).
            parseXMLWithPull(s2,1);
            String getString2 = split[3].substring(0, split[3].length() - 3).replaceAll(",","").replaceAll(":","");
            String s3 = "<data>" + getString2 + "</data>";
            KLog.e("看看这个拼接的字符串2",s3);
            // The second Median block goes to the left eye (any flag other than 1).
            parseXMLWithPull(s3,2);

            // Runs only after both blocks parsed without an exception.
            ConstantValue.WifiDataWatchDog = 10;
            scroll2QuGuang();
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            //这是个删除操作
            try {
                // The file is deleted only after a successful parse, so a file that fails to parse
                // stays on the share. A failed delete is logged and does not undo the values
                // already shown.
                file.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb", "smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

        } catch (final Exception e) {
            e.printStackTrace();
            KLog.d("smb", "SmbDeleteException");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(FuCeItemActivity.this, e.getMessage() + ",当前选择的验光仪是：" + refractometerName);
                }
            });
        }
    }
}
