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
import com.alterex.eye.aayanhushijigouban.EApplication;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager;
import com.alterex.eye.aayanhushijigouban.adapter.CustomViewPager2;
import com.alterex.eye.aayanhushijigouban.adapter.GridViewAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter;
import com.alterex.eye.aayanhushijigouban.adapter.MyPagesAdapter2;
import com.alterex.eye.aayanhushijigouban.bean.StudentMessageBean;
import com.alterex.eye.aayanhushijigouban.model.CheckRecheckBean;
import com.alterex.eye.aayanhushijigouban.ui.activity.BaseActivity;
import com.alterex.eye.aayanhushijigouban.ui.dialog.ErrorTooBigDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.NeedRecheckDialog;
import com.alterex.eye.aayanhushijigouban.ui.dialog.SelectItemDialog;
import com.alterex.eye.aayanhushijigouban.utils.LeProxy;
import com.alterex.eye.aayanhushijigouban.utils.ShowDialogUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class YanYaJiActivitySC extends BaseActivity implements View.OnClickListener, EApplication.onListener, SelectItemDialog.OnSelectListener {

    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int REQUEST_ID_PHOTO = 2;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int SELECT_PIC_KITKAT = 3;

    /**
     * Message codes for device status; they are separate from the activity request codes above, so
     * equal numbers do not clash. Five is not used.
     */
    public static final int DEVICE_CONNECTING = 1;
    public static final int DEVICE_CONNECTED = 2;
    public static final int SEND_MSG_SUCCSEE = 3;
    public static final int SEND_MSG_ERROR = 4;
    public static final int GET_MSG = 6;

    /**
     * Static, so one lock is shared by every instance of this activity; a recreated activity
     * contends with threads left from an earlier instance.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Also static and separate from the lock above, so holding one never blocks work guarded by
     * the other.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    int bytes;

    private List<Fragment> fragmentList;
    Runnable NIDEKE_NT530PRunnable;
    Runnable NIDEKE_NT510Runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;

    private ImageView[] imageViews, imageViews2;

    private TextView studeng_school, studeng_card_id, studeng_class;
    private EditText l_tv_zhou, r_tv_zhou;
    private String studentId;

    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;
    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private int currentIndicator, currentIndicator2;
    private List<Fragment> flist;
    private EditText et_qu_explain;
    private ImageView iv_back, tv_check, iv_ai_robot;
    private TextView tv_title, luo_name, l_tv_zhu, r_tv_zhu, tv_luo_number, ip_address_text, tv_upload_optometry_sheet, tv_aireport;
    private LinearLayout linearLayout, linear_view_pager, ll_origin_check, ll_recheck, ll_aireport;
    private TextView et_you_yan_ya, et_zuo_yan_ya;
    private NeedRecheckDialog mNeedRecheckDialog;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private AVLoadingIndicatorView avi_report_loading;

    private RelativeLayout linear1, linear2;
    private TextView post_eye_message;
    private SelectItemDialog selectItemDialog;
    InputMethodManager imm;
    private View v_check_line_origin_check, v_check_line_recheck;
    private boolean ischeckl, ischeckr;
    private boolean iszhulclick;
    /**
     * Starts false like the left-side flag, which relies on the field default.
     */
    private boolean iszhurclick = false;
    CheckRecheckBean mCheckRecheckBean;
    private String zhuLeft;
    private String zhuRight;
    private String zhouLeft;
    private String zhouRight;
    private String right_sanguang, left_sanguang, right_yuanshi, right_jinshi, left_jyuanshi, left_jinshi;

    private LeProxy mLeProxy;
    private Thread mThread, mThreadNDK_510a, mThreadWeiQin, mThreadJudgeSMBFileIsExisted;
    /**
     * 眼压计厂家 id
     */
    private String refractometerName;

    private Thread  mMLCSVXThread;

    /**
     * Blank finals with no initializer here, so every constructor must assign them exactly once or
     * the class will not compile.
     */
    private final int YUAN_CE_YE;
    /**
     * Same rule as above: must be assigned in every constructor.
     */
    private final int FU_CE_YE;

    private SharedPreferences mPreferences;

    private static final String IMAGE_FILE_NAME = "face.jpg";

    private Intent mIntent;
    private Uri mUritempFile;
    private String zuoYanYa;

    private List<LocalMedia> selectList;
    private ServerSocket serverSocket;
    /**
     * Final without initializer, so it is fixed at construction and cannot be swapped for another
     * receiver later.
     */
    private final BroadcastReceiver mLocalReceiver;
    private boolean mShiFouYiJingYouLe;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    private String youYanYa = "";
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    StudentMessageBean mStudentMessageBean;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, normally
     * the main thread, so posted runnables run there and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Boxed, but given a non-null start value, so unboxing is safe until null is assigned.
     */
    private Boolean getWl = true;

    private String fno;
    private StudentMessageBean mStudentMessageBeanFromFNO;

    /**
     * A single read into this array returns at most 1024 bytes; longer device output arrives over
     * several reads.
     */
    byte[] buffer = new byte[1024];
    private InputStream inputStream;
    private String mContent;
    private String mFinalResultUTF16;
    /**
     * Collects text across several reads. StringBuffer is synchronized, so appends from a reader
     * thread and reads elsewhere do not interleave mid-call.
     */
    private StringBuffer stringBuffer = new StringBuffer("");

    /**
     * Starts empty rather than null, so string concatenation and equals calls work before any
     * device result arrives; the other per-eye fields below follow the same rule.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";

    private String SambaIp = "192.168.30.1";

    private List newList = new ArrayList<>();
    private String fileName = "";
    private String youYanYanYa = "";
    private String zuoYanYanYa = "";
    private String eyeImgPath = "";
    Runnable runnable;
    Runnable yanYaJiCFCXRunnable;
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private List<String> list = new ArrayList<>();
    private ArrayList<Object> aiJsonyyList = new ArrayList<>();
    private String aiJsonyy = "";
    private Integer aiType;
    private boolean fuCeRenShiFouQiangZhiShangChuan;

    /**
     * Starts on page 1 before any switch.
     */
    int suoZaiYeMian = 1;
    private ShowDialogUtil mShowDialogUtil;
    private BufferedReader in;
    private PrintWriter out;

    private boolean isFileExist;
    private String mWorkOn;
    private String mHostIP;
    private String mLastIP;
    private Handler getMessageHandler;
    private String reportSecretKeyyy;
}
