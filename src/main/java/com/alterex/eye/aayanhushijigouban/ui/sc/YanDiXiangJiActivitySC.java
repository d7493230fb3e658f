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

public class YanDiXiangJiActivitySC extends BaseActivity implements View.OnClickListener, SelectItemDialog.OnSelectListener, EApplication.onListener {

    private Uri mUritempFile;
    private Intent mIntent;
    /*Socket*/
    private ServerSocket serverSocket;
    private BufferedReader in;
    private InputStream inputStream;
    private PrintWriter out;
    private TextView ip_address_text;

    private static final String IMAGE_FILE_NAME = "face.jpg";
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * REQUEST_ID_PHOTO shares the value 2 with RESULT_REQUEST_CODE, so an onActivityResult switch
     * cannot tell these two requests apart by code alone.
     */
    private static final int REQUEST_ID_PHOTO = 2;

    private static final int SELECT_PIC_KITKAT = 3;

    private List<StudentMessageBean> allStudent = new ArrayList<>();

    private ImageView tv_check;//复查
    private TextView studeng_school;//学校名称
    private TextView studeng_class;//班级名称
    private TextView studeng_card_id;//卡号
    private TextView luo_name;//姓名
    private TextView tv_title;//标题
    private TextView tv_luo_number;//学号
    private ImageView iv_back;//返回键
    private View v_check_line_recheck;
    private LinearLayout ll_recheck;
    private View v_check_line_origin_check;
    private LinearLayout ll_origin_check;
    private LinearLayout linearLayout;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private EditText et_qu_explain;
    private String studentId;

    /**
     * Created on the thread that builds the activity, normally the main thread, so posted
     * runnables run there.
     */
    Handler handler = new Handler();

    /**
     * Boxed Boolean starting true; comparing it with == against another Boolean tests identity,
     * not value.
     */
    private Boolean getWl = true;


    private TextView post_eye_message;

    /**
     * Fixed 1024-byte buffer; a single read fills at most this many bytes, so longer input arrives
     * over several reads.
     */
    byte[] buffer = new byte[1024];
    private String SambaIp = "192.168.30.1";

    private List newList = new ArrayList<>();
    private String fileName = "";
    private String eyeImgPath = "";
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private RecyclerView rc_you_yan;
    private LinearLayoutManager layoutManagerYouYanLL;
    private RecyclerView rc_zuo_yan;
    private LinearLayoutManager layoutManagerZuoYanLL;
    private List<String> list = new ArrayList<>();
    private String mHostIP = "";
    private String mLastIP = "";
    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    /**
     * GridLayoutManager takes the activity as its context before onCreate has run; it is built
     * with three columns, vertical, not reversed.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
    /**
     * Same layout as the left eye: three columns, vertical, not reversed.
     */
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);//布局管理器

    private List<Fragment> fragmentList;

    private CustomViewPager2 id_view_pager2;
    private LinearLayout linear_view_pager;
    private ImageView[] imageViews2;
    private int currentIndicator2;
    private MyPagesAdapter2 myPageAdapter2;

    /**
     * Starts at 1; the trailing comment gives 1 as the default, data-collection and
     * original-measurement page.
     */
    int suoZaiYeMian = 1;//1默认 1数据采集 1原测

    private CustomViewPager id_view_pager;
    private ImageView[] imageViews;
    private int currentIndicator;
    private MyPagesAdapter myPageAdapter;
    private List<Fragment> flist;

    //主机
    public static final int DEVICE_CONNECTING = 1;
    /**
     * Value 2; must stay distinct from DEVICE_CONNECTING so handlers can tell the states apart.
     */
    public static final int DEVICE_CONNECTED = 2;
    /**
     * Value 3; distinct from the other message codes, including GET_MSG (6).
     */
    public static final int SEND_MSG_SUCCSEE = 3;//发送成功
    /**
     * Value 4; distinct from the other message codes.
     */
    public static final int SEND_MSG_ERROR = 4;//发送错误
    /**
     * Static, so one lock is shared by every instance of this activity and stays alive across
     * recreation.
     */
    public static Lock lock = new ReentrantLock();
    //更多操作
    private GridView gridView;//更多按钮集合
    private GridViewAdapter gridViewAdapter;//更多按钮数据源


    private String fno;

    private StudentMessageBean mStudentMessageBeanFromFNO;

    /**
     * A separate static lock, so work guarded by it never blocks on, or is blocked by, work
     * guarded by lock.
     */
    public static Lock lockWeiQin = new ReentrantLock();

    private TextView l_tv_zhu, l_tv_qiu, r_tv_zhu, r_tv_qiu;
    private EditText l_tv_zhou, r_tv_zhou;
    /**
     * Only qiuRight is initialised to ""; zhuLeft, zhouLeft, qiuLeft, zhuRight and zhouRight start
     * as null, so code that reads them before assignment must handle null.
     */
    private String zhuLeft, zhouLeft, qiuLeft, zhuRight, zhouRight, qiuRight = "";
    private String right_sanguang, right_yuanshi, right_jinshi, left_sanguang, left_jyuanshi, left_jinshi;
    private boolean ischeckl, ischeckr;
    private boolean iszhulclick;

    private SelectItemDialog selectItemDialog;
    /**
     * Declared final without an initialiser, so every constructor must assign it exactly once.
     */
    private final int YUAN_CE_YE;
    /**
     * Final without an initialiser; every constructor must assign it exactly once.
     */
    private final int FU_CE_YE;

    InputMethodManager imm;

    StudentMessageBean mStudentMessageBean;

    /**
     * 该变量服务于 用户配置>打印中“配镜处方单单据所有常用文本”的<处理复查>中的<点击按钮复查>
     * 设定，当设定为true时，需要复检时实现弹框处理。
     */
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;//用户配置>打印中:“配镜处方单所有常用文本的<处理复查>”
    private NeedRecheckDialog mNeedRecheckDialog;
    private SharedPreferences mPreferences;
    /**
     * Starts false, like iszhulclick, which is false by default.
     */
    private boolean iszhurclick = false;
    private String mWorkOn;
    /**
     * Value 6; must not clash with the connection and send codes 1 to 4.
     */
    public static final int GET_MSG = 6;
    CheckRecheckBean mCheckRecheckBean;
    /**
     * StringBuffer is synchronised, so appends from a worker thread and reads on the UI thread do
     * not interleave mid-operation.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    private List<LocalMedia> selectList;
    /**
     * Final without an initialiser, so the receiver is fixed at construction and cannot be swapped
     * later.
     */
    private final BroadcastReceiver mLocalReceiver;
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private TextView tv_upload_optometry_sheet;
    private ErrorTooBigDialog mErrorTooBigDialog;
    private LeProxy mLeProxy;
    private Thread mThreadWeiQin;
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private Thread mThread;


    private boolean mShiFouYiJingYouLe;
    private String mContent;
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    private boolean isFileExist;
    private Thread mThreadNDK_510a;
    Runnable MLCSVXRunnable;
    Runnable NIDEK_ARK_510ARunnable;
    Runnable CFCXYanDiXiangJiRunnable;
    Runnable runnableSyseyeKestrel3100m;
    private Thread mMLCSVXThread;
    private Thread mCFCXYanDiXiangJiThread;
    private Thread mSyseyeKestrel3100m;
    boolean isFirstIn;
    /**
     * Not initialised here, so it stays null until assigned; code must create it before use.
     */
    HashSet<String> fileNameHashSet;
    int bytes;
    private Handler getMessageHandler;
    private Thread mThreadJudgeSMBFileIsExisted;
    private String refractometerName;
    private String mFinalResultUTF16;
    private ShowDialogUtil mShowDialogUtil;
    Runnable ydxjByRunnable;
}
