package com.alterex.eye.aayanhushijigouban.ui.sc;

import android.content.BroadcastReceiver;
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

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.model.SwWin10;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class SuoWei9000ShengWuCeLiangYiActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    /**
     * Handler message codes; the values 1, 2, 3, 4 and 6 are all distinct, so one switch on what
     * can tell them apart.
     */
    public static final int SEND_MSG_SUCCSEE = 3;
    public static final int GET_MSG = 6;
    public static final int SEND_MSG_ERROR = 4;
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;
    /**
     * Static, so every instance of this activity and any other class using it share one lock
     * rather than getting one per screen.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Also static and separate from lock, so the two can be held independently.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    private EditText et_zuo_yan_jiao_mo_zhi_jing;
    private EditText et_you_yan_jiao_mo_zhi_jing;
    private EditText et_zuo_yan_k2;
    private EditText et_you_yan_k2;
    private TextView et_zuo_yan_k1;
    private TextView et_you_yan_k1;
    private TextView et_zuo_yan_yan_zhou_chang_du;
    private TextView et_you_yan_yan_zhou_chang_du;
    private EditText et_qu_explain;
    int bytes;
    private static final int CAMERA_REQUEST_CODE = 1;
    private Intent mIntent;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int REQUEST_ID_PHOTO = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private LinearLayout ll_origin_check;
    private LinearLayout ll_recheck;
    private View v_check_line_origin_check;
    private View v_check_line_recheck;
    private TextView tv_luo_number;
    private LinearLayout linearLayout;
    private TextView studeng_school;
    private TextView luo_name;
    private TextView post_eye_message;
    private TextView studeng_class;
    private TextView studeng_card_id;
    private TextView tv_title;
    private ImageView iv_back;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private List<Fragment> fragmentList;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private LinearLayout linear_view_pager;
    private List<Fragment> flist;
    private String left_jinshi, left_jyuanshi, left_sanguang, right_jinshi, right_yuanshi, right_sanguang;
    private ImageView tv_check;

    private Uri mUritempFile;
    private List<LocalMedia> selectList;
    private TextView tv_upload_optometry_sheet;
    private boolean iszhulclick;
    /**
     * The explicit false matches the default that iszhulclick already gets.
     */
    private boolean iszhurclick = false;
    private Thread mThread;
    private BufferedReader in;
    private PrintWriter out;
    private InputStream inputStream;
    private ServerSocket serverSocket;
    InputMethodManager imm;

    /**
     * Starts empty and is meant to collect text across reads; StringBuffer is synchronized, so
     * appends from different threads do not interleave inside a single call.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    /**
     * 右边球径
     */
    private String qiuRight = "";
    /**
     * 左边球径
     */
    private String qiuLeft;
    private String zhuLeft;
    private String zhuRight;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    StudentMessageBean mStudentMessageBean;
    private String studentId;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity, so
     * posted runnables run on that thread.
     */
    Handler handler = new Handler();
    private TextView ip_address_text;
    /**
     * Boxed Boolean, so unboxing it in a condition throws if it is ever set to null; it starts as
     * true.
     */
    private Boolean getWl = true;
    private boolean ischeckl;
    private boolean ischeckr;
    /**
     * Reused read buffer; each read into it returns at most 1024 bytes, so longer input has to be
     * gathered across several reads.
     */
    byte[] buffer = new byte[1024];
    private String SambaIp = "192.168.30.1";
    private easyFTP mMFtp;
    /**
     * Raw List, so it accepts elements of any type and each read needs a cast.
     */
    private List newList = new ArrayList();
    private String fileName = "";
    private String eyeImgPath = "";
    private Thread mThreadJudgeSMBFileIsExisted;
   //人工电脑验光数据
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    //角膜曲率
    private String jiaoMoQuLvYouYan;
    private String jiaoMoQuLvZuoYan;

    //前房深度
    private String qianFangShenDuYouYan;
    private String qianFangShenDuZuoYan;
    private String mQfsd_l;
    private String mQfsd_r;
    //角膜质径
    private String jiaoMoZhiJingYouYan;
    private String jiaoMoZhiJingZuoYan;
    private LeProxy mLeProxy;
    private List<String> list = new ArrayList<>();
    private SwWin10 mSwWin10 = new SwWin10();

    private Thread mThreadNDK_510a;
    private String mHostIP = "";
    private String mLastIP = "";

    /**
     * 所微的txt文件路径
     */
    private String suo_wei_9000_sheng_wu_file_txt = "";
    private Thread mThreadWeiQin;
    /**
     * Starts at 1 and is compared against YUAN_CE_YE and FU_CE_YE to tell which page is showing.
     */
    int suoZaiYeMian = 1;
    /**
     * Declared final with no initializer, so every constructor must assign it exactly once or the
     * class will not compile.
     */
    private final int YUAN_CE_YE;
    /**
     * Same rule as YUAN_CE_YE: each constructor must assign it exactly once.
     */
    private final int FU_CE_YE;
    //是否已经有了
    private boolean mShiFouYiJingYouLe;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private String fno;
    private String zuoYanZhouChangDu;
    private String youYanZhouChangDu;
    private String zhouLeft;
    private String zhouRight;
    private String mWorkOn;
    private String mContent;
    private String mFinalResultUTF16;
    private String refractometerName;
    private SharedPreferences mPreferences;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private NeedRecheckDialog mNeedRecheckDialog;
    //初筛超范围dialog
    private ErrorTooBigDialog mErrorTooBigDialog;
    private SelectItemDialog selectItemDialog;
    CheckRecheckBean mCheckRecheckBean;
    /**
     * 摄像头照的
     */
    private Thread mCFCXYanDiXiangJiThread;
    private Thread mMLCSVXThread;
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    private int currentIndicator;
    private int currentIndicator2;
    private boolean isFileExist;
    private Handler getMessageHandler;
    /**
     * Final with no initializer, so it must be assigned in every constructor and cannot be
     * replaced afterwards.
     */
    private final BroadcastReceiver mLocalReceiver;
    HashSet<String> fileNameHashSet;
    int fileNameAmount;
    boolean isFirstIn;
    Runnable CFCXYanDiXiangJiRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    private ShowDialogUtil mShowDialogUtil;

}
