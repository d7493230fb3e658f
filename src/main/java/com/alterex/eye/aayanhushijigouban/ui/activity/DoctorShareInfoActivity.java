/*
 * Builds a doctor's share card entirely from Intent extras, with no network request. It keeps the
 * id, major and specialty in fields so the share buttons can rebuild the share text later. Both
 * share buttons call share2WX with the same title, description, head-image snapshot and id-bearing
 * page address, and differ only in the final argument, 2 or 1. The snapshot is taken from the head
 * ImageView at click time.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.utils.BarTextColorUtils;
import com.alterex.eye.aayanhushijigouban.utils.TCUtils;

public class DoctorShareInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_head;
    private TextView tv_name;
    private TextView tv_title_major;
    private TextView tv_hospital;
    private TextView tv_order_num;
    private TextView tv_ask_num;
    private TextView tv_reply_time;
    private TextView tv_good_at;
    private String major;
    private String goodAt;
    private String id;

    private Bitmap wxbmp = null;
    private String headUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_share_info);
        BarTextColorUtils.StatusBarLightMode(this);
        initViews();
        initData();
    }

    private void initData() {
        Intent i = getIntent();
        id = i.getStringExtra("id");
        headUrl = i.getStringExtra("head");
        // A missing extra comes back null, and where it is concatenated it shows as the word null:
        // for example, a null confirm_lv reads "null%".
        TCUtils.showPicWithUrl(this,iv_head,headUrl,R.drawable.ic_head_empty);
        tv_name.setText(i.getStringExtra("name"));
        major = i.getStringExtra("major");
        tv_title_major.setText(i.getStringExtra("title") + " | " + major);
        tv_hospital.setText(i.getStringExtra("hospital"));
        // Values are shown as given plus a suffix: confirm_lv "98" becomes "98%" and average_reply
        // "2" becomes "2小时内".
        tv_order_num.setText(i.getStringExtra("confirm_lv")+"%");
        tv_ask_num.setText(i.getStringExtra("inquiry_vol"));
        tv_reply_time.setText(i.getStringExtra("average_reply") + "小时内");
        goodAt = i.getStringExtra("goodat");
        tv_good_at.setText("擅长：" + goodAt);
    }

    private void initViews() {
        findViewById(R.id.bar_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("分享名片");

        iv_head = (ImageView) findViewById(R.id.iv_head);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_title_major = (TextView) findViewById(R.id.tv_title_major);
        tv_hospital = (TextView) findViewById(R.id.tv_hospital);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_ask_num = (TextView) findViewById(R.id.tv_ask_num);
        tv_reply_time = (TextView) findViewById(R.id.tv_reply_time);
        tv_good_at = (TextView) findViewById(R.id.tv_good_at);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bar_back:
                finish();
                break;
            case R.id.tv_share_wechat:
                // The title joins name, hospital and major with hyphens, reading the first two
                // back from the views and the last from the saved major field.
                share2WX(tv_name.getText().toString()+"-"+tv_hospital.getText().toString()+"-"+major
                        ,"擅长："+goodAt,getBitmapFromView(),
                        "http://m.share.example/wxaward/eye/index.php?r=inquiry/doctershare&id="+id,
                        2);
                break;
            case R.id.tv_share_pengyouquan:
                share2WX(tv_name.getText().toString()+"-"+tv_hospital.getText().toString()+"-"+major
                        ,"擅长："+goodAt,getBitmapFromView(),
                        "http://m.share.example/wxaward/eye/index.php?r=inquiry/doctershare&id="+id,
                        1);
                break;
        }
    }

    /**
     * Draws the head ImageView at its current laid-out size into one ARGB_8888 bitmap, then paints
     * that onto a second bitmap of the same size and returns the second. The view must already
     * have a non-zero width and height, because Bitmap.createBitmap rejects zero dimensions.
     */
    private Bitmap getBitmapFromView() {
        int w = iv_head.getWidth();
        int h = iv_head.getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        iv_head.draw(new Canvas(bitmap));
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);// 需要绘制成的大小
        Canvas canvas1 = new Canvas(output);
        Paint paint = new Paint();
        canvas1.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
