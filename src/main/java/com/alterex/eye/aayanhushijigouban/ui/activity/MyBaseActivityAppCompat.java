/*
 * Base AppCompat activity that gives subclasses a loading dialog and helpers for sharing a web
 * page link to WeChat. appShare parses a JSON string and passes its fields to share2WX. share2WX
 * first checks that WeChat is installed, then builds a webpage message with a thumbnail and sends
 * it through the API object held by the application.
 */
package com.alterex.eye.aayanhushijigouban.ui.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.dialog.LoadingDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.json.JSONObject;

public class MyBaseActivityAppCompat extends AppCompatActivity {

    /**
     * Created in onCreate, so a subclass can use it only after calling super.onCreate.
     */
    protected Dialog mLocalLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLocalLoadingDialog = new LoadingDialog(this);
    }

    /**
     * Expects JSON with the keys to, title, desc and link; missing keys become 0 or empty strings
     * through optInt and optString, and a string that is not JSON is caught and only printed. No
     * bitmap is passed on, so the default share icon is used.
     */
    protected void appShare(String param) {
        try{
            JSONObject jsonObject = new JSONObject(param);

            int toWx = jsonObject.optInt("to");
            String title = jsonObject.optString("title");
            String description = jsonObject.optString("desc");
            jsonObject.optString("imgUrl");
            String webpageUrl = jsonObject.optString("link");
            share2WX(title, description, null, webpageUrl, toWx);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    protected void share2WX(String title, String description, Bitmap bitmap, String webpageUrl, int toWx) {
        //先判断是否安装微信APP
        if (!EApplication.iwxapi.isWXAppInstalled()) {
            //提醒用户没有安装微信
            Toast.makeText(MyBaseActivityAppCompat.this,
                    EApplication.getStringRes(R.string.unInstall_wx_tip),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        //初始化一个WXWebpageObject对象，填写分享的Url,将该对象赋值给WXMediaMessage对象
        //WXWebpageObject的webpageUrl属性意思是点击分享内容后用户后跳转的页面
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webpageUrl;
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        //分享的标题
        wxMediaMessage.title = title;
        //分享内容的介绍
        wxMediaMessage.description = description;
        //未传入缩略图时使用默认分享图标
        wxMediaMessage.setThumbImage(bitmap == null ? BitmapFactory.decodeResource(getResources(), R.drawable.icon_share)
                : bitmap);
        //初始化一个SendMessageToWX.Req对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        //将我们创建好的WXMediaMessage赋值给SendMessageToWX.Req()
        req.message = wxMediaMessage;
        // Only 1 selects the Moments timeline; any other value, including the 0 that appShare gets
        // when "to" is missing, sends the link to a chat session.
        if(toWx == 1){
            // 分享到朋友圈
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }else{
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        //将请求发送出去，分享正式开始，会启动微信客户端
        EApplication.iwxapi.sendReq(req);
    }

}
