package com.alterex.eye.aayanhushijigouban.ui.sc;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.bean.AiReportParams;
import com.alterex.eye.aayanhushijigouban.bean.AiReportResultBean;
import com.alterex.eye.aayanhushijigouban.bean.AiReportResultSyncBean;
import com.alterex.eye.aayanhushijigouban.bean.ArchiveBean;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.GeneralBean;
import com.alterex.eye.aayanhushijigouban.net.HttpManager;
import com.alterex.eye.aayanhushijigouban.ui.activity.AppNetConfig;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.GsonTools;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.wang.avi.AVLoadingIndicatorView;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.GetRequest;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.ServerSocket;
import java.net.Socket;

import okhttp3.Call;
import okhttp3.MediaType;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

/*
 * AI report requests and their text display, number formatting helpers, and a local
 * socket server thread that receives messages.
 */
public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private String zhuanHuan(String val) {
        try {
            BigDecimal bigDecimal = new BigDecimal(val);
            BigDecimal bigDecimal1 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            if (bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() > 0) {
                return "+" + bigDecimal1.toString();
            }
            return bigDecimal1.toString();
        } catch (Exception e) {
            mShowDialogUtil.showErrorMsg(YanYaJiActivitySC.this, "数据错误：" + e.getMessage());
        }
        return val;
    }

    private String zhuanHuanInteger(String val) {
        String s = "";
        s += Integer.valueOf(val);
        s = s.replace("+", "");
        s = s.replace("-", "");
        return s;
    }

    private void openAiScanView(Integer aiType) {
        this.aiType = aiType;
        if (SPUtil.getString("IS_AI_OPEN", "1").equals("1")) {
            iv_ai_robot.setVisibility(View.VISIBLE);
        }
    }

    private void requestReportResultQues(String reportSecretKey, String scanUrl) {
        Log.e("testest", AppNetConfig.gxBaseUrl + "ai/ali/prompt");
        AiReportParams aiReportParams = new AiReportParams();
        aiReportParams.setType(aiType);
        aiReportParams.setSno(mStudentMessageBeanFromFNO.getCardId());
        aiReportParams.setText(reportSecretKey);
        aiReportParams.setPicture_url(scanUrl);
        OkHttpUtils.postString().url(AppNetConfig.gxBaseUrl + "ai/ali/prompt")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(GsonTools.createGsonString(aiReportParams))
                .tag(YanYaJiActivitySC.this)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .connTimeOut(25 * 1000).readTimeOut(35 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prompt", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testestest1111", response);
                        GeneralBean baseBean = GsonTools.changeGsonToBean(response, GeneralBean.class);
                        //请求成功
                        if (baseBean.getError() == -1) {
                            if (aiType == 1) {
                            } else if (aiType == 2) {
                            } else if (aiType == 3) {
                            } else if (aiType == 4) {
                                reportSecretKeyyy = baseBean.getData();
                            }
                        }
                    }
                });
    }


    private void requestReportResultQuesSync(String reportSecretKey, LinearLayout ll_aireport, TextView tv_aireport, AVLoadingIndicatorView avi) {
        Log.e("testestestest", reportSecretKey);
        ll_aireport.setVisibility(View.VISIBLE);
        avi.setVisibility(View.VISIBLE);
        avi.smoothToShow();
        tv_aireport.setText("报告解读中...");
        AiReportParams aiReportParams = new AiReportParams();
        aiReportParams.setText(reportSecretKey);
        OkHttpUtils.postString().url(AppNetConfig.gxBaseUrl + "ai/ali/promptSync")
                .addHeader("Authentication", GetTokenUtil.getToken())
                .content(GsonTools.createGsonString(aiReportParams))
                .tag(YanYaJiActivitySC.this)
                .mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .connTimeOut(25 * 1000).readTimeOut(35 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("prompt", e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("testestest", response + "promptSync");
                        AiReportResultSyncBean baseBean = GsonTools.changeGsonToBean(response, AiReportResultSyncBean.class);
                        //请求成功
                        if (baseBean.getError().equals("-1")) {
                            if (baseBean.getData() != null && baseBean.getData().getOutput() != null && !TextUtils.isEmpty(baseBean.getData().getOutput().getText())) {
                                String aiResultAfter = baseBean.getData().getOutput().getText().replace(
                                        "Hi,我是儿童青少年健康AI小助手，我可以帮助你实现眼科、口腔、脊柱、肥胖等儿童青少年常见病的评测与解读。首个国产儿童青少年健康大模型由示例公司与各大科研院所根据国内外专家的学术文献、专家共识、临床经验等知识深度学习训练而成。", "");

                                Parser parser = Parser.builder().build();
                                HtmlRenderer renderer = HtmlRenderer.builder().build();
                                Node document = parser.parse(aiResultAfter);
                                tv_aireport.setText(Html.fromHtml(renderer.render(document)));
                            }
                        } else {
                            ll_aireport.setVisibility(View.GONE);
                        }
                        avi.smoothToHide();
                        avi.setVisibility(View.GONE);
                    }
                });
    }


    private void appGetArchiveById(String id) {
        HttpParams map = new HttpParams();
        map.put("id", id);
        ((GetRequest) HttpManager.get(AppNetConfig.gxBaseUrl + "getArchiveForm2").params(map)
                .connectTimeout(5000).readTimeOut(10000)).execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Log.e("testest", response);
                ArchiveBean baseBean = GsonTools.changeGsonToBean(response, ArchiveBean.class);
                //请求成功
                if (baseBean.getError() == -1) {
                    //档案详情
                    if (!TextUtils.isEmpty(baseBean.getData().getSight_img_key())) {
                        getAiReport(baseBean.getData().getSight_img_key(), ll_aireport, tv_aireport);
                    }
                }
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    private void getAiReport(String reportId, LinearLayout ll_aireport, TextView tv_aireport) {
        ll_aireport.setVisibility(View.VISIBLE);
        tv_aireport.setText("报告解读中...");
        HttpParams map = new HttpParams();
        map.put("id", reportId);
        ((GetRequest) HttpManager.get(AppNetConfig.gxBaseUrl + "ai/ali/text").params(map))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ll_aireport.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String response) {
                        AiReportResultBean baseBean = GsonTools.changeGsonToBean(response, AiReportResultBean.class);
                        if (baseBean.getError() == -1 && baseBean.getData() != null) {
                            String aiResult = baseBean.getData().getAiResult();
                            if (!TextUtils.isEmpty(aiResult)) {
                                String aiResultAfter = aiResult.replace(
                                        "Hi,我是儿童青少年健康AI小助手，我可以帮助你实现眼科、口腔、脊柱、肥胖等儿童青少年常见病的评测与解读。首个国产儿童青少年健康大模型由示例公司与各大科研院所根据国内外专家的学术文献、专家共识、临床经验等知识深度学习训练而成。", "");

                                Parser parser = Parser.builder().build();
                                HtmlRenderer renderer = HtmlRenderer.builder().build();
                                Node document = parser.parse(aiResultAfter);
                                tv_aireport.setText(Html.fromHtml(renderer.render(document)));
                            } else {
                                ll_aireport.setVisibility(View.GONE);
                            }
                        } else {
                            ll_aireport.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private class ServerThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                serverSocket = new ServerSocket(9100);
                while (getWl) {
                    Socket socket = serverSocket.accept();
                    String ip = socket.getInetAddress().getHostAddress();
                    int port = socket.getLocalPort();
                    System.out.println("A client connected. IP:" + ip + ", Port: " + port);
                    System.out.println("server: receiving.............");
                    in = new BufferedReader(new InputStreamReader(
                            socket.getInputStream()));
                    out = new PrintWriter(socket.getOutputStream(), false);

                    inputStream = socket.getInputStream();
                    bytes = inputStream.read(buffer);
                    if (bytes > 0) {
                        byte[] bt = new byte[bytes];
                        System.arraycopy(buffer, 0, bt, 0, bytes);
                        Message message = Message.obtain();
                        message.what = 6;
                        Bundle bd = new Bundle();
                        bd.putString("MSG", new String(bt));
                        message.setData(bd);
                        getMessageHandler.sendMessage(message);
                        Log.i("看看ConnectThread", "读取到数据:" + new String(bt));
                    }
                    out.close();
                    in.close();
                    inputStream.close();
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean panDuanZhiShiFouQuanMian() {
        return true;
    }

    private Boolean getWl = true;
    byte[] buffer = new byte[1024];
    int bytes;
    private ImageView iv_ai_robot;
    private LinearLayout ll_aireport;
    private TextView tv_aireport;
    private String reportSecretKeyyy;
    private ShowDialogUtil mShowDialogUtil;
    private Integer aiType;
    private Handler getMessageHandler;
    private ServerSocket serverSocket;
    private BufferedReader in;
    private PrintWriter out;
    private InputStream inputStream;
    private StudentMessageBean mStudentMessageBeanFromFNO;
}
