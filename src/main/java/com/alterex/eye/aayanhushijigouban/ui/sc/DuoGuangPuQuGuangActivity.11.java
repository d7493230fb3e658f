package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AOnlyOneTimeXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

/**
 * Receives refractometer result files over SMB, extracts sphere, cylinder and axis for each eye,
 * and fills the right and left input fields.
 */
public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener,EApplication.onListener
    ,SelectItemDialog.OnSelectListener{

    //显示右边度数的控件
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;

    //显示左边度数的 控件
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;


    //NDK500AA和以下验目仪通用
    private InputStream inputStream;

    //NIDEK_ARK_510AA
    private String mFinalResultUTF16;
    /**
     * A field rather than a local, so it holds the size of the last read chunk from the most
     * recent call.
     */
    int bytes;
    private ShowDialogUtil mShowDialogUtil;

    private String refractometerName;


    //NDK500AA
    private List newList = new ArrayList();
    //NDK500AA
    private List<String> list = new ArrayList<String>();

    /**
     * Reads the whole SMB file line by line, skipping empty lines, and keeps the lines in newList,
     * which is a field and is never cleared here.
     */
    public void smbNdkGet( SmbFile smburl){

        try {
            InputStream    smbin = smburl.getInputStream();

            InputStreamReader isr = new InputStreamReader(smbin);

            BufferedReader bufferedReader = new BufferedReader(isr);
            String text = "";
            int sort=0;
            //循环读取每一行数据，跳过空行
            while((text = bufferedReader.readLine())!= null){

                if(!"".equals(text)){
                    // sort always equals the list size before the add, so each line is appended in
                    // read order.
                    newList.add(sort,text);
                    sort++;
                }
            }
            bufferedReader.close();
            isr.close();



            //不同的通信方式数据格式不同
            String resultNDK2UTF16 = new String(newList.toString().getBytes(),"utf-16");

            KLog.i("smb", resultNDK2UTF16);
            //将数据保存在sp中，通过sp进行数据的交互
            writeToSP(resultNDK2UTF16,"NDK");
            EApplication.getInstance().buglyReportExtra("NDK",resultNDK2UTF16);
            //只保留 右眼 和 左眼的数据
            //定义 block1，右眼数据；  block3，左眼数据
            String block1 = "";
            //block3，左眼数据 要拼接结束标签
            String block3 = "";
            //拆分之后的数据
            String[] split=null;
            try {
                // Splitting on "ARMedian>" gives the right-eye content at index 1 and the left-eye
                // content at index 3. For "..ARMedian>X</ARMedian>..", part 1 is "X</", and
                // dropping its last 2 characters leaves "X".
                split = resultNDK2UTF16.split("ARMedian>");
                block1 = "<data>" + split[1].substring(0, split[1].length() - 2).replaceAll(","
                        , "").replaceAll(":", "")+"</data>";
                // This reads split[3], so input with fewer than four parts also lands in this
                // catch and shows the right-eye dialog.
                KLog.e("smb", split[3]);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            // If the split above threw, split is still null and this block throws too, so both eye
            // dialogs appear. The blocks stay "" and are still handed to the parser.
            try {
                block3 = "<data>" + split[3].substring(0, split[3].length() - 2).replaceAll(","
                        , "").replaceAll(":", "")+"</data>";
                KLog.e("smb",block3 );
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });

            }
            // Each eye is parsed in its own try, so a failure on one eye still lets the other
            // eye's fields be filled.
            try {
                //解析NDK 的右边数据
                parseXMLWithNdk(block1, 1);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！","右眼数据异常");
                    }
                });
            }
            try {
                parseXMLWithNdk(block3, 2);
            }catch (Exception e){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "请手动输入或重新筛查屈光视力！","左眼数据异常");
                    }
                });
            }

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            // The file is removed only after both eyes have been attempted. The outer catch also
            // deletes it, so a file that failed to read does not stay on the share.
            smburl.delete();


        } catch (Exception e) {
            e.printStackTrace();
            // The delete is retried here because the failure may have come before the normal
            // delete. A second failure usually means the share cannot be reached, so the dialog
            // points to the wifi connection.
            try {
                smburl.delete();
            } catch (Exception e1) {
                e1.printStackTrace();
                KLog.i("smb","smb file 删除失败");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,e1.getMessage()+",当前选择的验光仪是："+refractometerName+"" +
                                "," +
                                "小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }

    }



    //NIDEK_ARK_510A
    public void smbNIDEK_ARK_510AGet(SmbFile smbUrl){
        try {
            InputStream    smbin = smbUrl.getInputStream();
            byte[] buffer = new byte[1024];
            List<Byte> lists = new ArrayList<>();
            // Chunks are copied into a growing list because the file length is not known in
            // advance. Each chunk holds only the first bytes entries of the buffer.
            while( (bytes = smbin.read(buffer)) != -1){//读取文件；
                byte[] btt=new byte[bytes];//一次读取数据到字节数组中
                System.arraycopy(buffer,0,btt,0,bytes);//将读到的buffer字节数组的内容存到btt数组中
                for (byte b : btt) {//遍历btt字节数组，将每个字节安排到Byte的集合中
                    lists.add(b);
                }
            }
            smbin.close();
            //lists 是一个文件中所有数据的集合，这里将集合转成byte数组
            byte[] byte_data = new byte[lists.size()];
            for (int i = 0; i < byte_data.length; i++) {//遍历集合（存储已经读取到文件每一个字节的集合）
                byte_data[i] = (byte)lists.get(i).byteValue();//将结合中的内容安排到byte的数组中
            }
            // Java's "utf-16" decoder uses the byte order mark if present and otherwise assumes
            // big-endian.
            mFinalResultUTF16 = new String(byte_data, "utf-16");
            KLog.i("smb","finalResult" + ":" + mFinalResultUTF16);
            // "No." is rewritten before the XML-to-JSON conversion so the key matches what the
            // bean mapping expects.
            mFinalResultUTF16=mFinalResultUTF16.replace("No.","No");
            String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
            KLog.i("jsonString","result is " + jsonString);
            // This first mapping assumes the file layout that NDK510AXml2JsonBean describes. The
            // log line right after it throws if that path is absent, sending control to the
            // fallback.
            NDK510AXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString, NDK510AXml2JsonBean.class);
            KLog.i("jsonString","qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
            parseNdk510A(ndk510AXml2JsonBean);
            MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);
        }
        catch (Exception e){
            KLog.i("smb","读一行出错," + e.getMessage());
            e.printStackTrace();
            try {
                // Falls back to the single-measurement layout. If the failure happened during
                // reading, mFinalResultUTF16 may be null or from an earlier file, and the fallback
                // throws into the dialog below.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            }catch (Exception e2){
                KLog.i("xml2json","only once data error :," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                                "接收到的数据格式有误,请手动输入或重新筛查屈光视力\n请确保每只眼睛都是三次验光！","数据异常");
                    }
                });
            }

        }
        finally {
            // Runs on success and failure alike, so every received file is removed from the share
            // whether or not it parsed.
            try {
                smbUrl.delete();//删除
            }
            catch (Exception e){
                e.printStackTrace();
                KLog.i("smb","delete error," + e.getMessage());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,e.getMessage()+",当前选择的验光仪是："+refractometerName+"" +
                                "," +
                                "小盒子文件删除失败，请检查当前连接的wifi是否是小盒子的wifi!\n如果wifi连接正确，小盒子内部文件删除异常，可能需要重启小盒子");
                    }
                });
            }
        }

    }


    /**
     * Tries to map the same text as NDK510AOnlyOneTimeXml2JsonBean. Any exception escapes to the
     * caller, which shows the format error dialog.
     */
    private void tryAnotherXml2JsonBean(String mFinalResultUTF16){
        String jsonString = new XmlToJson.Builder(mFinalResultUTF16).build().toString();
        KLog.i("jsonString","result is " + jsonString);
        NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean = new Gson().fromJson(jsonString,
                NDK510AOnlyOneTimeXml2JsonBean.class);
        KLog.i("jsonString","qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());
        parseNdk510A(ndk510AXml2JsonBean);
        MediaUtil.getInstance(DuoGuangPuQuGuangActivity.this).play(R.raw.data_has_been_synchronized);
    }

    /**
     * Each eye is handled in its own try, so a missing L or R branch only reports that eye and
     * leaves the other eye's values shown.
     */
    private void parseNdk510A(NDK510AXml2JsonBean ndk510AXml2JsonBean) {
        //显示右眼的三个参数
        try {
            // Null fields become "", so setText clears a field instead of keeping a value from an
            // earlier reading.
            String qiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
            String zhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
            String zhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
            // Parsing runs off the main thread because of the SMB I/O, so view updates are posted
            // to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(qiu);
                    r_tv_zhu.setText(zhu);
                    r_tv_zhou.setText(zhou);
                }
            });
        }
        catch (Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                            "请手动输入或重新筛查屈光视力！","右眼数据异常");
                }
            });
        }
        //显示左眼的三个参数
        try {
            String qiu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
            String zhu = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
            String zhou = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(qiu);
                    l_tv_zhu.setText(zhu);
                    l_tv_zhou.setText(zhou);
                }
            });
        }
        catch (Exception e){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mShowDialogUtil.showErrorMsg(DuoGuangPuQuGuangActivity.this,"当前选择的验光仪是："+refractometerName+"," +
                            "请手动输入或重新筛查屈光视力！","左眼数据异常");
                }
            });
        }
    }


    /**
     * Unlike the overload above, this one has no per-eye try. A missing branch throws to
     * tryAnotherXml2JsonBean's caller, and the right eye may already have been posted by then.
     */
    private void parseNdk510A(NDK510AOnlyOneTimeXml2JsonBean ndk510AXml2JsonBean) {
        //显示右眼的三个参数
        String qiu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ? ""
                : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();
        String zhu = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ? ""
                : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();
        String zhou = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ? ""
                : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                r_tv_qiu.setText(qiu);
                r_tv_zhu.setText(zhu);
                r_tv_zhou.setText(zhou);
            }
        });

        //显示左眼的三个参数
        String qiuL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ? ""
                : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();
        String zhuL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ? ""
                : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();
        String zhouL = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ? ""
                : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                l_tv_qiu.setText(qiuL);
                l_tv_zhu.setText(zhuL);
                l_tv_zhou.setText(zhouL);
            }
        });
    }

}
