package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ClientManager;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.MacUtil;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtilSWCLY;
import com.alterex.eye.aayanhushijigouban.utils.ServiceStartUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

public class ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    int bytes;
    private EditText et_you_yan_jiao_mo_qu_lv;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_yan_zhou_chang_du;
    private EditText et_zuo_yan_jiao_mo_qu_lv;
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_yan_zhou_chang_du;
    private InputStream inputStream;
    private String mFinalResultUTF16;
    private TextView tv_title;


    private Intent mIntent;
    private LeProxy mLeProxy;

    private List<StudentMessageBean> allStudent = new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private final BroadcastReceiver mLocalReceiver;
    private ShowDialogUtil mShowDialogUtil;




    /**
     * 验光仪workon
     */
    private String mWorkOn;
    //名称
    private String refractometerName;






    public void smbNIDEK_ARK_510AGet(SmbFile smbFile) {
        try {
            InputStream inputStream = smbFile.getInputStream();
            List<Byte> list = new ArrayList<>();
            byte[] buffer =new byte[1024];
            // The shared field bytes holds the count of the last read; each chunk is copied at its
            // real length so a short final read adds no stale buffer bytes.
            while ((bytes = inputStream.read(buffer))!=-1){
                byte[] tempBytes = new byte[bytes];
                System.arraycopy(buffer,0,tempBytes,0,bytes);
                for (byte tempByte:tempBytes){
                    list.add(tempByte);
                }
            }
            inputStream.close();
            // Unboxes the collected bytes into one array; a file of 0 bytes gives an empty string,
            // which then fails in the parse and falls through to the one-measurement attempt.
            byte[]finalResultByte = new byte[list.size()];
            for (int i = 0; i < finalResultByte.length; i++) {
                finalResultByte[i] = list.get(i);
            }
            // Decoded as UTF-16, so the file must begin with a byte-order mark or be big-endian;
            // any other encoding gives unreadable text and the XML parse below fails into the
            // catch.
            mFinalResultUTF16 = new String(finalResultByte,"utf-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);
            // "No." is rewritten to "No" before conversion, so the resulting JSON keys carry no
            // dot and can map onto bean fields.
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.","No");
            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String jsonString = xmlToJson.toString();
            //如果不报错，那说明使用的不是原来错误格式的
            KLog.i("jsonString","result is "+jsonString);
            Gson gson = new Gson();
            NDK510AXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(jsonString,NDK510AXml2JsonBean.class);
            // Reading the right-eye sphere here throws when the data does not match the bean's
            // shape, which is what sends control to the catch and the second format.
            KLog.i("jsonString","qiu jing "+ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        } catch (Exception e){
            KLog.i("smb","读一行出错,"+e.getMessage());
            e.printStackTrace();
            try {
                // Falls back to the single-measurement bean layout using the text already decoded;
                // if decoding itself failed, mFinalResultUTF16 still holds the previous file's
                // text or null.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            }catch (Exception e1){
                // Logs the first exception's message, not the fallback's.
                KLog.i("xml2json","only once data error :,"+e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",接收到的数据格式有误,请手动输入或重新筛查" +
                                "屈光视力\n请确保每只眼睛都是三次验光！","数据异常");
                    }
                });
            }

        }finally {
            // Runs on success and on both failure paths, so the file is removed even when its data
            // could not be used and will not be read again.
            try {
                // 处理完后删除小盒子中的文件
                smbFile.delete();
                } catch (Exception e){
                    e.printStackTrace();
                    KLog.i("smb","delete error,"+e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The lambda uses e from the enclosing catch, which is effectively
                            // final there.
                            mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,e.getMessage()+",当前选择的验光仪是："+refractometerName+",小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n" +
                                    "如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                        }
                    });
                }
        }


    }

    /**
     * Only converts and logs; the result is not mapped to a bean or shown.
     */
    private void tryAnotherXml2JsonBeanalscan(String result) {
        XmlToJson xmlToJson2 = new XmlToJson.Builder(result).build();
        String jsonString2 = xmlToJson2.toString();
        KLog.i("jsonString2","result is "+jsonString2);
    }

    /**
     * Throws on any structure mismatch; the caller turns that into the format error dialog, and
     * the sound plays only when parsing succeeds.
     */
    private void tryAnotherXml2JsonBean(String result) {
        XmlToJson xmlToJson1 = new XmlToJson.Builder(result).build();

        String jsonString1 = xmlToJson1.toString();

        KLog.i("jsonString2","result is "+jsonString1);
        Gson gson = new Gson();
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean2 = gson.fromJson(jsonString1,NDK510AOnlyOneTimeXml2JsonBean.class);

        KLog.i("jsonString","qiu jing "+ndk510AXml2JsonBean2.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean2);
        MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * 解析数据
     * @param ndk510AXml2JsonBean
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        String tempRSphere ;
        String tempRCyl ;
        String tempRAxis ;
        try {
            // Missing values become empty strings so setText clears the field rather than keeping
            // a previous student's value.
            if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere()==null){
                tempRSphere = "";
            }else {
                tempRSphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            }

            if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder()==null){
                tempRCyl = "";
            }else {
                tempRCyl = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            }

            if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis()==null){
                tempRAxis = "";
            }else {
                tempRAxis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            }
            final String RSphere = tempRSphere;
            final String RCyl = tempRCyl;
            final String RAxis = tempRAxis;

            // Parsing runs on the caller's thread; the edit texts are touched only through
            // runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Sphere, cylinder and axis are written into the axial-length,
                    // corneal-curvature and corneal-diameter fields respectively.
                    et_you_yan_yan_zhou_chang_du.setText(RSphere);
                    et_you_yan_jiao_mo_qu_lv.setText(RCyl);
                    et_you_yan_jiao_mo_zhi_jing.setText(RAxis);
                }
            });
        }  catch (Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","右眼数据异常");
                }
            });
        }

        String tempLSphere ;
        String tempLCyl ;
        String tempLAxis ;
        try {
            if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere()==null){
                tempLSphere = "";
            }else {
                tempLSphere = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            }

            if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder()==null){
                tempLCyl = "";
            }else {
                tempLCyl = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            }

            if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis()==null){
                tempLAxis = "";
            }else {
                tempLAxis = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            }
            final String LSphere = tempLSphere;
            final String LCyl = tempLCyl;
            final String LAxis = tempLAxis;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    et_zuo_yan_yan_zhou_chang_du.setText(LSphere);
                    et_zuo_yan_jiao_mo_qu_lv.setText(LCyl);
                    et_zuo_yan_jiao_mo_zhi_jing.setText(LAxis);

                }
            });
        }  catch (Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(ShengWuCeLiangYiActivity.this,"当前选择的验光仪是："+refractometerName+",请手动输入或重新筛查屈光视力！","左眼数据异常");
                }
            });
        }

    }

    /**
     * Same mapping as the other overload but with no try blocks, so any null on the path
     * propagates to tryAnotherXml2JsonBean's caller and shows the general format error instead of
     * a per-eye one.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {
        String tempRSphere ;
        String tempRCyl ;
        String tempRAxis ;
        if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere()==null){
            tempRSphere = "";
        }else {
            tempRSphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        }

        if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder()==null){
            tempRCyl = "";
        }else {
            tempRCyl = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        }

        if (ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis()==null){
            tempRAxis = "";
        }else {
            tempRAxis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        }
        final String RSphere = tempRSphere;
        final String RCyl = tempRCyl;
        final String RAxis = tempRAxis;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_you_yan_yan_zhou_chang_du.setText(RSphere);
                et_you_yan_jiao_mo_qu_lv.setText(RCyl);
                et_you_yan_jiao_mo_zhi_jing.setText(RAxis);
            }
        });

        String tempLSphere ;
        String tempLCyl ;
        String tempLAxis ;

        if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere()==null){
            tempLSphere = "";
        }else {
            tempLSphere = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        }

        if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder()==null){
            tempLCyl = "";
        }else {
            tempLCyl = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        }

        if (ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis()==null){
            tempLAxis = "";
        }else {
            tempLAxis = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        }
        final String LSphere = tempLSphere;
        final String LCyl = tempLCyl;
        final String LAxis = tempLAxis;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                et_zuo_yan_yan_zhou_chang_du.setText(LSphere);
                et_zuo_yan_jiao_mo_qu_lv.setText(LCyl);
                et_zuo_yan_jiao_mo_zhi_jing.setText(LAxis);

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ServiceStartUtil.startBackService(ShengWuCeLiangYiActivity.this);
        // mWorkOn must be set before onResume; a null value throws here.
        if (mWorkOn.equals("LUS_1000")){
            // The local receiver is registered on every resume only for this device type.
            LocalBroadcastManager.getInstance(this).registerReceiver(mLocalReceiver, makeFilter());
            KLog.i("scanBt","注册了蓝牙广播");
            // The MTU request is made only when a refractometer MAC is stored and the client
            // reports status 2 for it.
            if (MacUtil.getRefractometerBluetoothMac(this)!=null&&!MacUtil.getRefractometerBluetoothMac(this).equals("")){
                if (ClientManager.getClient().getConnectStatus(MacUtil.getRefractometerBluetoothMac(this)) == 2){
                    // Asks for a 251-byte MTU so that larger packets fit in one transfer; the
                    // returned value is only logged.
                    Log.e("看看这个修改结果是什么",""+mLeProxy.requestMtu(MacUtil.getRefractometerBluetoothMac(this),251));
                }
            }
        }
        // Looks up the display name used in every error dialog; an unknown work-on key falls back
        // to a placeholder.
        refractometerName = (String) RefractometerMapUtilSWCLY.getRefractometerMap().get(mWorkOn);
        if (refractometerName==null){
            refractometerName = "未选择筛查仪";
        }
        tv_title.setText("生物测量仪筛查");
        judgeWifi();
        // Marks this screening screen as live in a global flag.
        ConstantValue.is_qu_guang_live = true;

        // The student id is taken from the "STUDENT_ID" extra first and from "studentId"
        // otherwise; a null second key is passed straight into the query.
        if (mIntent.getStringExtra("STUDENT_ID")!=null&&!mIntent.getStringExtra("STUDENT_ID").equals("")){
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("STUDENT_ID"));
        }else {
            allStudent = EApplication.getmDaoSession().queryRaw(StudentMessageBean.class, "where student_id = ? ", mIntent.getStringExtra("studentId"));
        }
    }

}
