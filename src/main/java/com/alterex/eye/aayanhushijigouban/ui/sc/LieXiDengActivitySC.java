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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adeel.library.easyFTP;
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.DuoGuangPuDiXingTuAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.model.DiXingTuBean;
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

public class LieXiDengActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {
    private static final String IMAGE_FILE_NAME = "face.jpg";
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;

    private static final int REQUEST_ID_PHOTO = 2;

    /**
     * Static, so one lock is shared by every instance of this activity and by any other class that
     * takes it. A thread still holding it from an earlier screen blocks the next one.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * This is a separate lock, so work guarded by it never waits on the general lock above. Taking
     * both in different orders on two threads could deadlock.
     */
    public static Lock lockWeiQin = new ReentrantLock();

    private boolean ischeckl, ischeckr;
    private boolean iszhulclick;

    private ImageView iv_back;
    private TextView tv_title;
    private EditText et_qu_explain;

    private LinearLayout linear_view_pager;

    private LinearLayout linearLayout;
    private RelativeLayout linear1, linear2;
    private NeedRecheckDialog mNeedRecheckDialog;
    private String mWorkOn;

    private int maxNum = 3;
    private ImageView tv_check;

    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    InputMethodManager imm;
    private String mContent;
    private LeProxy mLeProxy;
    String refractometerName;

    /**
     * StringBuffer methods are synchronized, so several threads can append to it without
     * corrupting its contents. The order of appends from different threads is still not fixed.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    private List<StudentMessageBean> allStudent = new ArrayList<>();
    Handler handler = new Handler();
    private PrintWriter out;
    private BufferedReader in;
    private ServerSocket serverSocket;
    private InputStream inputStream;
    int bytes;
    /**
     * The buffer holds at most 1024 bytes per read, so longer input arrives over several reads.
     * bytes is meant to hold the count from the latest read, and only that many leading bytes are
     * valid.
     */
    byte[] buffer = new byte[1024];
    private String SambaIp = "192.168.30.1";
    private List newList = new ArrayList<>();
    private String fileName = "";
    private String eyeImgPath = "";

    private String left_jyuanshi;
    private String left_jinshi;
    private String left_sanguang;
    private String qiuLeft;
    private String zhuLeft;
    private String zhouLeft;
    private String qiujingLeft = "";
    private String zhujingLeft = "";
    private String zhouweiLeft = "";
    private String right_yuanshi;
    private String right_jinshi;
    private String right_sanguang;
    private String qiuRight = "";
    private String zhuRight;
    private String zhouRight;
    private String qiujingRight = "";
    private String zhujingRight = "";
    private String zhouweiRight = "";
    private String fno;

    //判断是否第二次点击文件的插值的名字
    private List<String> list = new ArrayList<>();
    /**
     * These start empty rather than null, so string comparisons on them need no null check before
     * an address is set.
     */
    String mHostIP = "";
    String mLastIP = "";

    //是否需要保存复测的数据
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private ImageView[] imageViews;//圆点
    private CustomViewPager id_view_pager;
    private MyPagesAdapter myPageAdapter;
    private List<Fragment> flist;
    private List<Fragment> fragmentList;
    private String studentId;
    private LinearLayout ll_origin_check;
    private LinearLayout ll_recheck;
    private View v_check_line_recheck;
    private View v_check_line_origin_check;
    private int currentIndicator;
    private RecyclerView rc_zuo_yan;
    private RecyclerView rc_you_yan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    /**
     * Each grid has three columns laid out top to bottom, so seven entries fill three rows: 3, 3,
     * then 1.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    private TextView luo_name;
    private LinearLayoutManager layoutManagerZuoYanLL;
    private LinearLayoutManager layoutManagerYouYanLL;
    private ImageView[] imageViews2;
    private CustomViewPager2 id_view_pager2;
    private MyPagesAdapter2 myPageAdapter2;
    private int currentIndicator2;
    int suoZaiYeMian = 1;
    private final int YUAN_CE_YE;
    private final int FU_CE_YE;
    private TextView studeng_card_id;
    private TextView studeng_class;
    private TextView studeng_school;
    private TextView tv_luo_number;
    private TextView post_eye_message;
    private Intent mIntent;

    TextView l_tv_zhu;
    EditText l_tv_zhou;
    TextView l_tv_qiu;
    TextView r_tv_zhu;
    EditText r_tv_zhou;
    TextView r_tv_qiu;


    private String mFinalResultUTF16;

    public final static int SEND_MSG_SUCCSEE = 3;
    public final static int SEND_MSG_ERROR = 4;
    public final static int GET_MSG = 6;


    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;

    StudentMessageBean mStudentMessageBean;
    CheckRecheckBean mCheckRecheckBean;
    private TextView tv_upload_optometry_sheet;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    private Thread mThreadNDK_510a;
    private Thread mThreadWeiQin;
    private SelectItemDialog selectItemDialog;
    private Uri mUritempFile;
    private TextView ip_address_text;
    private List<LocalMedia> selectList;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private Thread mCFCXYanDiXiangJiThread;
    private Thread mMEIWOYanDiXiangJiThread;
    private Thread mMLCSVXThread;
    private Thread mThread;
    private Boolean getWl = true;
    private Thread mThreadJudgeSMBFileIsExisted;
    private boolean mShiFouYiJingYouLe;
    private SharedPreferences mPreferences;
    private easyFTP mMFtp;

    private boolean iszhurclick = false;

    private final BroadcastReceiver mLocalReceiver;
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    private boolean isFileExist;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    boolean isFirstIn;
    int fileNameAmount;
    /**
     * A set keeps each name only once, so adding a name a second time does not grow it.
     */
    HashSet<String> fileNameHashSet;
    String value;
    Runnable MEIWOYanDiXiangJiRunnable;
    Runnable CFCXYanDiXiangJiRunnable;
    private Handler getMessageHandler;
    Runnable mediworkss390hRunnable;
    ShowDialogUtil mShowDialogUtil;

}
