/*
 * Binds searched students into item_student_searched rows, showing name, class and card id. A tap
 * on a row opens the screening screen chosen by the type passed to the constructor. The region
 * preference is read once in the constructor and decides whether the class label gets a 班 suffix.
 * Each tap first goes through AntiShake's double-click check, and only an unflagged tap starts an
 * activity. The branches differ in which of studentId, qrCode and name they pass as extras and
 * under which keys. LoadMoreModule lets the BaseQuickAdapter host page in more results.
 */
package com.alterex.eye.aayanhushijigouban.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentMessageBean;
import com.alterex.eye.aayanhushijigouban.ui.sc.DuoGuangPuQuGuangActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.HealthExaminationOnlyOnePageActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.JiQiRenScreenActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.LieXiDengActivitySC;
import com.alterex.eye.aayanhushijigouban.ui.sc.LuoEysActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.QuGuangActivityYuanDing;
import com.alterex.eye.aayanhushijigouban.ui.sc.ShengWuCeLiangYiActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.SuoWei9000ShengWuCeLiangYiActivity;
import com.alterex.eye.aayanhushijigouban.ui.sc.YanDiXiangJiActivitySC;
import com.alterex.eye.aayanhushijigouban.ui.sc.YanYaJiActivitySC;
import com.alterex.eye.aayanhushijigouban.ui.sc.ZeroDao6Activity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.socks.library.KLog;

public class EmptyViewAdapterSearchFenYeZero2Six extends BaseQuickAdapter<Zero2SixStudentMessageBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Picks the target screen in onClick. It is fixed at construction, so every row in one adapter
     * opens the same kind of screen. Values 0–9, 20, 1100 and 1101 start an activity. Values 1001,
     * 1002, 1007 and 1097–1099 do nothing on tap. Any other value shows a toast.
     */
    private int type = 0;
    /**
     * Region key stored under "region", or "nation" when none is stored. It is read only in the
     * constructor, so an existing adapter does not see later changes to that preference.
     */
    private String type1 = "";
    /**
     * Context used both to build the intents and to start the activities on tap.
     */
    private Context mContext;

    public EmptyViewAdapterSearchFenYeZero2Six(Context context, int type) {
        super(R.layout.item_student_searched);
        type1 = (String) SPUtil.get("region", "nation");
        mContext = context;
        this.type = type;
    }


    /**
     * Runs for each row being bound. In the SHI_WU_SHENG_YAN_KANG region the class text is
     * yearTurnName(studentYear) followed by studentClass as stored. In every other region 班 is
     * appended, so a class of "3" ends in "3班". Joining the card id with "" turns whatever
     * getCardId returns into text; a null reference would show as "null".
     */
    @Override
    protected void convert(BaseViewHolder holder, Zero2SixStudentMessageBean bean) {
        ((TextView) holder.getView(R.id.tv_name)).setText(bean.getName());
        // 设置班级
        if (type1.equals("SHI_WU_SHENG_YAN_KANG")) {
            ((TextView) holder.getView(R.id.tv_class_name)).setText(YearTurnNameNew.yearTurnName(bean.getStudentYear()) + bean.getStudentClass());
        } else {
            ((TextView) holder.getView(R.id.tv_class_name)).setText(YearTurnNameNew.yearTurnName(bean.getStudentYear()) + bean.getStudentClass() + "班");
        }

        ((TextView) holder.getView(R.id.tv_idcard)).setText("" + bean.getCardId());

        ((LinearLayout) holder.getView(R.id.ll_container)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set on each bind, so a recycled row opens the student it was
                // bound to last. When AntiShake flags the tap as a double click, it is only logged
                // and no screen is started.
                if (AntiShake.getInstance().checkDoubleClick()) {
                    KLog.i("doublieClick", "double clicked");
                } else {
                    // Types 0 and 1 open the same LuoEysActivity but with different data. Type 0
                    // sends the student id under STUDENT_ID. Type 1 sends the qrCode under FNO.
                    if (type == 0) {
                        // 视力检查
                        Intent intent = new Intent(mContext, LuoEysActivity.class);
                        intent.putExtra("STUDENT_ID", bean.getStudentId());
                        mContext.startActivity(intent);
                    } else if (type == 1) {
                        // 裸眼
                        Intent intent = new Intent(mContext, LuoEysActivity.class);
                        intent.putExtra("FNO", bean.getQrCode());
                        mContext.startActivity(intent);
                    } else if (type == 2) {
                        // 屈光
                        Intent intent = new Intent(mContext, QuGuangActivityYuanDing.class);
                        // Type 2 and type 20 build the same intent: qrCode under FNO, plus
                        // studentId and name.
                        intent.putExtra("FNO", bean.getQrCode());
                        intent.putExtra("studentId", bean.getStudentId());
                        intent.putExtra("name", bean.getName());
                        mContext.startActivity(intent);
                    } else if (type == 3) {
                        // 健康体检
                        Intent intent = new Intent(mContext, HealthExaminationOnlyOnePageActivity.class);
                        intent.putExtra("FNO", bean.getQrCode());
                        intent.putExtra("studentId", bean.getStudentId());
                        intent.putExtra("name", bean.getName());
                        mContext.startActivity(intent);
                    } else if (type == 4) {
                        //机器人
                        Intent intent = new Intent(mContext, JiQiRenScreenActivity.class);
                        intent.putExtra("STUDENT_ID", bean.getStudentId());
                        mContext.startActivity(intent);
                    } else if (type == 5) {
                        //生物测量仪
                        Intent intent = new Intent(mContext, ShengWuCeLiangYiActivity.class);
                        // From type 5 on, several branches put the same student id under both
                        // STUDENT_ID and studentId, next to the qrCode under FNO.
                        intent.putExtra("STUDENT_ID", bean.getStudentId());
                        intent.putExtra("FNO", bean.getQrCode());
                        intent.putExtra("studentId", bean.getStudentId());
                        mContext.startActivity(intent);
                    } else if (type == 6) {
                        //多光谱
                        Intent intent = new Intent(mContext, DuoGuangPuQuGuangActivity.class);
                        intent.putExtra("STUDENT_ID", bean.getStudentId());
                        intent.putExtra("studentId", bean.getStudentId());
                        intent.putExtra("FNO", bean.getQrCode());
                        mContext.startActivity(intent);
                    } else if (type == 7) {
                        //眼压计
                        Intent intent = new Intent(mContext, YanYaJiActivitySC.class);
                        intent.putExtra("STUDENT_ID", bean.getStudentId());
                        intent.putExtra("studentId", bean.getStudentId());
                        intent.putExtra("FNO", bean.getQrCode());
                        mContext.startActivity(intent);
                    } else if (type == 8) {
                        //眼底相机
                        Intent intent = new Intent(mContext, YanDiXiangJiActivitySC.class);
                        intent.putExtra("STUDENT_ID", bean.getStudentId());
                        intent.putExtra("studentId", bean.getStudentId());
                        intent.putExtra("FNO", bean.getQrCode());
                        mContext.startActivity(intent);
                    } else if (type == 9) {
                        //索维9000
                        Intent intent = new Intent(mContext, SuoWei9000ShengWuCeLiangYiActivity.class);
                        intent.putExtra("STUDENT_ID", bean.getStudentId());
                        intent.putExtra("studentId", bean.getStudentId());
                        intent.putExtra("FNO", bean.getQrCode());
                        mContext.startActivity(intent);
                    } else if (type == 1007
                            || type == 1002
                            || type == 1099
                            || type == 1098
                            || type == 1097
                            || type == 1001) {
                        // 这些类型不跳转

                    } else if (type == 20) {
                        // 屈光
                        Intent intent = new Intent(mContext, QuGuangActivityYuanDing.class);
                        // Same target and extras as type 2.
                        intent.putExtra("FNO", bean.getQrCode());
                        intent.putExtra("studentId", bean.getStudentId());
                        intent.putExtra("name", bean.getName());
                        mContext.startActivity(intent);
                    } else if (type == 1100) {
                        //裂隙灯
                        Intent intent = new Intent(mContext, LieXiDengActivitySC.class);
                        // Slit-lamp screen, with the same three extras as the refraction branches.
                        intent.putExtra("FNO", bean.getQrCode());
                        intent.putExtra("studentId", bean.getStudentId());
                        intent.putExtra("name", bean.getName());
                        mContext.startActivity(intent);
                    } else if (type == 1101) {
                        //0到6岁
                        Intent intent = new Intent(mContext, ZeroDao6Activity.class);
                        // Zero-to-six screen, again with FNO, studentId and name.
                        intent.putExtra("FNO", bean.getQrCode());
                        intent.putExtra("studentId", bean.getStudentId());
                        intent.putExtra("name", bean.getName());
                        mContext.startActivity(intent);
                    } else {
                        // Reached for any type not listed above. Because type is per adapter,
                        // every row of that adapter shows this toast.
                        ToastUtil.show("未找到数据");
                    }
                }

            }
        });
    }

}
