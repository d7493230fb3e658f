/*
 * Registers a 0–6 child with the inherited archive form. After the form is read, the ID card
 * number is looked up in the child table, and either the matching child is reused or a child row
 * and a pending new-archive row are written. In both cases control passes to ZeroDao6Activity with
 * the child's QR code and student id, and this screen closes.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixStudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.Zero2SixXinZengDangAnBean;
import com.alterex.eye.aayanhushijigouban.db.gen.Zero2SixStudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;

import java.util.List;

/**
 * 新增 0-6 岁儿童档案：表单同新增学生档案，存入儿童档案表及儿童新增档案表（后台服务同步到服务器换取档案 id），
 * 保存后进入该儿童的检查页
 */
public class Zero2SixAddActivity extends TianJiaDangAnActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("新增儿童档案");
    }

    @Override
    protected void save() {
        // When the inherited readForm returns false, the method stops here: nothing is written and
        // the screen does not change.
        if (!readForm()) {
            return;
        }
        List<Zero2SixStudentMessageBean> same = EApplication.getmDaoSession().queryBuilder(Zero2SixStudentMessageBean.class)
                .where(Zero2SixStudentMessageBeanDao.Properties.CardId.eq(mCardId)).list();
        Zero2SixStudentMessageBean child;
        // A card number that is already stored never creates a second row. The first match is
        // reused, so a child who is entered again opens their stored record.
        if (same.size() > 0) {
            ToastUtil.show("档案已存在，请开始筛查");
            child = same.get(0);
        } else {
            //同步到服务器之前，儿童 id 和二维码都用身份证号
            child = new Zero2SixStudentMessageBean();
            child.setStudentId(mCardId);
            child.setName(mName);
            child.setCardId(mCardId);
            child.setQrCode(mCardId);
            child.setStudentYear(mGrade);
            child.setStudentClass(mClazz);
            child.setIsZero2SixCheck("2");
            EApplication.getmDaoSession().getZero2SixStudentMessageBeanDao().insertOrReplace(child);
            Zero2SixXinZengDangAnBean dangAn = new Zero2SixXinZengDangAnBean();
            dangAn.setStudentId(mCardId);
            dangAn.setName(mName);
            // The same grade and class inputs are stored under village and building number in the
            // new-archive row.
            dangAn.setVillage(mGrade);
            dangAn.setBuildingnumber(mClazz);
            EApplication.getmDaoSession().getZero2SixXinZengDangAnBeanDao().insertOrReplace(dangAn);
            ToastUtil.show("保存成功");
        }
        Intent intent = new Intent(this, ZeroDao6Activity.class);
        // ZeroDao6Activity looks up FNO (the QR code) first. For a newly created child it equals
        // the card number.
        intent.putExtra("FNO", child.getQrCode());
        intent.putExtra("STUDENT_ID", child.getStudentId());
        startActivity(intent);
        // Finishing removes the filled form from the back stack, so leaving the check page does
        // not return to it.
        finish();
    }
}
