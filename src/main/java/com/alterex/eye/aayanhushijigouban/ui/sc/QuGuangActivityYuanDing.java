package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.CommonDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.heniqi.yuanding.EyesManager;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import jcifs.smb.SmbFile;

/**
 * 验光页面
 */

public class QuGuangActivityYuanDing extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private static final String IMAGE_FILE_NAME = "face.jpg";
    /**
     * Both locks are static, so every instance of this activity in the process shares them.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * This lock is separate from the one above, so holding one never blocks code that only takes
     * the other.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    private static final int REQUEST_ID_PHOTO = 2;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;//判断复查是否保存

    private SharedPreferences mPreferences;

    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> fragmentList;
    private List<Fragment> flist;
    private ImageView iv_back;
    private ImageView tv_check;
    private boolean iszhulclick = false;
    private boolean iszhurclick = false;
    private TextView l_tv_qiu, luo_name;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu, tv_luo_number;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    /**
     * StringBuffer is synchronized, so appends from several threads do not interleave within a
     * single call.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    private String right_sanguang;
    private String right_yuanshi;


    private String left_sanguang;
    private String left_jyuanshi;
    StudentMessageBean mStudentMessageBean;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    Handler handler = new Handler();
    /**
     * This is a boxed Boolean, so assigning null here would make any later unboxing in a condition
     * throw NullPointerException.
     */
    private Boolean getWl = true;
    /**
     * A single read into this buffer returns at most 1024 bytes, so longer data has to be gathered
     * over several reads.
     */
    byte[] buffer = new byte[1024];
    private boolean ischeckl;
    private boolean ischeckr;
    /**
     * Holds the count from the latest read into the buffer; only indexes below this count hold
     * fresh data.
     */
    int bytes;
    private InputStream inputStream;
    private String SambaIp = "192.168.30.1";
    private SmbFile sf;
    private List newList = new ArrayList<>();
    private String fileName = "";
    private String eyeImgPath = "";

    private String mWorkOn;

    private ImageView[] imageViews;
    private int currentIndicator;
    private ImageView[] imageViews2;
    private int currentIndicator2;
    private LinearLayout ll_origin_check;//原测
    private LinearLayout ll_recheck;//复测
    private TextView tv_upload_optometry_sheet;//上传验光单
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private LinearLayout ll_origin_check_san_tong_hou;//原测三通后
    private View v_check_line_origin_check_san_tong_hou;//原测线
    private TextView tv_connect_yd;

    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private String qiuRight = "";
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private FloatingActionButton fab_yi_sheng_jian_yi;
    private EditText et_qu_explain;


    private List<String> list = new ArrayList<String>();
    private SelectItemDialog selectItemDialog;
    private List<LocalMedia> selectList;
    private String fno;
    private String studentId;
    private String refractometerName;
    // 设备连接状态
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;
    private String qiuLeft;
    private TextView ip_address_text;
    CheckRecheckBean mCheckRecheckBean;

    protected Context mContext;
    InputMethodManager imm;
    private Intent mIntent;
    private Uri mUritempFile;


    private TextView tv_title;//验光
    private String mContent;
    private String mFinalResultUTF16;
    private String zhuLeft;
    private String zhuRight;
    private String zhouLeft;
    private String zhouRight;
    private TextView studeng_card_id;
    private TextView studeng_school;
    private TextView studeng_class;
    private Handler getMessageHandler;
    private String left_jinshi;
    private String right_jinshi;
    private TextView tv_title_stop;
    private Thread mTOPCONThread;
    private BufferedReader in;

    private TextView tv_start_measure;//开始测量
    private TextView post_eye_message;
    private TextView tv_cancel_ce_liang;

    private LinearLayout linear_view_pager;//开始测量，原测、复测、终止测量三通view
    private LinearLayout linearLayout;
    private Thread mThread;
    private PrintWriter out;
    private CommonDialog mStopDialog;
    private boolean isFileExist;//判断文件是否存在


    /**
     * These page indexes are final and not set here, so every constructor must assign each one
     * exactly once.
     */
    private final int YUAN_CE_YE;
    private final int FU_CE_YE;
    private final int YUAN_CE_SAN_TONG_HOU_YE;

    /**
     * The current page starts at 1, before any page switch changes it.
     */
    int suoZaiYeMian = 1;

    Handler mHandler;
    EyesManager manager;

    /**
     * These message codes are public, so other classes can post messages using the same values.
     */
    public static final int SEND_MSG_SUCCSEE = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int GET_MSG = 6;
    /**
     * The receiver is final and not set here, so a constructor must assign it, and it cannot be
     * swapped out afterwards.
     */
    private final BroadcastReceiver mLocalReceiver;

    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    Runnable runnable;
    private Thread mThreadNDK_510a;

    Runnable ndkRunnable;

    Runnable weiQinRunnable;
    private Thread mThreadWeiQin;
    private boolean mShiFouYiJingYouLe;
    private ShowDialogUtil mShowDialogUtil;
    private Thread mThreadJudgeSMBFileIsExisted;

    private Thread mMLCSVXThread;
    Runnable MLCSVXRunnable;

    Runnable NIDEK_ARK_510ARunnable;
    private LeProxy mLeProxy;
    private String mHostIP;
    private String mLastIP;
    /**
     * Holds a listening socket; it should be closed when the screen is destroyed, or the port
     * stays bound.
     */
    private ServerSocket serverSocket;
}
