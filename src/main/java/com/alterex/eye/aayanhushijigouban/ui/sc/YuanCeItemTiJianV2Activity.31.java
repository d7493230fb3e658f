package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.bean.VisionDeviceNewResultBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.ConstantValue;
import com.alterex.eye.aayanhushijigouban.utils.EasyFtpUtil;
import com.alterex.eye.aayanhushijigouban.utils.GetLocalIp;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.MyBlueToothUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.alterex.eye.aayanhushijigouban.utils.ToastUtil;
import com.alterex.eye.aayanhushijigouban.utils.UtilConvert;
import com.alterex.eye.aayanhushijigouban.view.My21ScrollView;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.socks.library.KLog;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import jxl.Sheet;
import jxl.Workbook;

/**
 * 常规检查具体项目 4视力页面
 */
public class YuanCeItemTiJianV2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView left_eye_yes;
    private TextView right_eye_yes;
    private TextView left_eye_no;
    private TextView right_eye_no;
    /**
     * This is the last scroll offset set by scroll2QuGuang.
     */
    int y = 0;
    private LinearLayout ll_shengao;
    private EditText et_shengao;
    private LinearLayout ll_tizhong;
    private EditText et_tizhong;
    private String refractometerName = "";
    private StudentMessageBean bean = new StudentMessageBean();
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private My21ScrollView container;
    private LinearLayout ll_quguang;
    private LinearLayout ll_wuguanke_all;
    private ShowDialogUtil mShowDialogUtil = new ShowDialogUtil();
    private String mFormatTag;//vs的格式：0表示小数，1表示五分式
    /**
     * This accumulates BLE chunks until a complete JSON object is present.
     */
    private StringBuffer stringBuffer;

    private void waitForLSJ6000Datas() {
        if (!"".equals(ConstantValue.bluetoothAddress)) {
            //如果连接上了设备
            final int service = MyBlueToothUtil.getInstance().getConnectStatus(ConstantValue.bluetoothAddress);
            // Only status 2 subscribes to notifications. Any other status clears the stored
            // address, so later calls skip everything until a device is chosen again.
            if (service == 2) {
                Log.e("testvs","等待接收");
                MyBlueToothUtil.getInstance().notify(
                        ConstantValue.bluetoothAddress,
                        ConstantValue.LSJ_SERVICE_UUID,
                        ConstantValue.LSJ_READ_UUID,
                        new BleNotifyResponse() {
                            @Override
                            public void onNotify(UUID service, UUID character, final byte[] value) {
                                String s= new String(value);
                                Log.e("testvs",s);
                                // BLE notifications arrive in chunks. A chunk starting with "{"
                                // starts a new buffer and any other chunk is appended. The first
                                // chunk must start with "{", because stringBuffer is null until
                                // then.
                                if(s.trim().startsWith("{")){
                                    stringBuffer = new StringBuffer("");
                                    stringBuffer.append(s);
                                }else{
                                    stringBuffer.append(s);
                                }
                                // Parsing waits until a "}" has arrived. The buffer is not cleared
                                // after parsing, so a later chunk without "{" is appended to text
                                // that already holds "}" and is parsed again with it.
                                if(stringBuffer.toString().trim().contains("}")){
                                    //如果包含了花括号才去解析数据
                                    String bufferString = stringBuffer.toString();
                                    try {
                                        VisionDeviceNewResultBean visionDeviceResultBean = GsonTools.changeGsonToBean(bufferString,VisionDeviceNewResultBean.class);
                                        if(visionDeviceResultBean != null){
                                            Integer rectifyMeans = visionDeviceResultBean.getRectifyMeans();
                                            // A null rectifyMeans leaves the glass-type selection
                                            // as it was.
                                            if(rectifyMeans != null){
                                                //若有高中低度的选择装镜片的话，则都去全部置为false，再将当前的置为true
                                                setAllDefaultGlassType();
                                                setCurrentGlassType(""+rectifyMeans);
                                            }
                                            // A value of -1 leaves the field empty. The same rule
                                            // holds for the other three vision values and for
                                            // height and weight below. vaod and vaos fill the *_no
                                            // fields, and rvaod and rvaos fill the *_yes fields.
                                            if (visionDeviceResultBean.getVaod()==-1){
                                                right_eye_no.setText("");
                                            }else {
                                                // The trim applies only to the empty literal, so
                                                // this is plain number-to-text.
                                                right_eye_no.setText(visionDeviceResultBean.getVaod()+"".trim());
                                            }
                                            if (visionDeviceResultBean.getVaos()==-1){
                                                left_eye_no.setText("");
                                            }else {
                                                left_eye_no.setText(visionDeviceResultBean.getVaos()+"".trim());
                                            }
                                            if (visionDeviceResultBean.getRvaod()==-1){
                                                right_eye_yes.setText("");
                                            }else {
                                                right_eye_yes.setText(visionDeviceResultBean.getRvaod()+"".trim());
                                            }
                                            if (visionDeviceResultBean.getRvaos()==-1){
                                                left_eye_yes.setText("");
                                            }else {
                                                left_eye_yes.setText(visionDeviceResultBean.getRvaos()+"".trim());
                                            }

                                            //判断是不是五分式
                                            if(mFormatTag.equals("1")){
                                                //是五分式
                                                right_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_no.getText().toString().trim()));
                                                left_eye_no.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_no.getText().toString().trim()));
                                                right_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(right_eye_yes.getText().toString().trim()));
                                                left_eye_yes.setText(UtilConvert.convertWufen2Xiaoshu(left_eye_yes.getText().toString().trim()));
                                            }else{
                                                //是小数
                                                right_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_no.getText().toString().trim()));
                                                left_eye_no.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_no.getText().toString().trim()));
                                                right_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(right_eye_yes.getText().toString().trim()));
                                                left_eye_yes.setText(UtilConvert.convertXiaoshu2Wufen(left_eye_yes.getText().toString().trim()));
                                            }

                                            // Height and weight are filled only while their rows
                                            // are shown. A hidden row keeps its text.
                                            if(ll_shengao.getVisibility() == View.VISIBLE){
                                                if (visionDeviceResultBean.getHeight() == -1) {
                                                    et_shengao.setText("");
                                                } else {
                                                    et_shengao.setText(visionDeviceResultBean.getHeight() + "".trim());
                                                }
                                            }
                                            if(ll_tizhong.getVisibility() == View.VISIBLE){
                                                if (visionDeviceResultBean.getWeight() == -1) {
                                                    et_tizhong.setText("");
                                                } else {
                                                    et_tizhong.setText(visionDeviceResultBean.getWeight() + "".trim());
                                                }
                                            }
                                        }

                                    }catch (Exception e){
                                        mShowDialogUtil.showErrorMsg(YuanCeItemTiJianV2Activity.this, e.getMessage() + "，当前选择的验光仪是：" + refractometerName+",右眼数据格式异常，请手动输入或重新筛查视力！");
                                    }
                                    // This sits outside the try, so the sound plays and the page
                                    // scrolls even when parsing failed.
                                    MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                    scroll2QuGuang();
                                }
                            }

                            @Override
                            public void onResponse(int code) {

                            }
                        });
            }else{
                ConstantValue.bluetoothAddress = "";
                ToastUtil.show("蓝牙设备已断开，请重新连接设备");
            }
        }
    }

    private void scroll2QuGuang(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(ll_quguang.getVisibility() == View.VISIBLE){
                    // The target offset places the bottom of ll_quguang at the bottom of
                    // ll_wuguanke_all. The scroll happens only while ll_quguang is shown.
                    y = ll_wuguanke_all.getBottom() - ll_quguang.getHeight();
                    container.smoothScrollTo(0, y);
                }
                // This runs even when no scroll happens, so the axis fields always follow the
                // current cylinder text.
                specialAbleOrNotByZhu();
            }
        });
    }

    /**
     * 当柱镜为0时，对应的轴位不可填写
     */
    private void specialAbleOrNotByZhu() {
        // A cylinder that parses to zero, such as "0", "0.00" or "-0", forces the axis to "0" and
        // locks it. Text that is not a number makes Double.valueOf throw.
        String str_r_tv_zhu_value = r_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(str_r_tv_zhu_value) && (Double.valueOf(str_r_tv_zhu_value) == 0)) {
            r_tv_zhou.setText("0");
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            r_tv_zhou.setEnabled(false);
        } else {
            // Re-enabling leaves any "0" written earlier in the field.
            r_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            r_tv_zhou.setEnabled(true);
        }
        String str_l_tv_zhu_value = l_tv_zhu.getText().toString();
        if (!TextUtils.isEmpty(str_l_tv_zhu_value) && (Double.valueOf(str_l_tv_zhu_value) == 0)) {
            l_tv_zhou.setText("0");
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.xi_jian_ge_bg));
            l_tv_zhou.setEnabled(false);
        } else {
            l_tv_zhou.setBackgroundColor(getResources().getColor(R.color.white));
            l_tv_zhou.setEnabled(true);
        }
    }


    private List<String> list;
    private String mHostIP;
    private String mLastIP;

    //通过ftp连接目乐CSVX，并且得到out.xls文件，读取其中的数据，
    //包括DS,DC,AXIS的值
    private void getMLCSVXFiles() {

        EasyFtpUtil.getInstance();

        boolean easyFTPConnected = EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected();
        //如果连接上了目乐的CSVX
        if (easyFTPConnected) {
            // Only an existing connection reads the file. A connection made by the retries below
            // does not read it in this call.
            readExcelFile();  //这里做读取本地的excel文件的动作
        } else if (!easyFTPConnected) {
            KLog.i("result", "还未连接目乐CSVX");
            // There are up to three attempts. Each one first checks whether the previous attempt
            // connected. The last attempt's result is checked only after the loop.
            for (int i = 0; i < 3; i++) {
                KLog.i("result", "第" + i + "次进行尝试连接目乐CSVX");
                EasyFtpUtil.getInstance();
                if (EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                    KLog.i("result", "第" + i + "次进行连接目乐CSVX成功");
                    break;
                }
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setDefaultPort(2121);
                EasyFtpUtil.getInstance();
                EasyFtpUtil.geteasyFtpInstance().getFtpClient().setConnectTimeout(3000);
                try {
                    //获取本机ip通过本机ip得到最后一段ip，将ip更换为47进行ftp的连接
                    mHostIP = GetLocalIp.getHostIP();//获取本机ip
                    int i1 = mHostIP.lastIndexOf(".");
                    mLastIP = mHostIP.substring(0, i1 + 1);//截取47之前的字符串
                    mLastIP = mLastIP + "47";
                    //然后连接ftp

                    EasyFtpUtil.geteasyFtpInstance().connect(mLastIP, "anonymous", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            EasyFtpUtil.getInstance();
            if (!EasyFtpUtil.geteasyFtpInstance().getFtpClient().isConnected()) {
                //说明三次尝试后，依旧没有连上目乐的ftp服务器
                //这个地方必须再进行一下判断，否则如果连接上了，仍然会弹这个对话框
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
    }
    /**
     * 读取ftp服务器上"out.xls"文件
     */
    private void readExcelFile() {
        try {
            EasyFtpUtil.getInstance();
            easyFTP easyfTPInstance = EasyFtpUtil.geteasyFtpInstance();
            // A false result skips listing and reading, and is logged below as the ftp state.
            boolean isConnected = easyfTPInstance.setWorkingDirectory("/Eye/");
            if (isConnected) {
                String[] fileNames = easyfTPInstance.listName();
                for (String name : fileNames) {
                    // Every other file in /Eye/ is deleted from the server before out.xls is
                    // handled.
                    if (!name.equals("out.xls")) {
                        //先移除掉无用的文件
                        easyfTPInstance.getFtpClient().deleteFile("/Eye/" + name);
                        continue;
                    }
                    Log.i("isEasyFTPConnected", name);
                    //直接判断如果是out.xls的话，就开始读取ds dc axis的数据值
                    //得到本地的文件路径
                    String outPath = getDir("download", 0).getAbsolutePath() + File.separator + name;
                    File file = new File(outPath);
                    // The parent directories and an empty file are created first, and any failure
                    // here is ignored.
                    if (!file.exists()) {
                        try {
                            String tempOutPath = file.getParent();
                            File tempOutFile = new File(tempOutPath);
                            boolean b = tempOutFile.mkdirs();
                            boolean newFile = file.createNewFile();
                        } catch (Exception e) {
                        }
                    }
                    easyfTPInstance.downloadFile("/Eye/" + name, outPath);
                    try {
                        // 创建输入流
                        Workbook book = Workbook.getWorkbook(new File(outPath));
                        KLog.i("result", ">>>>>>number of sheet " + book.getNumberOfSheets());
                        // 获得第一个工作表对象
                        Sheet sheet = book.getSheet(0);
                        int rows = sheet.getRows();
                        int cols = sheet.getColumns();
                        KLog.i("result", "当前工作表的名字:" + sheet.getName());
                        KLog.i("result", "总行数：" + rows);
                        KLog.i("result", "总列数：" + cols);
                        // 第3行表头中DS、DC、AXIS所在的列号
                        List<Integer> list = new ArrayList<>();
                        for (int i = 0; i < rows; i++) {
                            for (int j = 0; j < cols; j++) {
                                KLog.i("result", "第" + i + "行,第" + j + "列，" + sheet.getCell(j, i).getContents() + "\t");
                                       // Row index 2, the third row, is the header row that
                                       // locates the columns.
                                       if (i == 2) {
                                               String contents = sheet.getCell(j, i).getContents();
                                       if (contents.contains("DS")) {
                                            //第一个为DS（R）
                                            list.add(j);
                                             }
                                      if (contents.contains("DC")) {
                                             //第一个为DC（R）
                                             list.add(j);
                                             }
                                  if (contents.contains("AXIS")) {
                                                //第一个为AXIS(R)
                                            list.add(j);
                                           }
                                          }

                                        // Row index 3 is the only data row used. Later rows are
                                        // only logged.
                                        if (i == 3) {
                                               // With fewer than six matches the toast is queued,
                                               // but the loop goes on. The list.get calls below
                                               // then throw an IndexOutOfBoundsException once a
                                               // missing slot is reached, and that lands in the
                                               // catch with its error dialog. An empty list throws
                                               // at the first column.
                                               if (list.size() < 6) {
                                                   //说明从返回的数据中ds，dc，axis不全，则直接弹出提示框，建议手动输入
                                                   runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            ToastUtil.show("该视力值异常，建议重测或手动填写");
                                                        }
                                                    });
                                               }

                                
                                         // The six slots of list are used by position, not by
                                         // header text: slots 0–2 fill the right eye's DS, DC and
                                         // AXIS, and slots 3–5 fill the left eye's. So the sheet's
                                         // columns must run DS, DC, AXIS for the right eye, then
                                         // the same for the left. For example, headers in columns
                                         // 1 to 6 give list = [1,2,3,4,5,6], and column 4 goes to
                                         // l_tv_qiu.
                                         if (j == list.get(0)) {
                                           KLog.i("result", "右眼DS：" + sheet.getCell(j, i).getContents());
                                             String temq = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                             runOnUiThread(new Runnable() {
                                                 @Override
                                                 public void run() {
                                                     r_tv_qiu.setText(temq);
                                                 }
                                             });
                                          } else if (j == list.get(1)) {
                                              KLog.i("result", "右眼DC：" + sheet.getCell(j, i).getContents());
                                              String temZ = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                              runOnUiThread(new Runnable() {
                                                     @Override
                                                        public void run() {
                                                           r_tv_zhu.setText(temZ);
                                                    }
                                              });
                                          } else if (j == list.get(2)) {
                                            KLog.i("result", "右眼AXIS：" + sheet.getCell(j, i).getContents());
                                            String temZ = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    r_tv_zhou.setText(temZ);
                                                }
                                            });
                                         } else if (j == list.get(3)) {
                                               KLog.i("result", "左眼DS：" + sheet.getCell(j, i).getContents());
                                              String temq = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                          l_tv_qiu.setText(temq);
                                                                
                                                           }
                                                            });

                                          } else if (j == list.get(4)) {
                                              KLog.i("result", "左眼DC：" + sheet.getCell(j, i).getContents());
                                               String temZ = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        l_tv_zhu.setText(temZ);
                                                                
                                                             }
                                                             });

                                     } else if (j == list.get(5)) {
                                          KLog.i("result", "左眼AXIS：" + sheet.getCell(j, i).getContents());
                                         String temZ = sheet.getCell(j, i).getContents() == null ? "" : sheet.getCell(j, i).getContents();
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        l_tv_zhou.setText(temZ);
                                                                
                                                             }
                                                  });
                                                    }
                                                // This sits inside the column loop, so the sound and
                                                // the scroll run once for every column of row index
                                                // 3, not once per file.
                                                MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
                                                      scroll2QuGuang();
                                        }
                                    }
                            System.out.print("\n");
                           }
                      book.close();
                      } catch (Exception e) {
                             KLog.i("result", "error is :" + e.getMessage());
                              mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
                           }
                  //删除文件
                    boolean delete = easyfTPInstance.getFtpClient().deleteFile("/Eye/" + name);
                    KLog.i("isEasyFTPConnected", "delete result " + delete);
                    KLog.i("isEasyFTPConnected", "download complete");
                }
            }
            KLog.i("isEasyFTPConnected", "ftp is " + isConnected);
        } catch (Exception e) {
            e.printStackTrace();
            // This catch covers FTP failures outside the per-file sheet parsing, such as listing
            // or downloading.
            mShowDialogUtil.showErrorMsg(this, "当前选择的验光仪是：" + refractometerName + "。\n异常信息是：" + e.getMessage() + "。\n请手动输入或重新测量");
        }
    }
}
