/*
 * A custom View whose onDraw draws nothing of its own but posts another invalidate 200 ms later,
 * so once drawn it keeps redrawing while attached; it also sets up handlers and a message on the
 * current thread's looper. Beside it are private helpers: an integer multiply built from shifts
 * and adds, and combineView, which renders a header view, a WebView's full content and a footer
 * view into one tall bitmap, stacked top to bottom.
 */
package com.alterex.eye.aayanhushijigouban.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;

public class MyHorizontalPicker extends View{

    public MyHorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public MyHorizontalPicker(Context context) {
        super(context);
        mContext = context;
    }

    private Context mContext;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        Paint pp=new Paint();
        pp.setStyle(Paint.Style.FILL);


        // Each draw schedules the next invalidation, which gives a redraw cycle about five times a
        // second.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        }, 200);

        // True only on a thread with no Looper; onDraw normally runs on the UI thread, which has
        // one, so the prepare and loop branches are skipped there.
        boolean ownLooper = Looper.myLooper() == null;
        if (ownLooper) {
            Looper.prepare();
        }
        Handler handler = new Handler();
        handler=new Handler(Looper.myLooper());
        handler.postDelayed(new Runnable(){

            @Override
            public void run() {


            }}, 1000);


        Message message = new Message();
        Message obtainedMessage = Message.obtain(handler,new Runnable(){
            @Override
            public void run() {

            }});
        Handler handler1 = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                return false;
            }
        });
        Handler handler2 = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };
        handler.sendMessage(message);

        if (ownLooper) {
            Looper.loop();
        }

        Looper.myLooper();

        Looper.getMainLooper();



    }

    // 用移位和加法实现整数乘法
    private int mulByAdd(int num1,int num2){
        int result = 0;
        // The sign comes from XOR of the two sign bits, after which both operands are made
        // positive.
        boolean negative=(num1>>31 ^ num2>>31)!=0;
        num1 = Math.abs(num1);
        num2 = Math.abs(num2);
        // Shift-and-add: each set bit of num2 adds the matching doubled num1. For 3 and -5, num2
        // is 101 in binary, so 3 and 12 are added to give 15, which is negated to -15.
        while(num2 !=0){
            if ((num2 & 1)>0){
                result += num1;
            }

            num2 = num2>>1;
            num1 = num1<<1;
        }
        if (negative) {
            return -result;
        }
        return result;
    }
    /*
     * 合并view
     */
    private Bitmap combineView(View head, WebView body, View bottom){
        float headWidth=head.getWidth();
        float headHeight=head.getHeight();
        float bodyWidth=body.getWidth();
        // Content height times scale captures the whole page, not only the part visible on screen.
        float bodyHeight=body.getContentHeight()*body.getScale();
        float bottomWidth=bottom.getWidth();
        float bottomHeight=bottom.getHeight();
        // The result is as wide as the widest view; narrower parts leave the rest of their row
        // transparent.
        float maxWidth=Math.max(headWidth, bodyWidth);
        maxWidth=Math.max(bottomWidth, maxWidth);
        float mixHeight=headHeight+bodyHeight+bottomHeight;

        Bitmap headBitmap=Bitmap.createBitmap((int)maxWidth,(int)headHeight, Bitmap.Config.ARGB_8888);
        Canvas cvHead=new Canvas(headBitmap);
        head.draw(cvHead);

        Bitmap bodyBitmap=Bitmap.createBitmap((int)maxWidth,(int)bodyHeight, Bitmap.Config.ARGB_8888);
        Canvas cvBody=new Canvas(bodyBitmap);
        body.draw(cvBody);

        Bitmap bottomBitmap=Bitmap.createBitmap((int)maxWidth,(int)bottomHeight, Bitmap.Config.ARGB_8888);
        Canvas cvBottom=new Canvas(bottomBitmap);
        bottom.draw(cvBottom);

        Bitmap bitmap=Bitmap.createBitmap((int)maxWidth,(int)mixHeight, Bitmap.Config.ARGB_8888);
        Canvas cv=new Canvas(bitmap);
        Paint p=new Paint();
        // Parts are stacked at y 0, headHeight and headHeight plus bodyHeight; heights of 100, 500
        // and 50 give a bitmap 650 px tall.
        cv.drawBitmap(headBitmap, 0, 0,p);
        cv.drawBitmap(bodyBitmap, 0, headHeight,p);
        cv.drawBitmap(bottomBitmap, 0, headHeight+bodyHeight,p);
        return bitmap;
    }
    private void test(Context context){
        Intent intent=new Intent();
        context.startActivity(intent);
    }
}
