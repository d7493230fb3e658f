/*
 * Shows the sex and age handed in by the launching intent, lets the user toggle sex, and derives a
 * birth year from the age. The values live in static fields, so they outlast this screen and are
 * what commitInfo posts to the server with the user's uid, token and scores. On a reply whose
 * error is -1, commitInfo updates the stored user, logs in again and opens MainActivity. The
 * next-step button shows a confirmation dialog whose OK runs next(). Both the back arrow and the
 * system back key open ModifyUserInfoActivity instead of returning to the previous screen.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.manager.DialogManager;
import com.alterex.eye.aayanhushijigouban.model.User;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout flChooseSex;
    private ImageView ivChooseMan;
    private ImageView ivChooseWoman;
    //性别:男或女
    private TextView tvSex;
    private Button btnNextStep;
    private ImageView ivBack;
    private TextView tvAge;
    private TextView ageTap;

    /**
     * END_YEAR is read from the device calendar once, when the class is loaded, so it stays fixed
     * for the life of the process.
     */
    public static final int START_YEAR = 1900, END_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private List<String> years = new ArrayList<>();
    //0是女 1是男
    public static int sex;
    /**
     * Overwritten by initData on every open; commitInfo and the success handler read these values,
     * not the views.
     */
    public static int age;
    /**
     * Holds only a year as text; it stays "1900" until initData replaces it.
     */
    public static String birthday="1900";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        flChooseSex = findViewById(R.id.fl_choose_sex);
        flChooseSex.setOnClickListener(this);
        ivChooseMan = findViewById(R.id.iv_choose_man);
        ivChooseWoman = findViewById(R.id.iv_choose_woman);
        tvSex = findViewById(R.id.tv_sex_personal_info);
        btnNextStep = findViewById(R.id.btn_next_step_1);
        ageTap=findViewById(R.id.age_tap);
        btnNextStep.setOnClickListener(this);
        tvAge = findViewById(R.id.tv_age);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);

        // Fills years in ascending order, START_YEAR through END_YEAR inclusive, so element k is
        // the year 1900 + k.
        int i=START_YEAR;
        for (;i<=END_YEAR;i++){
            years.add(String.valueOf(i));
        }

    }
    /**
     * 根据年龄设置标签
     * @param age
     */
    private void setAgeTap(int age){
        // The branches run in order, so each bound is exclusive: 5 gives infant, 6 and 18 give
        // pupil, 22 gives undergraduate, 23 and 65 give office worker, and 66 or more gives old
        // people. The last condition always holds when it is reached.
        if (age<6){
            ageTap.setText(R.string.infant_text);
        }else if(age<19){
            ageTap.setText(R.string.pupil_text);
        }else if(age<23){
            ageTap.setText(R.string.undergraduate_text);
        }else if(age<66){
            ageTap.setText(R.string.office_worker_text);
        }else if(age>=66){
            ageTap.setText(R.string.old_people_text);
        }
    }
    private void initData() {
        Intent intent = getIntent();
        // A missing age extra becomes 0, and a missing sex extra becomes -1.
        age = intent.getIntExtra("age",0);
        int code = intent.getIntExtra("sex",-1);
        // Only 0 selects female; -1 from a missing extra, or any other value, falls through to
        // male.
        if (code == 0){
            sex = 0;
            ivChooseWoman.setVisibility(View.VISIBLE);
            ivChooseMan.setVisibility(View.GONE);
            tvSex.setText(R.string.girl);
        }else {
            sex = 1;
            ivChooseWoman.setVisibility(View.GONE);
            ivChooseMan.setVisibility(View.VISIBLE);
            tvSex.setText(R.string.boy);
        }
        tvAge.setText(String.valueOf(age));
        // The birth year is END_YEAR minus age, so an age of 30 gives the year thirty years before
        // END_YEAR, and an age of 0 gives END_YEAR itself.
        birthday = String.valueOf(END_YEAR-age);
        // Position of the birth year in years: age 0 gives END_YEAR - 1900, the last element, and
        // larger ages count back toward index 0 ("1900").
        int index = END_YEAR-age-START_YEAR;
        Log.d("birthday","index = "+index);
    }
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_choose_sex:
                chooseSex();
                break;
            case R.id.btn_next_step_1:
                DialogManager.getModefyInfoDialog(this, new DialogManager.DialogListener() {
                    @Override
                    public void okClick() {
                        next();
                    }

                    @Override
                    public void noClick() {

                    }
                }).show();

                break;
            case R.id.iv_back://返回之前的页面
                onBackPressed();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Starts ModifyUserInfoActivity with a slide-from-left animation and then finishes, so
        // this screen is dropped from the back stack.
        Intent intent = new Intent(this,ModifyUserInfoActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_in_from_left, R.anim.anim_out_to_right);
        finish();
    }
    /**
     * 选择性别,点击即可切换
     */
    private void chooseSex() {
        // The man icon's visibility is the toggle's state. This branch and initData set sex, both
        // icons and tvSex together so they never disagree.
        if (ivChooseMan.getVisibility() == View.VISIBLE){
            sex = 0;
            ivChooseWoman.setVisibility(View.VISIBLE);
            ivChooseMan.setVisibility(View.GONE);
            tvSex.setText(R.string.girl);
        }else {
            sex = 1;
            ivChooseWoman.setVisibility(View.GONE);
            ivChooseMan.setVisibility(View.VISIBLE);
            tvSex.setText(R.string.boy);
        }
    }

    private void next() {
    }

    /**
     * 上传修改后的个人信息
     */
    private void commitInfo(){

        // Scores are read from the application's current user and sent back unchanged.
        double leftScore=EApplication.getInstance().getUser_2().getLeftscore();
        double rightScore=EApplication.getInstance().getUser_2().getRightscore();
        HttpParams params = new HttpParams();
        User user=EApplication.getInstance().getUser_2();
        params.put("uid",user.getUid());
        params.put("token",user.getToken());
        // The year gets a fixed "-01-01" suffix, so the year Y is sent as "Y-01-01".
        params.put("birthday",String.valueOf(birthday+"-01-01"));
        params.put("sex",String.valueOf(sex));
        params.put("leftscore",String.valueOf(leftScore));
        params.put("rightscore",String.valueOf(rightScore));
        // The tag is whatever text ageTap shows at this moment.
        params.put("tag",ageTap.getText().toString());
        PostRequest post = HttpManager.post(AppNetConfig.updateUseInfo).params(params);
        post.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // Only error == -1 counts as success here. Any other value, a JSON failure or
                    // a network error leaves the screen where it is.
                    int error=jsonObject.getInt("error");
                    String msg=jsonObject.getString("msg");
                    if (error == -1){
                        // age here is the static field, set from the intent in initData.
                        EApplication.getInstance().updateUserInfo(sex,age,birthday,leftScore,rightScore);
                        EApplication.getInstance().reLogin();
                        Intent intent = new Intent(PersonalInfoActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (Exception e) {


                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }
}
