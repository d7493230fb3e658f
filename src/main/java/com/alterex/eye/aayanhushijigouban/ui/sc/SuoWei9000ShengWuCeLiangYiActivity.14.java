package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.socks.library.KLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jcifs.smb.SmbFile;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * <pre>
 * 生物测量仪
 * 9000器械
 * </pre>
 */
public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

	private Handler getMessageHandler ;

	private TextView et_you_yan_yan_zhou_chang_du;
	private TextView et_you_yan_k1;
	private EditText et_you_yan_jiao_mo_zhi_jing;
	private TextView et_zuo_yan_yan_zhou_chang_du;
	private TextView et_zuo_yan_k1;
	private EditText et_zuo_yan_jiao_mo_zhi_jing;

	private ShowDialogUtil mShowDialogUtil;

	private Boolean getWl = true;
	private PrintWriter out;
	private BufferedReader in;
	private InputStream inputStream;
	private ServerSocket serverSocket;

	int bytes;
	byte[] buffer = new byte[1024];

	// smb
	private String SambaIp = "192.168.30.1";
	private String fileName = "";
	private List<String> list = new ArrayList<>();






	/** 获取SMB文件夹下文件，取最后一个TOPCON文件并下载
	 * smb://192.168.30.1/share/
	 */
	private void getSmbFiles(){
		try {
			String url = "smb://" + SambaIp + "/share/";
			SmbFile file = new SmbFile(url);
			KLog.d("smb","beforeFileExists");
			if (file.exists()) {
				KLog.d("smb","FileExists");
				SmbFile smbFiles[] = file.listFiles();
				KLog.d("smb","file.listFiles():"+smbFiles.length);
				List<SmbFile> list = new ArrayList<>();
				for (SmbFile f :smbFiles) {
					Log.e("看看这个文件名称", f.getName() );
					// Names starting with "." are skipped even when they contain TOPCON.
					if(f.getName().contains("TOPCON") && !f.getName().startsWith(".")){
						list.add(f);
					}

				}
				KLog.d("smb","topconFiles.size():"+list.size());
				if(list.size()>=1){
					// The last match in listFiles order is taken, so which file wins depends on
					// the server's listing order.
					fileName = list.get(list.size()-1).getName();//名字
					KLog.d("smb","beforeSmbGet");
					// This is reached only when at least one TOPCON file exists. With none,
					// fileName keeps its previous value.
					smbGet();//先获取文件到本地
				}

			}
		} catch (MalformedURLException e) {
			KLog.d("smb","SmbMalformedURLException");
			e.printStackTrace();
			Log.e("看见这个是什么", e+"" );
		} catch(Exception e){
			KLog.d("smb","SmbException e");
			e.printStackTrace();
			Log.e("看见这个是什么", e+"" );
		}
	}

	/**
	 *  解析XML（Sphere/Cylinder/Axis节点）
	 * @param xmlString
	 */
	public void parseXMLWithNdk(String xmlString, final int zuoOrYou) throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();//实例化XmlPullParserFactory类
		XmlPullParser parser = factory.newPullParser();//然后XmlPullParserFactory类来获得XmlPullParser的实例
		parser.setInput(new StringReader(xmlString));//设置需要解析的xml数据
		int eventType = parser.getEventType();//开始解析事件
		// These values are not reset between data elements, so a data block that lacks a tag
		// reuses the value from the block before it.
		String mYaoZhouEye = "";  //yanzhouchangdu
		String mKMeter = "";//K1
		String mZhouEye = "";//焦摩值精
		writeToSP(parser.toString(),"parseXMLWithNdk");
		EApplication.getInstance().buglyReportExtra("parseXMLWithNdk",parser.toString());
		while (eventType != XmlPullParser.END_DOCUMENT) {//直到文档结尾
			String nodeName = parser.getName();//获得节点名，获得节点值则是parser.nextText()
			switch (eventType) {
				//开始解析某个节点
				case XmlPullParser.START_TAG: {
					if ("Sphere".equals(nodeName)) {
						// nextText leaves the parser on the matching END_TAG. The following next()
						// then moves past that element.
						mYaoZhouEye = parser.nextText();
					} else if ("Cylinder".equals(nodeName)) {
						mKMeter = parser.nextText();
					} else if ("Axis".equals(nodeName)) {
						mZhouEye = parser.nextText();
					}
					break;
				}
				//完成解析某个节点
				case XmlPullParser.END_TAG: {
					// The values collected so far are written out only when a data element closes,
					// and every such close writes again.
					if ("data".equals(nodeName)) {
						Log.e("看看这个右眼数据",mYaoZhouEye+"");
						// A value of 1 selects the right-eye fields; any other value selects the
						// left-eye fields.
						if(zuoOrYou == 1){  //右眼
							if((!mYaoZhouEye.equals(""))&&(!mKMeter.equals(""))){
								if(!mZhouEye.equals("")){

								}
							}
							final String finalName  = mYaoZhouEye;
							final String finalVersion  = mKMeter;
							final String finalZhouEye  = mZhouEye;
							// setText must run on the UI thread, so the final copies are handed
							// over through runOnUiThread.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									et_you_yan_yan_zhou_chang_du.setText(finalName);
									et_you_yan_k1.setText(finalVersion);
									et_you_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
								}
							});
						}else{
							final String finalName  = mYaoZhouEye;
							final String finalVersion  = mKMeter;
							final String finalZhouEye  = mZhouEye;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									et_zuo_yan_yan_zhou_chang_du.setText(finalName);
									et_zuo_yan_k1.setText(finalVersion);
									et_zuo_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
								}
							});
						}

					}
					break;
				}

				default:
					break;
			}

			eventType = parser.next();
		}

	}



	/**
	 *  解析XML - PULL 方式（nsREFSphere/nsREFCylinder/nsREFAxis节点）
	 * @param xmlString
	 */
	public void parseXMLWithPull(String xmlString, final int zuoOrYou) throws Exception {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();//实例化XmlPullParserFactory类
		XmlPullParser parser = factory.newPullParser();//然后XmlPullParserFactory类来获得XmlPullParser的实例
		parser.setInput(new StringReader(xmlString));//设置需要解析的xml数据
		int eventType = parser.getEventType();//开始解析事件
		String mYaoZhouEye = "";  //yanzhouchangdu
		String mKMeter = "";//K1
		String mZhouEye = "";//焦摩值精
		writeToSP(parser.toString(),"parseXMLWithPull");
		EApplication.getInstance().buglyReportExtra("parseXMLWithPull",parser.toString());
		while (eventType != XmlPullParser.END_DOCUMENT) {//直到文档结尾
			String nodeName = parser.getName();//获得节点名，获得节点值则是parser.nextText()
			switch (eventType) {
				//开始解析某个节点
				case XmlPullParser.START_TAG: {
					// This works like parseXMLWithNdk but reads the nsREF-prefixed tags.
					if ("nsREFSphere".equals(nodeName)) {
						mYaoZhouEye = parser.nextText();
					} else if ("nsREFCylinder".equals(nodeName)) {
						mKMeter = parser.nextText();
					} else if ("nsREFAxis".equals(nodeName)) {
						mZhouEye = parser.nextText();
					}
					break;
				}
				//完成解析某个节点
				case XmlPullParser.END_TAG: {
					if ("data".equals(nodeName)) {
						Log.e("看看这个右眼数据",mYaoZhouEye +"");
						if(zuoOrYou == 1){  //右眼
							final String finalName  = mYaoZhouEye;
							final String finalVersion  = mKMeter;
							final String finalZhouEye  = mZhouEye;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									et_you_yan_yan_zhou_chang_du.setText(finalName);
									et_you_yan_k1.setText(finalVersion);
									et_you_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
								}
							});
						}else{
							final String finalName  = mYaoZhouEye;
							final String finalVersion  = mKMeter;
							final String finalZhouEye  = mZhouEye;
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									et_zuo_yan_yan_zhou_chang_du.setText(finalName);
									et_zuo_yan_k1.setText(finalVersion);
									et_zuo_yan_jiao_mo_zhi_jing.setText(finalZhouEye);
								}
							});
						}

					}
					break;
				}

				default:
					break;
			}

			eventType = parser.next();
		}

	}














	/**
	 *
	 * @return 现在的字符串格式时间戳
	 */
	public static String dateToStamp() {
		// The result is milliseconds since the epoch, in decimal.
		long time = System.currentTimeMillis();
		String mTime = String
				.valueOf(time);
		return mTime;
	}

	/**
	 * 压缩图片
	 * @param image
	 * @return
	 */
	public File compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		// Integer division lets up to 500*1024+1023 bytes pass. A 1200 KB first pass at quality
		// 100 is retried at 90, 80 and so on until it fits.
		while (baos.toByteArray().length / 1024 > 500) {// 循环判断如果压缩后图片是否大于500kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 10;// 每次都减少10
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			int length = baos.toByteArray().length;

		}
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
		String uuidName = df.format(new Date(System.currentTimeMillis()));
		// The name has one-second resolution, so two calls in the same second write the same file.
		File file = new File(getFilesDir().getAbsolutePath(), uuidName + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(baos.toByteArray());
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * 在9100端口开启服务器，把收到的数据以what=6的消息发给getMessageHandler
	 */
	private class ServerThread extends Thread {
		@Override
		public void run() {
			super.run();
			try {
				serverSocket = new ServerSocket(9100);
				// getWl is checked only after accept returns, so clearing it ends the loop after
				// the next connection, not at once.
				while (getWl) {
					Socket s = serverSocket.accept();
					String ip = s.getInetAddress().getHostAddress();
					int port = s.getLocalPort();
					System.out.println("A client connected. IP:" + ip+ ", Port: " + port);
					System.out.println("server: receiving.............");
					in = new BufferedReader(new InputStreamReader(s.getInputStream()));
					out = new PrintWriter(s.getOutputStream(), false);
					inputStream = s.getInputStream();
					// Only one read is taken per connection, so at most 1024 bytes are forwarded.
					// Anything the client sends after that read, or beyond the buffer, is not
					// passed on.
					bytes = inputStream.read(buffer);
					// A read of -1 or 0 (the client closed without data) sends no message, and the
					// loop goes on to the next accept.
					if (bytes > 0) {
						final byte[] data = new byte[bytes];
						System.arraycopy(buffer, 0, data, 0, bytes);
						Message m = Message.obtain();
						m.what = 6;
						Bundle b = new Bundle();
						// This decodes with the platform default charset.
						b.putString("MSG", new String(data));
						m.setData(b);
						// The handler receives the text under key "MSG" with what=6.
						getMessageHandler.sendMessage(m);
						Log.i("看看ConnectThread", "读取到数据:" + new String(data));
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


	/**
	 * Rounds to two decimals, half up, and adds "+" only to positive results. For example, "1.235"
	 * gives "+1.24", "-0.5" gives "-0.50", and "0" gives "0.00" with no sign.
	 */
	private String zhuanHuan(String value) {
		try {
			BigDecimal bd = new BigDecimal(value);
			BigDecimal b2 = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
			// The sign test uses the rounded value, so "0.004" rounds to 0.00 and gets no "+".
			float formal_val = bd.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			if (formal_val > 0) {
				return "+" + b2.toString();
			}
			return b2.toString();
		} catch (Exception e) {
			mShowDialogUtil.showErrorMsg(this,"数据错误："+e.getMessage());
			return value;
		}
	}

	/**
	 * Integer.valueOf accepts a leading sign, which is then removed. For example, "-12" gives "12"
	 * and "007" gives "7". Text that is not an integer throws NumberFormatException to the caller.
	 */
	private String zhuanHuanInteger(String value) {
		String valueString = Integer.valueOf(value) + "";
		return valueString.replace("+", "").replace("-","");
	}

	/**
	 * This always returns true.
	 */
	private boolean panDuanZhiShiFouQuanMian(){
		boolean b = true;
		return b;
	}









}
