/*
 * Shows a heads-up notice as a full-width dialog pinned to the top of the screen, with an avatar,
 * a title and a content line. The data constructor stores the user id, avatar URL, title and
 * content. onCreate looks up the views, fills them from those fields and styles the window, so the
 * fields must be set before the first show(). Tapping the card picks a target by title (a web page
 * for two notice kinds, the chat screen for the rest) and then dismisses. updateContent refreshes
 * a dialog that has already been created, and dismiss clears the stored avatar URL so that the
 * next update reloads the image.
 */
package com.alterex.eye.aayanhushijigouban.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.jgb.KotlinConstantFileKt;
import com.alterex.eye.aayanhushijigouban.ui.activity.ChatTimActivity;
import com.alterex.eye.aayanhushijigouban.ui.activity.WebPageShell;
import com.alterex.eye.aayanhushijigouban.utils.GlideUtils;

public class TopNotifyDialog extends Dialog {

    private String userId;

    private Context context;

    private ImageView iv_headImg;
    private TextView first_tv;
    private TextView second_tv;
    private String title;
    private String content;
    private String headUrl;
    private RelativeLayout rl_container;

    /**
     * Delegates to the theme constructor with the top-notice style, then stores the notice data
     * that onCreate and the click handler read later.
     */
    public TopNotifyDialog(Context context, String user_id,String head_url, String title, String content) {
        this(context,R.style.top_notify_dialog_style);
        this.userId=user_id;
        this.headUrl=head_url;
        this.title=title;
        this.content=content;
    }

    public TopNotifyDialog(Context context, int themeResId){
        super(context,themeResId);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_notice_dialog);
        iv_headImg=findViewById(R.id.iv_headImg);
        first_tv=findViewById(R.id.first_tv);
        second_tv=findViewById(R.id.second_tv);
        // An empty URL skips the Glide request. An empty URL is also the value that dismiss writes
        // back.
        if (!"".equals(headUrl)){
            GlideUtils.getInstance().glideLoadRoundCornerDefaultIcon(context.getApplicationContext(),headUrl, iv_headImg);
        }
        first_tv.setText(title);
        second_tv.setText(content);
        rl_container=findViewById(R.id.rl_container);
        rl_container.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // The free vision check notice needs an exact title match. Its URL is the constant
                // prefix, then the userId, then "&token=" and the current token. The registration
                // branch below needs only a substring match and appends just the token.
                if (title.equals("免费视力检查通知")){//免费视力检查通知
                    Intent intent=new Intent();
                    intent.setClass(context, WebPageShell.class);
                    intent.putExtra("url", KotlinConstantFileKt.getMianfeiShiLiJianCha()+userId+"&token="+JGBUtilKt.getToken());
                    context.startActivity(intent);
                }else if (title.contains("挂号通知")){//预检分诊
                    Intent intent=new Intent();
                    intent.setClass(context, WebPageShell.class);
                    intent.putExtra("url", KotlinConstantFileKt.getYujianFenzhen()+JGBUtilKt.getToken());
                    context.startActivity(intent);
                } else{ //其他消息
                    ChatTimActivity.launch(context,userId);
                }
                // Every branch ends here, so the banner closes after navigation, and headUrl is
                // reset by the dismiss override.
                dismiss();
            }
        });
        //设置dialog的样式
        setDialogTheme();
    }

    /**
     * The window becomes a system overlay only on API 23+ when the overlay permission is granted.
     * Android 8.0+ requires TYPE_APPLICATION_OVERLAY instead of TYPE_SYSTEM_ALERT. Without the
     * permission, it stays an ordinary window of the given context.
     */
    private void setDialogTheme() {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//Android 8.0
                    getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
        }
        //设置Dialog的位置是顶部，动画和宽度
        getWindow().setGravity(Gravity.TOP);
        // A ColorDrawable with the default color is transparent, so the theme's window background
        // is removed and only the layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        getWindow().setWindowAnimations(R.style.dialog_top);
        // MATCH_PARENT width lets the banner span the screen, while WRAP_CONTENT height keeps it
        // as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT < 19) {
            // 全屏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // 19 透明状态栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 19 透明导航栏
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    @Override
    public void dismiss() {
        // Clearing the URL makes the next updateContent see a changed URL and load the avatar
        // again.
        headUrl="";
        super.dismiss();
    }

    /**
     * Relies on onCreate having already looked up the views. The avatar is reloaded only when the
     * URL differs. For example, two updates with the same URL issue one Glide request, while text
     * and userId are always replaced.
     */
    public void updateContent(String user_id, String head_url, String title, String content) {
        this.userId=user_id;
        if (!this.headUrl.equals(head_url)){
            this.headUrl=head_url;
            if (!"".equals(head_url)){
                GlideUtils.getInstance().glideLoadRoundCornerDefaultIcon(context.getApplicationContext(),head_url, iv_headImg);
            }
        }
        this.title=title;
        this.content=content;
        first_tv.setText(title);
        second_tv.setText(content);
    }
}
