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
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Besides handling clicks, the activity listens for application events and for choices made in
 * SelectItemDialog.
 */
public class DuoGuangPuQuGuangActivity extends BaseActivity implements View.OnClickListener, EApplication.onListener,
        SelectItemDialog.OnSelectListener {

    private List<Fragment> fragmentList;
    private CustomViewPager id_view_pager;
    private CustomViewPager2 id_view_pager2;

    private ErrorTooBigDialog mErrorTooBigDialog;
    private EditText et_qu_explain;
    private TextView studeng_class;
    private TextView luo_name;
    private TextView tv_upload_optometry_sheet;
    private TextView ip_address_text;
    private LinearLayout linearLayout;

    private LinearLayout ll_recheck;
    private LinearLayout ll_origin_check;
    private View v_check_line_recheck;
    private View v_check_line_origin_check;

    private String mWorkOn;

    private GridView gridView;
    private GridViewAdapter gridViewAdapter;
    private List<Fragment> flist;

    private MyPagesAdapter myPageAdapter;
    private MyPagesAdapter2 myPageAdapter2;
    private String fno;
    private RelativeLayout linear1;
    private RelativeLayout linear2;
    private TextView l_tv_qiu;
    private EditText l_tv_zhou;
    private TextView l_tv_zhu;
    private TextView r_tv_qiu;
    private EditText r_tv_zhou;
    private TextView r_tv_zhu;

    private LinearLayoutManager layoutManagerYouYanLL;
    private LinearLayoutManager layoutManagerZuoYanLL;
    private DuoGuangPuDiXingTuAdapter adapterYouYan;
    private DuoGuangPuDiXingTuAdapter adapterZuoYan;
    private TextView studeng_card_id;
    private TextView studeng_school;
    private ImageView[] imageViews;
    private ImageView[] imageViews2;
    private LinearLayout linear_view_pager;
    private ImageView iv_back;
    private boolean iszhulclick;
    /**
     * Explicitly false, which is the same as the default that iszhulclick gets.
     */
    private boolean iszhurclick = false;
    /**
     * Starts empty rather than null, so text can be appended to it without a null check.
     */
    private StringBuffer stringBuffer = new StringBuffer("");
    /**
     * Message codes; each must stay distinct from the others, because a single value is the only
     * way to tell them apart.
     */
    public static final int DEVICE_CONNECTING = 0x0001;
    public static final int DEVICE_CONNECTED = 0x0002;
    public static final int SEND_MSG_SUCCSEE = 0x0003;
    public static final int SEND_MSG_ERROR = 0x0004;
    public static final int GET_MSG = 0x0006;
    /**
     * Static, so one lock is shared by every instance of this activity, not one lock per screen.
     */
    public static Lock lock = new ReentrantLock();
    /**
     * Also static and separate from lock, so holding one never blocks code that takes only the
     * other.
     */
    public static Lock lockWeiQin = new ReentrantLock();
    //两次检查结果
    private String mFinalResultUTF16;
    private String mContent;
    private String right_yuanshi;

    private String qiuRight = "";
    private String zhouRight;
    private String zhuRight;
    private String right_sanguang;
    private String right_jinshi;
    private String left_jyuanshi;
    private String qiuLeft;
    private String zhouLeft;
    private String zhuLeft;
    private String left_sanguang;
    private String left_jinshi;
    /**
     * These six start as empty strings, not null, so they can be read before any result has been
     * stored in them.
     */
    String rS = "";
    String rC = "";
    String rA = "";
    String lS = "";
    String lC = "";
    String lA = "";
    private Uri mUritempFile;
    private List<StudentMessageBean> allStudent = new ArrayList<>();
    Handler handler = new Handler();
    private InputStream inputStream;
    int bytes;
    private Boolean getWl = true;
    /**
     * Fixed 1024-byte buffer; a single read into it never returns more than 1024 bytes.
     */
    byte[] buffer = new byte[1024];
    private boolean ischeckl;
    private boolean ischeckr;
    InputMethodManager imm;
    private ServerSocket serverSocket;
    private BufferedReader in;
    private PrintWriter out;
    private int currentIndicator;
    private int currentIndicator2;
    private SelectItemDialog selectItemDialog;
    private List<LocalMedia> selectList;
    private String SambaIp = "192.168.30.1";
    private List newList = new ArrayList<>();
    private static final String IMAGE_FILE_NAME = "face.jpg";
    /**
     * Request codes; the value that comes back in the activity result is compared with these to
     * tell the requests apart.
     */
    private static final int IMAGE_REQUEST_CODE = 0;

    private static final int CAMERA_REQUEST_CODE = 1;

    private static final int RESULT_REQUEST_CODE = 2;
    private static final int REQUEST_ID_PHOTO = 2;
    private static final int SELECT_PIC_KITKAT = 3;
    private String fileName = "";
    private String eyeImgPath = "";

    /**
     * Also start empty rather than null.
     */
    private String qiujingRight = "";
    private String qiujingLeft = "";
    private String zhujingRight = "";
    private String zhujingLeft = "";
    private String zhouweiRight = "";
    private String zhouweiLeft = "";
    private List<String> list = new ArrayList<>();
    private TextView post_eye_message;
    Thread sendIdThread = null;
    private Thread threadGetIP = null;
    private TextView tv_luo_number;
    private ImageView tv_check;

    private List<DiXingTuBean> mDiXingTuZuoYanBeans = new ArrayList<>();
    private List<DiXingTuBean> mDiXingTuYouYanBeans = new ArrayList<>();
    private RecyclerView rc_zuo_yan;
    private RecyclerView rc_you_yan;
    /**
     * Created in a field initializer with this as the context, so the layout managers exist before
     * any lifecycle callback runs; each lays items out in three columns, scrolling vertically.
     */
    private RecyclerView.LayoutManager layoutManagerZuoYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    private RecyclerView.LayoutManager layoutManagerYouYan = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    /**
     * Starts at 1.
     */
    int suoZaiYeMian = 1;
    /**
     * Both are final without an initializer, so every constructor must assign each exactly once or
     * the class will not compile.
     */
    private final int YUAN_CE_YE, FU_CE_YE;
    private Thread mThreadNDK_510a;
    private boolean RECHECK_SAVE_FROM_DIAGLOG = false;
    /**
     * Final as well: it must be assigned in every constructor, and the same receiver instance is
     * kept for the life of the activity.
     */
    private final BroadcastReceiver mLocalReceiver;
    private Thread mThread;
    private Intent mIntent;
    private LeProxy mLeProxy;
    private boolean fuCeRenShiFouQiangZhiShangChuan;
    private TextView tv_title;
    Runnable runnable;
    Runnable ndkRunnable;
    Runnable weiQinRunnable;
    private boolean isFileExist;
    private Thread mThreadJudgeSMBFileIsExisted;
    private Thread mThreadWeiQin;
    private StudentMessageBean mStudentMessageBeanFromFNO;
    Runnable MLCSVXRunnable;
    CheckRecheckBean mCheckRecheckBean;
    private String studentId;

    private String refractometerName;//当前首选
    private Thread mMLCSVXThread;
    private SharedPreferences mPreferences;
    private boolean mShiFouYiJingYouLe;
    private NeedRecheckDialog mNeedRecheckDialog;
    StudentMessageBean mStudentMessageBean;
    Runnable NIDEK_ARK_510ARunnable;
    private String mHostIP;
    private String mLastIP;
    private Handler getMessageHandler;
    private ShowDialogUtil mShowDialogUtil;

}
