package com.alterex.eye.aayanhushijigouban.jgb.jgbui;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.R;
import com.alterex.eye.aayanhushijigouban.model.NDK510AXml2JsonBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.utils.MediaUtil;
import com.alterex.eye.aayanhushijigouban.utils.RefractometerMapUtil;
import com.socks.library.KLog;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import jcifs.smb.SmbFile;

public class ZongHeYanGuangActivity extends BaseActivity implements View.OnClickListener {

    private List<String> list = new ArrayList<String>();
    private StringBuffer stringBuffer = new StringBuffer("");
    private String SambaIp = "192.168.30.1";
    int bytes;
    private String fileName = "";
    private boolean isFileExist = false;
    private String mWorkOn;
    private List newList = new ArrayList<>();
    private TextView l_tv_qiu;
    private TextView l_tv_zhu;
    private EditText l_tv_zhou;
    private TextView r_tv_qiu;
    private TextView r_tv_zhu;
    private EditText r_tv_zhou;

    private void analysisFA_6500CommonData(byte[] buffer, String ip) {

        String readMessage = new String(buffer);

        // A chunk whose trimmed text starts with "F" begins a new record and discards whatever was
        // buffered; any other chunk is appended, so a record split across several reads is
        // reassembled here.
        if (readMessage.trim().startsWith("F")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(readMessage);
        } else {
            stringBuffer.append(readMessage);
        }

        // Parsing waits until the accumulated text contains "PD"; chunks before that only grow the
        // buffer. The buffer is not cleared after parsing, so a later chunk without a leading "F"
        // is appended to the old record and parsed again.
        if (stringBuffer.toString().trim().contains("PD")) {
            String finalResult = stringBuffer.toString();

            try {
                showDataFromTLAndUpload(
                        RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn),
                        new String(finalResult.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {


                int indexA = 0;

                //右眼：第二个 A 与 L 之间的数据
                Pattern patternLeftQiu = Pattern.compile("A");
                Matcher matcherLeftQiu = patternLeftQiu.matcher(finalResult);
                while (matcherLeftQiu.find()) {
                    indexA++;
                    // Counts matches so the loop stops with the matcher positioned on the second
                    // "A"; the first "A" is skipped.
                    if (indexA != 2) {
                        continue;
                    }
                    break;
                }

                // The match start is the second "A" only when at least two exist; with one "A" the
                // loop ends on a failed find and start() throws, which the outer catch swallows so
                // the right-eye fields stay unchanged. The end index is the first "L" in the whole
                // buffer, so an "L" before the second "A" also makes substring throw.
                String substring = finalResult.substring(matcherLeftQiu.start() + 1, finalResult.indexOf("L"));
                KLog.i("justice","youYan:"+substring);
                // Splitting on a single space leaves empty tokens where values are padded with
                // several spaces, e.g. "-1.25  -0.50 180" gives ["-1.25", "", "-0.50", "180"]; the
                // loop below skips empties.
                String[] split = substring.trim().split(" ");

                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn),
                            new String(("youYan:"+substring+"右眼球："+split[0]+"右眼柱："+split[1]+"右眼轴："+split[2]+"右眼分隔出来的有"+split.length+"右眼每个分别是:"+Arrays.toString(split)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int index = 0;

                // Only non-empty tokens advance index, so the first three of them go to sphere,
                // cylinder and axis in that order; any extra tokens are ignored.
                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    } else {

                        if (index == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else  if(index == 2){

                            r_tv_zhou.setText(split[i].trim());

                        }
                        index++;
                    }
                }


            } catch (Exception e) {
            }

            //左眼：最后一个 A 与最后一个 V 之间的数据
            try {


                // Here indexA is only the position among non-empty tokens, not an "A" counter.
                int indexA = 0;

                // Takes the text between the last "A" and the last "V". If "V" comes before the
                // last "A" or either is missing, substring throws and the left-eye fields keep
                // their previous values.
                String substring2 = finalResult.substring(finalResult.lastIndexOf("A") + 1, finalResult.lastIndexOf("V"));
                KLog.i("justice","zuoYan:"+substring2);
                String[] split1 = substring2.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)!=null?RefractometerMapUtil.getRefractometerMap().get(mWorkOn):"unknown"),
                            new String(("zuoYan:"+substring2+"左眼球："+split1[0]+"左眼柱："+split1[1]+"左眼轴："+split1[2]+"左眼分隔出来的有"+split1.length+"左眼每个分别是:"+Arrays.toString(split1)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < split1.length; i++) {
                    if (split1[i].equals("")) {
                        continue;
                    } else {

                        if (indexA == 0) {
                            l_tv_qiu.setText(split1[i].trim());
                        } else if (indexA == 1) {
                            l_tv_zhu.setText(split1[i].trim());
                        } else if(indexA == 2) {

                            l_tv_zhou.setText(split1[i].trim());

                        }


                        indexA++;
                    }
                }

            } catch (Exception ex) {
            }



            // The sound plays whenever "PD" was seen, even if both eye parses failed silently.
            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }

    }

    private  void analysisFA_6100KCommonData(byte[] buffer, String targetip){
        String readMessage = new String(buffer);

        // Same accumulation as the other parser, but a new record starts with "R" instead of "F".
        if (readMessage.trim().startsWith("R")) {
            stringBuffer = new StringBuffer("");
            stringBuffer.append(readMessage);
        } else {
            stringBuffer.append(readMessage);
        }

        if (stringBuffer.toString().trim().contains("PD")) {
            String finalResult = stringBuffer.toString();

            try {
                showDataFromTLAndUpload(
                        RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn),
                        new String(finalResult.getBytes(),"utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {


                //右眼：第一个 A 与 L 之间的数据
                Pattern patternLeftQiu = Pattern.compile("A");
                Matcher matcherLeftQiu = patternLeftQiu.matcher(finalResult);
                // The first "A" is used here, unlike the parser above that uses the second. If
                // there is no "A", start() throws and the right eye is skipped.
                matcherLeftQiu.find();

                String substring = finalResult.substring(matcherLeftQiu.start() + 1, finalResult.indexOf("L"));
                KLog.i("justice","youYan:"+substring);
                String[] split = substring.trim().split(" ");

                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":RefractometerMapUtil.getRefractometerMap().get(mWorkOn),
                            new String(("youYan:"+substring+"右眼球："+split[0]+"右眼柱："+split[1]+"右眼轴："+split[2]+"右眼分隔出来的有"+split.length+"右眼每个分别是:"+Arrays.toString(split)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }


                int index = 0;

                for (int i = 0; i < split.length; i++) {
                    if (split[i].equals("")) {
                        continue;
                    } else {

                        if (index == 0) {
                            r_tv_qiu.setText(split[i].trim());
                        } else if (index == 1) {
                            r_tv_zhu.setText(split[i].trim());
                        } else if(index == 2){

                            r_tv_zhou.setText(split[i].trim());

                        }
                        index++;
                    }
                }


            } catch (Exception e) {
            }

            //左眼：最后一个 A 与最后一个 V 之间的数据
            try {


                int indexA = 0;

                String substring2 = finalResult.substring(finalResult.lastIndexOf("A") + 1, finalResult.lastIndexOf("V"));
                KLog.i("justice","zuoYan:"+substring2);
                String[] split1 = substring2.trim().split(" ");
                try {
                    showDataFromTLAndUpload(
                            RefractometerMapUtil.getRefractometerMap().get(mWorkOn) == null?"unknown":(RefractometerMapUtil.getRefractometerMap().get(mWorkOn)!=null?RefractometerMapUtil.getRefractometerMap().get(mWorkOn):"unknown"),
                            new String(("zuoYan:"+substring2+"左眼球："+split1[0]+"左眼柱："+split1[1]+"左眼轴："+split1[2]+"左眼分隔出来的有"+split1.length+"左眼每个分别是:"+Arrays.toString(split1)).getBytes(),"utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < split1.length; i++) {
                    if (split1[i].equals("")) {
                        continue;
                    } else {

                        if (indexA == 0) {
                            l_tv_qiu.setText(split1[i].trim());
                        } else if (indexA == 1) {
                            l_tv_zhu.setText(split1[i].trim());
                        } else if(indexA == 2) {

                            l_tv_zhou.setText(split1[i].trim());

                        }


                        indexA++;
                    }
                }

            } catch (Exception ex) {
            }



            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);
        }
    }

    private void getSmbFiles() {
        String mSmbPath = "smb://" + SambaIp + "/share/";
        String url;
        // A box address containing "192.168" replaces the default SambaIp share.
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }else{
            url = mSmbPath;
        }
        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();
                List<SmbFile> smbFiles = new ArrayList<SmbFile>();
                for (int i = 0; i < files.length; i++) {
                    Log.e("看看这个文件名称",files[i].getName());
                    // Names starting with "." are excluded even if they contain "TOPCON", so they
                    // fall into the list that is deleted.
                    if (files[i].getName().contains("TOPCON") && !files[i].getName().startsWith(".")) {
                        topconFiles.add(files[i]);
                    } else {
                        smbFiles.add(files[i]);
                    }
                }
                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {

                        // Both arguments are always SmbFile here, so only the timestamp branch
                        // decides the order: oldest first.
                        if((o1 instanceof SmbFile) && (o2 instanceof  SmbFile)){
                            if(o1.getLastModified()-o2.getLastModified() > 0){
                                return 1;
                            } else if(o1.getLastModified()-o2.getLastModified() < 0){
                                return -1;
                            } else{
                                return 0;
                            }
                        }else{
                            return 0;
                        }
                    }
                });
                KLog.d("smb", "topconFiles.size():" + topconFiles.size());
                // After the ascending sort the last entry is the newest; only it is read, and
                // every older match is deleted. fileName ends as the newest name.
                for(int i= 0;i < topconFiles.size();i++){
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size()-1){
                        smbTOPCONGet(topconFiles.get(i));
                    } else {
                        try{
                            topconFiles.get(i).delete();
                        }catch (Exception e){

                        }


                    }
                }

                    // Every file that did not match the TOPCON rule is deleted from the share, not
                    // just skipped; delete failures are ignored per file.
                    for(int j = 0;j < smbFiles.size();j++){
                        try{
                            smbFiles.get(j).delete();
                        }catch (Exception e){

                        }
                    }


            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }

    /**
     * 拿NDK文件
     */
    private void getNdkSmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        // With a "192.168" box address the folder changes too, from EYESHARE/RKT/TXT to share.
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb",url);
            KLog.e("看看这个获取文件夹","是否存在判断前");
            // Reset before the check so a missing folder leaves the flag false.
            isFileExist = false;
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                isFileExist = true;
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();
                List<SmbFile> smbFiles = new ArrayList<SmbFile>();
                for (int i = 0; i < files.length; i++) {
                    KLog.e("smb",files[i].getName());
                    // Only names starting with "AR _" (with a space) are read; the rest of the
                    // folder is deleted below.
                    if (files[i].getName().startsWith("AR _")) {
                        topconFiles.add(files[i]);
                    } else {
                        smbFiles.add(files[i]);
                    }
                }

                Collections.sort(topconFiles, new Comparator<SmbFile>() {
                    @Override
                    public int compare(SmbFile o1, SmbFile o2) {

                        if((o1 instanceof SmbFile) && (o2 instanceof  SmbFile)){
                            if(o1.getLastModified()-o2.getLastModified() > 0){
                                return 1;
                            } else if(o1.getLastModified()-o2.getLastModified() < 0){
                                return -1;
                            } else{
                                return 0;
                            }
                        }else{
                            return 0;
                        }
                    }
                });

                for(int i= 0;i < topconFiles.size();i++){
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size()-1){
                        smbNdkGet(topconFiles.get(i));
                    } else {
                        try{
                            topconFiles.get(i).delete();
                        }catch (Exception e){

                        }


                    }
                }

                for(int j = 0;j < smbFiles.size();j++){
                    try{
                        smbFiles.get(j).delete();
                    }catch (Exception e){

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            KLog.e("smb", e + "");
        }
    }


    public void smbNdkGet(SmbFile smbFile) {
        try {
            newList.clear();
            InputStreamReader inputStreamReader = new InputStreamReader(smbFile.getInputStream());
            BufferedReader br = new BufferedReader(inputStreamReader);
            String line = null;
            int i=0;
            while ((line = br.readLine()) != null) {
                if(!"".equals(line)){
                    // Blank lines are dropped; i always equals the list size, so this is an
                    // ordinary append.
                    newList.add(i,line);
                    i++;
                }
            }

            br.close();
            inputStreamReader.close();
            // The lines are joined through List.toString, which adds "[", "]" and ", " between
            // lines, and the resulting bytes are reinterpreted as UTF-16. The commas are removed
            // again below.
            String finalResult = new String(newList.toString().getBytes(),"utf-16");
            KLog.i("smb",finalResult);
            // split[1] and split[3] are taken as the two eye blocks; fewer than four parts throws
            // and the outer catch skips the whole file, including its deletion.
            String[] split = finalResult.split("ARMedian>");


            // Drops the last two characters of each block before wrapping it in a <data> root; a
            // block shorter than two characters throws.
            String substring = split[1].substring(0, split[1].length() - 2);
            String b=substring.replaceAll(",","");
            // Commas and colons are removed before XML parsing, so the text inside <data> must
            // still form valid XML afterwards.
            String b1=b.replaceAll(":","");
            String s3="<data>"+b1+"</data>";
            KLog.e("smb",s3);
            // The second argument selects the eye: 1 for the block from split[1], 2 for the block
            // from split[3].
            parseXMLWithNdk(s3,1);


            String right = split[3].substring(0, split[3].length() - 2);

            String c=right.replaceAll(",","");
            String c1=c.replaceAll(":","");
            String s2="<data>"+c1+"</data>";
            KLog.e("smb",s2);
            parseXMLWithNdk(s2,2);

            MediaUtil.getInstance(EApplication.getInstance()).play(R.raw.data_has_been_synchronized);
            try {
                // Only reached when both blocks were parsed, so a file that fails is left on the
                // share.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拿NIDEK_ARK_510A文件
     */
    private void getNIDEK_ARK_510ASmbFiles() {
        String url = "smb://" + SambaIp + "/EYESHARE/RKT/TXT/";
        if(AppNetConfig.eyenurseBoxIp.contains("192.168")){
            url = "smb://" + AppNetConfig.eyenurseBoxIp + "/share/";
        }

        try {
            SmbFile file = new SmbFile(url);
            KLog.d("smb",url);
            KLog.d("smb", "beforeFileExists");
            if (file.exists()) {
                KLog.d("smb", "FileExists");
                SmbFile[] files = file.listFiles();
                KLog.d("smb", "file.listFiles():" + files.length);
                List<SmbFile> topconFiles = new ArrayList<SmbFile>();
                List<SmbFile> smbFiles = new ArrayList<SmbFile>();
                for (int i = 0; i < files.length; i++) {
                    KLog.e("smb",files[i].getName());
                    // Files are taken in listing order, not sorted by time, so "last" here is
                    // whatever the server lists last; earlier matches are deleted unread.
                    if (files[i].getName().startsWith("ARK")) {
                        topconFiles.add(files[i]);
                    } else {
                        smbFiles.add(files[i]);
                    }
                }
                for(int i= 0;i < topconFiles.size();i++){
                    fileName = topconFiles.get(i).getName();
                    if (i == topconFiles.size()-1){
                        smbNIDEK_ARK_510AGet(topconFiles.get(i));
                    } else {
                        try{
                            topconFiles.get(i).delete();
                        }catch (Exception e){

                        }
                    }
                }

                for(int j = 0;j < smbFiles.size();j++){
                    try{
                        smbFiles.get(j).delete();

                    }catch (Exception e){

                    }
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String mFinalResultUTF16;

    public void smbNIDEK_ARK_510AGet(final SmbFile smbFile) {

        try {

            InputStream inputStream = smbFile.getInputStream();

            List<Byte> li = new ArrayList<>();

            byte[] b = new byte[1024];
            // Reads in 1024-byte chunks into a boxed list; bytes is a field, so concurrent calls
            // would share it.
            while ((bytes = inputStream.read(b)) != -1) {

                byte[] k = new byte[bytes];
                System.arraycopy(b, 0, k, 0, bytes);

                for (byte kl : k) {
                    li.add(kl);
                }

            }

            inputStream.close();

            byte[] bytelist = new byte[li.size()];

            for (int i = 0; i < bytelist.length; i++) {
                bytelist[i] = li.get(i);
            }

            //文件内容按 UTF-16 解码
            mFinalResultUTF16 = new String(bytelist, "UTF-16");
            KLog.i("smb", "finalResult:" + mFinalResultUTF16);

            //把 "No." 改成 "No"
            mFinalResultUTF16 = mFinalResultUTF16.replace("No.", "No");

            //将处理以后的字符串进行xml转json的操作

            XmlToJson xmlToJson = new XmlToJson.Builder(mFinalResultUTF16).build();
            String s = xmlToJson.toString();

            KLog.i("jsonString", "result is " + s);

            Gson gson = new Gson();
            // Null data, R, AR or TrialLens throws NullPointerException here and sends control to
            // the fallback parser.
            NDK510AXml2JsonBean ndk510AXml2JsonBean = gson.fromJson(s, NDK510AXml2JsonBean.class);

            KLog.i("jsonString", "qiu jing " + ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere());

            parseNdk510A(ndk510AXml2JsonBean);

            MediaUtil.getInstance(this).play(R.raw.data_has_been_synchronized);

        } catch (Exception e) {

            KLog.i("smb", "读一行出错," + e.getMessage());
            e.printStackTrace();

            //如果第一次解析没有成功，换一种方式再试一次。
            try {
                // mFinalResultUTF16 is null if reading failed before decoding; any error from the
                // fallback is only logged, and the message logged is from the first exception.
                tryAnotherXml2JsonBean(mFinalResultUTF16);
            } catch (Exception ee) {
                KLog.i("xml2json", "only once data error :," + e.getMessage());
            }

        } finally {
            try {
                // In finally, the file is deleted whether parsing succeeded or not, so a bad file
                // is never retried.
                smbFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
                KLog.i("smb", "delete error," + e.getMessage());
            }

        }


    }

    /**
     * Each eye has its own try block, so a missing L branch still lets R be shown and the reverse;
     * a null value is shown as an empty string.
     */
    private void parseNdk510A(final NDK510AXml2JsonBean ndk510AXml2JsonBean) {

        try {
            final String sphere = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere() == null ?
                    "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getSphere();

            final String cylinder = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder() == null ?
                    "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getCylinder();

            final String axis = ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis() == null ?
                    "" : ndk510AXml2JsonBean.getData().getR().getAR().getTrialLens().getAxis();

            // Text views are updated on the UI thread because this runs after a blocking SMB read.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    r_tv_qiu.setText(sphere);
                    r_tv_zhu.setText(cylinder);
                    r_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {
        }


        try {
            final String sphere = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere() == null ?
                    "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getSphere();

            final String cylinder = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder() == null ?
                    "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getCylinder();

            final String axis = ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis() == null ?
                    "" : ndk510AXml2JsonBean.getData().getL().getAR().getTrialLens().getAxis();


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    l_tv_qiu.setText(sphere);
                    l_tv_zhu.setText(cylinder);
                    l_tv_zhou.setText(axis);
                }
            });
        } catch (Exception e) {
        }
    }

}
