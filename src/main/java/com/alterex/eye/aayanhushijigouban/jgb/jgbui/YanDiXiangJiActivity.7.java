package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jcifs.smb.SmbFile;

public class YanDiXiangJiActivity extends BaseActivity implements View.OnClickListener {
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView l_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private TextView r_tv_qiu;
    private String mWorkOn;
    private StringBuffer stringBuffer=new StringBuffer("");
    private String SambaIp = "192.168.30.1";
    private String fileName = "";
    private boolean isFileExist = false;

    private List newList=new ArrayList();
    int bytes;

    /**
     * Handles one serial chunk from the AR-800A. Chunks accumulate in the shared stringBuffer
     * until the reading is complete. The workOn argument is not read; the device name comes from
     * the mWorkOn field.
     */
    private void analysisJusticeAR800ACommonData(byte[] buffer, String workOn) {
        final String unKnown = "unknown";
        //收到信息host做处理
        String mUsartReceiveData = new String(buffer);
        //拼接收到的数据
        if(mUsartReceiveData.trim().startsWith("J")){
            // A chunk starting with "J" starts a new reading, so any partial text left from an
            // earlier reading is dropped. The other two parsers share this buffer and reset it on
            // "F" or "R".
            stringBuffer=new StringBuffer("");
            stringBuffer.append(mUsartReceiveData);
        }else {
            stringBuffer.append(mUsartReceiveData);
        }
        //数据接收到一定量,对数据做解析,并发送给二代服务器
        if (stringBuffer.toString().trim().endsWith("AR-800A")) {
            String result=stringBuffer.toString();
            //先发送原数据
            try {
                String nowName="";
                // When mWorkOn has no entry in the refractometer map, the data is uploaded under
                // "unknown".
                if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                    nowName=unKnown;
                }else {
                    nowName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                // The full raw text is uploaded before any parsing, so it is sent even if both eye
                // sections fail to parse.
                byte[] buffer2 = result.getBytes();
                String s = new String(buffer2, "utf-8");
                showDataFromTLAndUpload(nowName,s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String youYan;
            //首先解析右眼
            try{
                // The right eye is the text between the first "AVG " and the first " S.E. ". The
                // +4 skips the "AVG " marker. If either marker is missing, substring throws and
                // the empty catch below skips the right eye.
                youYan = result.substring(result.indexOf("AVG ") + 4, result.indexOf(" S.E. ") );
                KLog.i("justice", "youYan:" + youYan);
                // Splitting on one space leaves empty strings where the device pads with several
                // spaces. For example, "-1.25  -0.50 180" gives ["-1.25", "", "-0.50", "180"].
                String[] split = youYan.trim().split(" ");

                //发送右眼原始数据
                try {
                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    // split[0..2] are raw tokens, so they may be empty strings here. If fewer than
                    // three exist, the index error is caught just below, and the text views are
                    // still filled afterwards.
                    byte[] buffer2 = ("youYan:" + youYan + "右眼球：" + split[0]+"右眼柱：" + split[1]+"右眼轴："+split[2] +"右眼分隔出来的有" + split.length+"右眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // index counts only non-empty tokens. The first three real values go to qiu, zhu
                // and zhou in that order, and any extra tokens are ignored.
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (index == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }

            String zuoYan;
            //在解析左眼
            try{
                // The left eye uses the last "AVG " and the last " S.E. ". With only one eye in
                // the output, this reads the same section as the right eye.
                zuoYan = result.substring(result.lastIndexOf("AVG ") + 4, result.lastIndexOf(" S.E. "));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                //发送左眼原始数据
                try {
                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] buffer2 = ("zuoYan:" + zuoYan + "左眼球：" + split[0]+"左眼柱：" + split[1]+"左眼轴："+split[2] +"左眼分隔出来的有" + split.length+"左眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }

                    if (index == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }
            // The sound plays whenever a complete reading arrives, even if neither eye was parsed.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }
    /**
     * Same flow as the AR-800A parser for the FA-6500. A reading starts with a chunk beginning "F"
     * and is complete once the buffer contains "PD".
     */
    private void analysisFA_6500CommonData(byte[] buffer, String workOn) {
        final String unKnown = "unknown";
        //收到信息host做处理
        String mUsartReceiveData = new String(buffer);
        //拼接收到的数据
        if(mUsartReceiveData.trim().startsWith("F")){
            stringBuffer=new StringBuffer("");
            stringBuffer.append(mUsartReceiveData);
        }else {
            stringBuffer.append(mUsartReceiveData);
        }
        //数据接收到一定量,对数据做解析,并发送给二代服务器
        if (stringBuffer.toString().trim().contains("PD")) {
            String result=stringBuffer.toString();

            //先发送原数据
            try {
                String nowName="";
                if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                    nowName=unKnown;
                }else {
                    nowName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }
                byte[] buffer2 = result.getBytes();
                String s = new String(buffer2, "utf-8");
                showDataFromTLAndUpload(nowName,s);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String youYan;
            //首先解析右眼
            try{
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(result);
                int aCount=0;
                // The loop stops at the second "A", so the right eye begins just after it. If the
                // text holds fewer than two, the last find fails and matcher.start() throws. The
                // empty catch then skips the right eye.
                while (matcher.find()){
                    aCount++;
                    if(aCount==2){
                        break;
                    }
                }
                // The right eye ends at the first "L". If that "L" comes before the second "A",
                // substring throws.
                youYan = result.substring(matcher.start() + 1, result.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] split = youYan.trim().split(" ");

                //发送右眼原始数据
                try {
                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] buffer2 = ("youYan:" + youYan + "右眼球：" + split[0]+"右眼柱：" + split[1]+"右眼轴："+split[2] +"右眼分隔出来的有" + split.length+"右眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (index == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }

            String zuoYan;
            //在解析左眼
            try{
                // The left eye is the text between the last "A" and the last "V".
                zuoYan = result.substring(result.lastIndexOf("A") + 1, result.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                //发送左眼原始数据
                try {

                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }

                    byte[] buffer2 = ("zuoYan:" + zuoYan + "左眼球：" + split[0]+"左眼柱：" + split[1]+"左眼轴："+split[2] +"左眼分隔出来的有" + split.length+"左眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");

                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }

                    if (index == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }



    }
    /**
     * Same flow for the FA-6100K. A reading starts with a chunk beginning "R" and is complete once
     * the buffer contains "PD".
     */
    private void analysisFA_6100KCommonData(byte[] buffer, String workOn) {
        final String unKnown = "unknown";
        //收到信息host做处理
        String mUsartReceiveData = new String(buffer);
        //拼接收到的数据
        if(mUsartReceiveData.trim().startsWith("R")){
            stringBuffer=new StringBuffer("");
            stringBuffer.append(mUsartReceiveData);
        }else {
            stringBuffer.append(mUsartReceiveData);
        }
        //数据接收到一定量,对数据做解析,并发送给二代服务器
        if (stringBuffer.toString().trim().contains("PD")) {
            String result=stringBuffer.toString();
            //先发送原数据

            try {

                String nowName="";
                if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                    nowName=unKnown;
                }else {
                    nowName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                }

                byte[] buffer2 = result.getBytes();
                String s = new String(buffer2, "utf-8");
                showDataFromTLAndUpload(nowName,s);
            } catch (Exception e) {
                e.printStackTrace();
            }

            String youYan;
            //首先解析右眼
            try{
                Pattern compile = Pattern.compile("A");
                Matcher matcher = compile.matcher(result);
                // Unlike the FA-6500, the right eye starts after the first "A". If there is no
                // "A", matcher.start() throws and the right eye is skipped.
                matcher.find();
                youYan = result.substring(matcher.start() + 1, result.indexOf("L"));
                KLog.i("justice", "youYan:" + youYan);
                String[] split = youYan.trim().split(" ");

                //发送右眼原始数据
                try {

                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }

                    byte[] buffer2 = ("youYan:" + youYan + "右眼球：" + split[0]+"右眼柱：" + split[1]+"右眼轴："+split[2] +"右眼分隔出来的有" + split.length+"右眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }
                    if (index == 0) {
                        r_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        r_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        r_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }

            String zuoYan;
            //在解析左眼
            try{
                zuoYan = result.substring(result.lastIndexOf("A") + 1, result.lastIndexOf("V"));
                KLog.i("justice", "zuoYan:" + zuoYan);
                String[] split = zuoYan.trim().split(" ");
                //发送左眼原始数据
                try {

                    String nowName="";
                    if(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)==null){
                        nowName=unKnown;
                    }else {
                        nowName=(String) RefractometerMapUtil.getRefractometerMap().get(mWorkOn);
                    }
                    byte[] buffer2 = ("zuoYan:" + zuoYan + "左眼球：" + split[0]+"左眼柱：" + split[1]+"左眼轴："+split[2] +"左眼分隔出来的有" + split.length+"左眼每个分别是:"+ Arrays.toString(split)).getBytes();
                    String s = new String(buffer2, "utf-8");
                    showDataFromTLAndUpload(nowName,s);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                int index = 0;
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    }

                    if (index == 0) {
                        l_tv_qiu.setText(split[i].trim());
                    } else if (index == 1) {
                        l_tv_zhu.setText(split[i].trim());
                    } else if (index == 2) {
                        l_tv_zhou.setText(split[i].trim());
                    }
                    index++;
                }
            }catch (Exception e){

            }
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    /**
     * Takes the newest TOPCON file from the share and deletes every other file there.
     */
    private void getSmbFiles() {
        String url = "smb://" + SambaIp + "/share/";
        // The fixed SambaIp is used unless the configured box address contains "192.168".
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            //存在
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                //列出当前文件夹内的文件
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                //列出所有文件后,将TOPCON文件找到并进行排序,
                //获取最新那个TOPCON文件 最新getLastModified
                List<SmbFile> list1 = new ArrayList<>();
                List<SmbFile> list = new ArrayList<>();
                for (SmbFile s : files) {
                    Log.e("看看这个文件名称", s.getName());
                    // TOPCON names starting with "." are treated as other files, so they are
                    // deleted too.
                    if (s.getName().contains("TOPCON") && !s.getName().startsWith(".")) {
                        list1.add(s);
                    } else {
                        list.add(s);
                    }
                }
                //按时间排序
                Collections.sort(list1, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            if ((lhs.getLastModified() - rhs.getLastModified()) > 0) {
                                return 1;
                            } else if ((lhs.getLastModified() - rhs.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                KLog.d("smb", "topconFiles.size():" + list1.size());
                //只取最新的一个TOPCON,其他的将删掉
                for (int i = 0; i < list1.size(); i++) {
                    fileName = list1.get(i).getName();
                    if (i == (list1.size() - 1)) {
                        smbTOPCONGet(list1.get(i));
                    } else {
                        try {
                            list1.get(i).delete();
                        } catch (Exception e) {
                        }
                    }

                }
                //删掉其他文件,
                for (int i = 0; i < list.size(); i++) {
                    try {
                        list.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }
    }
    /**
     * Same newest-file-and-delete-the-rest flow for files named "AR _". When the box address
     * overrides the host, the path becomes /share/ instead of the TXT folder.
     */
    private void getNdkSmbFiles(){
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if (AppNetConfig.eyenurseBoxIp.contains("192.168")) {
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", url);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // Cleared before each check, so isFileExist is true only when the folder was reachable
            // on this call.
            isFileExist=false;
            KLog.d("smb", "beforeFileExists");
            //存在
            if (file.exists()) {
                isFileExist=true;
                KLog.d("smb", "FileExists");
                //列出当前文件夹内的文件
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                //列出所有文件后,将AR文件找到并进行排序,
                //获取最新那个AR文件 最新getLastModified
                List<SmbFile> list1 = new ArrayList<>();
                List<SmbFile> list = new ArrayList<>();
                for (SmbFile s : files) {
                    KLog.e("smb", s.getName());
                    // Only names starting with "AR _" are kept. Everything else in the folder is
                    // deleted below.
                    if (s.getName().startsWith("AR _")) {
                        list1.add(s);
                    } else {
                        list.add(s);
                    }
                }
                //按时间排序
                Collections.sort(list1, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile lhs, SmbFile rhs) {
                        if (lhs instanceof SmbFile && rhs instanceof SmbFile) {
                            if ((lhs.getLastModified() - rhs.getLastModified()) > 0) {
                                return 1;
                            } else if ((lhs.getLastModified() - rhs.getLastModified()) < 0) {
                                return -1;
                            }
                        }
                        return 0;
                    }
                });

                //只取最新的一个AR文件,其他的将删掉
                for (int i = 0; i < list1.size(); i++) {
                    fileName = list1.get(i).getName();
                    if (i == (list1.size() - 1)) {
                        smbNdkGet(list1.get(i));
                    } else {
                        try {
                            list1.get(i).delete();
                        } catch (Exception e) {
                        }
                    }

                }

                for (int i = 0; i < list.size(); i++) {
                    try {
                        list.get(i).delete();
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", "" + e);
        }

    }

    /**
     * Reads one AR file and parses the right and left median sections. Any failure aborts before
     * the sound plays and before the file is deleted, so the file can be read again on the next
     * pass.
     */
    public void smbNdkGet(SmbFile urlFile) {
        try {
            // newList is cleared first so lines from an earlier file do not carry over.
            newList.clear();
            InputStreamReader isr = new InputStreamReader(urlFile.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            String line;
            int i=0;
            while ((line = br.readLine()) != null) {
                // Blank lines are left out of newList.
                if (!"".equals(line)) {
                    newList.add(i,line);
                    i++;
                }
            }
            br.close();
            isr.close();

            // The list's toString form ("[line1, line2]") is re-decoded as UTF-16, and the text is
            // split from that.
            String fileUCS8 = new String(newList.toString().getBytes(), "utf-16");
            KLog.i("smb",fileUCS8);
            // Piece 1 holds the right-eye median and piece 3 the left. Fewer than four pieces
            // throws, and the outer catch handles it.
            String[] split = fileUCS8.split("ARMedian>");

            {
                // Dropping the last two characters removes the "</" left from the closing tag
                // before the piece is wrapped in <data>. For example, "<x>1</x></" becomes
                // "<x>1</x>".
                String  rightData="<data>"+split[1].substring(0,split[1].length()-2)+"</data>";
                // Commas and colons are stripped before parsing. This includes the ", " separators
                // that the list's toString inserted between lines.
                rightData=rightData.replaceAll(",","");
                rightData=rightData.replaceAll(":","");
                KLog.e("smb",rightData);
                // Passes 1 for the right eye and 2 for the left.
                parseXMLWithNdk(rightData,1);

            }

            {
                String  leftData="<data>"+split[3].substring(0,split[3].length()-2)+"</data>";
                leftData=leftData.replaceAll(",","");
                leftData=leftData.replaceAll(":","");
                KLog.e("smb",leftData);
                parseXMLWithNdk(leftData,2);
            }
            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                //只获取一次就删除文件
                urlFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
