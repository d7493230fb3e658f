/*
 * Binds searched students to rows of a paged list and routes a row tap to a screen chosen by the
 * integer type given at construction. A region string read from SPUtil once, at construction, only
 * changes how the class label is formatted. A student id of exactly 18 characters shows an edit
 * action that opens an edit screen and closes the current one. Row taps go through the AntiShake
 * check; for types 2000 and 2001 the stored plan type is reread on each tap to choose between two
 * screens, and danDuItem is forwarded to them, while an unmatched type shows a toast.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.sc.DuoGuangPuQuGuangActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.FuCeItemActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.FuCeItemTiJianV3Activity;
import com.alterex.eye.aayanhushijigouban.ui.sc.HealthExaminationOnlyOnePageActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.JiQiRenScreenActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.LieXiDengActivitySC;
import com.alterex.eye.aayanhushijigouban.ui.sc.LuoEysActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.QuGuangActivityYuanDing;
import com.alterex.eye.aayanhushijigouban.ui.sc.ShengWuCeLiangYiActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.SuoWei9000ShengWuCeLiangYiActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.TianJiaDangAnEditActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.YanDiXiangJiActivitySC;
import com.alterex.eye.aayanhushijigouban.ui.sc.YanYaJiActivitySC;
import com.alterex.eye.aayanhushijigouban.ui.sc.YuanCeItemActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.YuanCeItemTiJianV3Activity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;

public class EmptyViewAdapterSearchFenYe extends BaseQuickAdapter<StudentMessageBean, BaseViewHolder> implements LoadMoreModule {


    /**
     * Used to start every screen, and cast to Activity by the edit action, so callers that let
     * users tap that action must pass an Activity.
     */
    private  Context mContext;
    /**
     * Besides the codes listed, the row click also handles 20, 1100, 2000, 2001 and a set of codes
     * that deliberately do nothing; any other value shows a toast.
     */
    private int type = 0;//0 视力筛查  1弱视，2屈光筛查，3体检。4 机器人 ，5 生物测量仪  6多光谱屈光   7 眼压间 8 眼底相机 9 索维9000生物测量仪
    /**
     * Set once from SPUtil in the constructor; a region change stored later is not seen by an
     * existing adapter.
     */
    private String type1="";
    /**
     * Stays 0 unless the three-argument constructor is used; only types 2000 and 2001 forward it.
     */
    private int danDuItem = 0;

    public EmptyViewAdapterSearchFenYe(Context mContext,int type) {
        //super layout_。。。 就是你item要填充到哪儿
        super(R.layout.item_student_searched);
        // Falls back to "nation" when no region is stored; the stored value must be a String or
        // the cast throws.
        type1=(String) SPUtil.get("region","nation");
        this.mContext =mContext;
        this.type = type;
    }

    /**
     * Same as the two-argument constructor, plus the item index forwarded to the 2000/2001
     * screens.
     */
    public EmptyViewAdapterSearchFenYe(Context mContext,int type,int danDuItem) {
        //super layout_。。。 就是你item要填充到哪儿
        super(R.layout.item_student_searched);
        type1=(String) SPUtil.get("region","nation");
        this.mContext =mContext;
        this.type = type;
        this.danDuItem= danDuItem ;
    }

    @Override
    protected void convert(BaseViewHolder holder, final StudentMessageBean value) {
        ((TextView) holder.getView(R.id.tv_student_name)).setText(value.getName());
        // Only this exact region value drops the trailing 班, e.g. class "3" shows as the year name
        // plus "3" here and the year name plus "3班" in every other region.
        if (type1.equals("SHI_WU_SHENG_YAN_KANG")) {
            ((TextView) holder.getView(R.id.tv_class_name)).setText(YearTurnNameNew.yearTurnName(value.getStudentYear()) + value.getStudentClass());
        }else {
            ((TextView) holder.getView(R.id.tv_class_name)).setText(YearTurnNameNew.yearTurnName(value.getStudentYear()) + value.getStudentClass() + "班");
        }
        // Ids of any other length, shorter or longer, hide the edit action with GONE, so it also
        // takes no space in the row.
        if (value.getStudentId().length()==18){
            ((TextView) holder.getView(R.id.tv_delete)).setVisibility(View.VISIBLE);
        }else {
            ((TextView) holder.getView(R.id.tv_delete)).setVisibility(View.GONE);
        }

        ((TextView) holder.getView(R.id.tv_delete)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen is started before the host is finished; mContext must be an
                // Activity here or the cast throws ClassCastException.
                Intent intent = new Intent(mContext, TianJiaDangAnEditActivity.class);
                intent.putExtra("id", value.getStudentId());
                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }
        });

        ((TextView) holder.getView(R.id.tv_idcard)).setText(""+value.getCardId());
        ((LinearLayout) holder.getView(R.id.ll_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the overload taking 1000 as its window; a true result means the tap came
                // too soon and is only logged.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {//判断多久之内不能重复点击
                    KLog.i("doublieClick","double clicked");
                } else {
                    // Types 0 and 1 open the same screen but with different keys: 0 sends the
                    // student id as STUDENT_ID, 1 sends the QR code as FNO.
                    if(type==0){
                        Intent intent = new Intent(mContext, LuoEysActivity.class);//视力检查
                        intent.putExtra("STUDENT_ID", value.getStudentId());
                        mContext.startActivity(intent);
                    }else if(type==1){
                        Intent intent = new Intent(mContext, LuoEysActivity.class);//弱视检查
                        intent.putExtra("FNO", value.getQrCode());//二维码号
                        mContext.startActivity(intent);
                    }else if(type==2){
                        Intent intent = new Intent(mContext, QuGuangActivityYuanDing.class);//屈光筛查
                        intent.putExtra("FNO", value.getQrCode());//二维码号
                        intent.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        intent.putExtra("name", value.getName());//名字
                        mContext.startActivity(intent);
                    }
                    else if(type==3){
                            Intent intent = new Intent(mContext, HealthExaminationOnlyOnePageActivity.class);//体检
                            intent.putExtra("FNO", value.getQrCode());//二维码号
                            intent.putExtra("studentId", value.getStudentId());//身份证或唯一id
                            intent.putExtra("name", value.getName());//名字
                            mContext.startActivity(intent);
                    }else if(type==4){
                        Intent intent = new Intent(mContext, JiQiRenScreenActivity.class);
                        intent.putExtra("STUDENT_ID", value.getStudentId());
                        mContext.startActivity(intent);
                    }
                    else if(type==5){
                        // Types 5 to 9 send the id under both STUDENT_ID and studentId plus the QR
                        // code, so each target can read whichever key it expects.
                        Intent intent = new Intent(mContext, ShengWuCeLiangYiActivity.class);//生物测量仪
                        intent.putExtra("STUDENT_ID", value.getStudentId());
                        intent.putExtra("FNO", value.getQrCode());//二维码号
                        intent.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        mContext.startActivity(intent);
                    }else if(type==6){
                        Intent intent = new Intent(mContext, DuoGuangPuQuGuangActivity.class);
                        intent.putExtra("STUDENT_ID", value.getStudentId());
                        intent.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        intent.putExtra("FNO", value.getQrCode());//二维码号
                        mContext.startActivity(intent);
                    }else if(type==7){
                        Intent intent = new Intent(mContext, YanYaJiActivitySC.class);//眼压间
                        intent.putExtra("STUDENT_ID", value.getStudentId());
                        intent.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        intent.putExtra("FNO", value.getQrCode());
                        mContext.startActivity(intent);
                    }else if(type==8){
                        Intent intent = new Intent(mContext, YanDiXiangJiActivitySC.class);//眼底相机
                        intent.putExtra("STUDENT_ID", value.getStudentId());
                        intent.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        intent.putExtra("FNO", value.getQrCode());
                        mContext.startActivity(intent);
                    }else if(type==9){
                        Intent intent = new Intent(mContext, SuoWei9000ShengWuCeLiangYiActivity.class);////索维9000生物测量仪
                        intent.putExtra("STUDENT_ID", value.getStudentId());
                        intent.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        intent.putExtra("FNO", value.getQrCode());
                        mContext.startActivity(intent);
                    }else if(type==1007){//以下这些类型不跳转
                    }else if(type==1002){
                    }
                    else if(type==1099){
                    }
                    else if(type==1098){
                    }
                    else if(type==1097){
                    }else if(type==1001){
                    }
                    else if(type==20){
                        // Type 20 opens the same screen with the same three extras as type 2.
                        Intent intent = new Intent(mContext,QuGuangActivityYuanDing.class);
                        intent.putExtra("FNO", value.getQrCode());//二维码号
                        intent.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        intent.putExtra("name", value.getName());//名字
                        mContext.startActivity(intent);
                    }else if(type==1100){
                        Intent intent = new Intent(mContext, LieXiDengActivitySC.class);//裂隙灯
                        intent.putExtra("FNO", value.getQrCode());//二维码号
                        intent.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        intent.putExtra("name", value.getName());//名字
                        mContext.startActivity(intent);
                    }
                    else if(type==2000){//2000原测筛查
                        // Read on each tap, so a plan type saved after the adapter was built still
                        // takes effect; any value other than "2", including the empty default,
                        // picks the older screen.
                        String yuanCeRadio = SPUtil.getString("LASTPLANTYPE", "");
                        if ("2".equals(yuanCeRadio)){//是否是升级版
                            Intent confine = new Intent(mContext, YuanCeItemTiJianV3Activity.class);//新版原测体检
                            confine.putExtra("FNO", value.getQrCode());//二维码号
                            confine.putExtra("studentId", value.getStudentId());//身份证或唯一id
                            confine.putExtra("name", value.getName());
                            // 0 when the adapter was built with the two-argument constructor.
                            confine.putExtra("DanDUTiaoItem", danDuItem);//单独调用哪一条接口
                            mContext.startActivity(confine);
                        }else {
                            Intent confine = new Intent(mContext, YuanCeItemActivity.class);//原测筛查
                            confine.putExtra("FNO", value.getQrCode());//二维码号
                            confine.putExtra("studentId", value.getStudentId());//身份证或唯一id
                            confine.putExtra("name", value.getName());
                            confine.putExtra("DanDUTiaoItem", danDuItem);//单独调用哪一条接口
                            mContext.startActivity(confine);
                        }
                    }else if(type==2001){//2001复测筛查
                    // Same rule as type 2000: only "2" picks the newer screen, read on each tap.
                    String yuanCeRadio = SPUtil.getString("LASTPLANTYPE", "");
                    if ("2".equals(yuanCeRadio)){//是否是升级版
                        Intent confine = new Intent(mContext, FuCeItemTiJianV3Activity.class);//新版复测体检
                        confine.putExtra("FNO", value.getQrCode());//二维码号
                        confine.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        confine.putExtra("name", value.getName());
                        confine.putExtra("DanDUTiaoItem", danDuItem);//单独调用哪一条接口
                        mContext.startActivity(confine);
                    }else {
                        Intent confine = new Intent(mContext, FuCeItemActivity.class);//复测筛查
                        confine.putExtra("FNO", value.getQrCode());//二维码号
                        confine.putExtra("studentId", value.getStudentId());//身份证或唯一id
                        confine.putExtra("name", value.getName());
                        confine.putExtra("DanDUTiaoItem", danDuItem);//单独调用哪一条接口
                        mContext.startActivity(confine);
                    }
                }
                    else {
                        // Reached for any type no branch matches, e.g. 10 or 21, so the tap gives
                        // feedback instead of doing nothing.
                        ToastUtil.show("默认跳转失败，请联系开发者");
                    }

                }

            }
        });

    }
}
