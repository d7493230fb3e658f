/*
 * Collects a name and an ID number, checks that neither is empty, and posts both with the current
 * user's token to the bracelet-binding endpoint. The JSON reply is read by its "error" field. A
 * value of -1 shows a success toast, then returns to BindBraceletActivity and closes this screen.
 * A value of 4 reports that the person is already bound and leaves the form open. The back arrow
 * also opens BindBraceletActivity explicitly and finishes this activity, rather than simply
 * popping the back stack.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.EmptyUtils;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * The four view fields are assigned in initView, so they are only usable after onCreate has called
 * setContentView.
 */
public class BindInfoActivity extends AppCompatActivity {
    private ImageView ivBack;
    private TextView tvConfirm;
    private EditText etName;
    private EditText etNumber;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_info);
        BarTextColorUtils.StatusBarLightMode(this);
        initView();
    }

    /**
     * This must run after setContentView, because each findViewById looks up an id in the inflated
     * activity_bind_info layout.
     */
    private void initView() {
        ivBack=findViewById(R.id.iv_back);
        tvConfirm=findViewById(R.id.tv_confirm);
        etName=findViewById(R.id.et_name);
        etNumber=findViewById(R.id.et_number);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BindInfoActivity.this,BindBraceletActivity.class);
                startActivity(intent);
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is checked before the ID number, so one tap shows at most one toast,
                // and the request is only sent when both checks pass.
                if (EmptyUtils.isEmpty(etName.getText().toString())) {
                    ToastUtil.show("姓名不能为空");
                } else if (EmptyUtils.isEmpty(etNumber.getText().toString())) {
                    ToastUtil.show("身份证号不能为空");
                } else {
                   updateBindData();
                }
            }
        });
    }
    /**
     * The field texts are read when the request is built, not earlier. The name goes out as "name"
     * and the ID number as "sno", next to the stored user token.
     */
    private void updateBindData() {
        HttpManager.post(AppNetConfig.gzkjBaseUrl + "braceletBinding.php")
                .params("name", etName.getText().toString())
                .params("sno",etNumber.getText().toString())
                .params("token", EApplication.getInstance().getUser_2().getToken())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Any transport or API failure ends here with a generic "bind failed"
                        // toast, and the form stays filled in.
                        ToastUtil.show("绑定失败");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // An empty body is ignored without feedback.
                        if (!TextUtils.isEmpty(s)) {
                            JsonParser parser = new JsonParser();
                            // The cast assumes the reply's top-level JSON value is an object.
                            JsonObject jsonNews = (JsonObject) parser.parse(s);
                            if (jsonNews != null && jsonNews.has("error")) {
                                if ( jsonNews.get("error").getAsInt() == -1) {
                                    Toast.makeText(BindInfoActivity.this,"绑定成功",Toast.LENGTH_SHORT).show();
                                    // A delay of 0 still queues the navigation behind the current
                                    // callback, so the toast call has returned before this screen
                                    // is replaced.
                                    new Handler().postDelayed(new Runnable(){
                                        public void run() {
                                            Intent intent = new Intent(BindInfoActivity.this, BindBraceletActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }, 0);
                                }
                                else if (jsonNews.get("error").getAsInt() == 4){
                                    // Code 4 means a duplicate binding. Any other "error" value,
                                    // or a reply without that field, produces no message.
                                    Toast.makeText(BindInfoActivity.this,"此人已绑定，请不要重复绑定",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }
                });
}
}
