/*
 * Builds a toast with a custom layout holding an icon and a message. makeText creates the
 * instance, whose constructor picks the icon, sets the text and attaches the view to a new Toast.
 * show then displays it centred.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alterex.eye.aayanhushijigouban.R;

public class MyToast {
    private Toast mToast;

    private MyToast(Context context,CharSequence msg,int toast_type,int time) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_toast, null);
        TextView text = (TextView) view.findViewById(R.id.textView1);
        ImageView img = (ImageView)view.findViewById(R.id.img);
        // Types 1, 2 and 3 select one of three icons; any other value leaves the layout's own
        // image in place.
        if (toast_type == 1){
            img.setImageResource(R.drawable.toast_img1);
        }else if (toast_type == 2){
            img.setImageResource(R.drawable.toast_img2);
        }else if (toast_type == 3){
            img.setImageResource(R.drawable.toast_img3);
        }
        text.setText(msg);
        //导入一个布局 toast控件
        mToast = new Toast(context);
        mToast.setDuration(time);
        mToast.setView(view);
    }

    public static MyToast makeText(Context context, CharSequence msg, int toast_type,int toast_duration) {
        // The toast_duration argument is ignored, and 800 is passed through to Toast.setDuration
        // instead.
        return new MyToast(context, msg, toast_type,800);
    }

    public void show() {
        if (mToast != null) {
            // show resets gravity to the centre with no offset every time, so a position set
            // earlier through setGravity is replaced when the toast appears.
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }
}
