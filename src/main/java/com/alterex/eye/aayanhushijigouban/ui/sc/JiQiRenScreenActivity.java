/*
 * Runs a robot refraction screening for one student and saves the result into that student's
 * record. onCreate looks the student up from the intent extras and shows the right and left
 * sphere, cylinder and axis values already stored. It then registers for EventBus, starts the
 * shared listener thread and shows this device's address with port 9100. The thread's String
 * events reach onEvent on the main thread and overwrite the six fields, which stay editable. save
 * writes the fields back, queues a batch upload and finishes; onDestroy stops the listener only if
 * registration happened.
 */
package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.db.gen.StudentMessageBeanDao;
import com.alterex.eye.aayanhushijigouban.model.EyeRoboBean;
import com.alterex.eye.aayanhushijigouban.model.event.CommonEvent;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.AntiShake;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilUpdateStudentCheckBean;
import com.alterex.eye.aayanhushijigouban.utils.YearTurnNameNew;
import com.alterex.eye.aayanhushijigouban.wl.EyeRoboServerThread;
import com.socks.library.KLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 智能机器人筛查：本机在 9100 端口接收机器人（eyerobo）传来的验光结果，填入双眼球镜/柱镜/轴位，
 * 保存到学生档案并进入批量上传
 */
public class JiQiRenScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Right-eye and left-eye sphere, cylinder and axis fields; they are filled from the stored
     * record, overwritten by robot data in onEvent, and read back by save.
     */
    private EditText r_tv_qiu, r_tv_zhu, r_tv_zhou, l_tv_qiu, l_tv_zhu, l_tv_zhou;
    private StudentMessageBean mStudentMessageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ji_qi_ren_screen);
        mStudentMessageBean = findStudent();
        // Returning here skips EventBus registration and the server start, so onDestroy's
        // isRegistered check later leaves the shared listener thread alone.
        if (mStudentMessageBean == null) {
            ToastUtil.show("查无此学生");
            finish();
            return;
        }
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_upload).setOnClickListener(this);
        r_tv_qiu = findViewById(R.id.r_tv_qiu);
        r_tv_zhu = findViewById(R.id.r_tv_zhu);
        r_tv_zhou = findViewById(R.id.r_tv_zhou);
        l_tv_qiu = findViewById(R.id.l_tv_qiu);
        l_tv_zhu = findViewById(R.id.l_tv_zhu);
        l_tv_zhou = findViewById(R.id.l_tv_zhou);
        ((TextView) findViewById(R.id.luo_name)).setText(mStudentMessageBean.getName());
        ((TextView) findViewById(R.id.studeng_card_id)).setText(mStudentMessageBean.getCardId());
        ((TextView) findViewById(R.id.studeng_class)).setText(YearTurnNameNew.yearTurnName(mStudentMessageBean.getStudentYear()) + mStudentMessageBean.getStudentClass() + "班");
        r_tv_qiu.setText(mStudentMessageBean.getQiuRight());
        r_tv_zhu.setText(mStudentMessageBean.getZhuRight());
        r_tv_zhou.setText(mStudentMessageBean.getZhouRight());
        l_tv_qiu.setText(mStudentMessageBean.getQiuLeft());
        l_tv_zhu.setText(mStudentMessageBean.getZhuLeft());
        l_tv_zhou.setText(mStudentMessageBean.getZhouLeft());

        // Registration comes before the server start because a plain EventBus post has no effect
        // on a subscriber that is not yet registered, so an early robot message would be lost.
        EventBus.getDefault().register(this);
        //9100 端口的接收线程是单例，已在运行时不再启动
        EyeRoboServerThread serverThread = EyeRoboServerThread.getInstance();
        // A Thread that has already been started throws IllegalThreadStateException on start(), so
        // only a thread still in State.NEW is started here.
        if (serverThread.getState() == Thread.State.NEW) {
            serverThread.start();
        }
        final TextView tv_state_content = findViewById(R.id.tv_state_content);
        // The local address is looked up on a background thread and shown through runOnUiThread,
        // because views may only be touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String hostIP = GetLocalIp.getHostIP();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_state_content.setText("机器人传输目标地址：" + hostIP + ":9100");
                    }
                });
            }
        }).start();
    }

    private StudentMessageBean findStudent() {
        Intent intent = getIntent();
        String fno = intent.getStringExtra("FNO");
        List<StudentMessageBean> list;
        // The QR code wins when present; an empty or missing FNO falls back to STUDENT_ID, and
        // then to the lowercase studentId extra that some callers send.
        if (!TextUtils.isEmpty(fno)) {
            list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.QrCode.eq(fno)).list();
        } else {
            String id = intent.getStringExtra("STUDENT_ID") != null ? intent.getStringExtra("STUDENT_ID") : intent.getStringExtra("studentId");
            list = EApplication.getmDaoSession().queryBuilder(StudentMessageBean.class)
                    .where(StudentMessageBeanDao.Properties.StudentId.eq(id)).list();
        }
        // Several matching rows yield the first one; no match yields null, which makes onCreate
        // close the screen.
        return list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 机器人数据由 EyeRoboServerThread 以 "eyerobodata"+json 发出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String msg) {
        // EventBus routes every posted String to this method, so messages without the robot prefix
        // are ignored.
        if (!msg.startsWith("eyerobodata")) {
            return;
        }
        // The prefix is removed before parsing, for example "eyerobodata{...}" becomes "{...}"; a
        // null result from GsonTools means nothing could be parsed.
        EyeRoboBean.ReportVOListBean bean = GsonTools.changeGsonToBean(msg.replace("eyerobodata", ""), EyeRoboBean.ReportVOListBean.class);
        if (bean == null) {
            ToastUtil.show("无可解析数据");
            return;
        }
        // All six fields are replaced, so anything typed before the data arrived is lost.
        r_tv_qiu.setText(bean.getRightSph());
        r_tv_zhu.setText(bean.getRightCyl());
        r_tv_zhou.setText(bean.getRightAxis());
        l_tv_qiu.setText(bean.getLeftSph());
        l_tv_zhu.setText(bean.getLeftCyl());
        l_tv_zhou.setText(bean.getLeftAxis());
        MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_upload:
                // A second tap within 1000 ms is dropped, which prevents a double save and a
                // double batch-upload entry.
                if (AntiShake.getInstance().checkDoubleClick(1000)) {
                    KLog.i("doublieClick", "double clicked");
                    return;
                }
                save();
                break;
        }
    }

    private void save() {
        // One sphere value on either eye is enough; empty cylinder or axis fields are saved as
        // empty strings.
        if (TextUtils.isEmpty(r_tv_qiu.getText()) && TextUtils.isEmpty(l_tv_qiu.getText())) {
            ToastUtil.show("暂无可保存的数据");
            return;
        }
        mStudentMessageBean.setQiuRight(r_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZhuRight(r_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZhouRight(r_tv_zhou.getText().toString().trim());
        mStudentMessageBean.setQiuLeft(l_tv_qiu.getText().toString().trim());
        mStudentMessageBean.setZhuLeft(l_tv_zhu.getText().toString().trim());
        mStudentMessageBean.setZhouLeft(l_tv_zhou.getText().toString().trim());
        // "0" here is the value JiQiRenShowClassLevelActivity.queryStudents counts as screened, so
        // this student moves to that group when the list reloads.
        mStudentMessageBean.setIsQuGuangCheck("0");
        mStudentMessageBean.setNewIsScreened("1");
        // The record is persisted before the upload entry is built from the same bean and before
        // the change event is posted; finish() comes last.
        EApplication.getmDaoSession().getStudentMessageBeanDao().insertOrReplace(mStudentMessageBean);
        UtilUpdateStudentCheckBean.generateBatUploadStudentCheckBean(mStudentMessageBean);
        EventBus.getDefault().post(new CommonEvent("insertOrUpdateClassTableState", null));
        MediaUtil.getInstance(EApplication.getContext()).play(R.raw.data_has_been_saved_to_local);
        ToastUtil.show("保存成功");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Being registered means onCreate passed the student check and used the listener thread,
        // so the socket is stopped and the singleton reference is cleared only in that case.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EyeRoboServerThread.getInstance().stopSocket();
            EyeRoboServerThread.getInstance().unRegister();
            EyeRoboServerThread.setServerThreadNull();
        }
    }
}
